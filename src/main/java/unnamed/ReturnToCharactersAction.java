package unnamed;

final class ReturnToCharactersAction implements Action {
   public final void execute() {
      // Sends event 6 before saving state.
      EventSender.getInstance().send(6);
      GameMain.closeScreen();
   }
}
