package unnamed;

final class ReturnToCharactersAction implements Action {
   public final void execute() {
      // Sends the log-out request, then closes the screen.
      EventSender.getInstance().send(EventSender.LOG_OUT);
      // The screen closes at once, without waiting for a server reply.
      GameMain.closeScreen();
   }
}
