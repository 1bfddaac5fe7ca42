/*
 * Ends the application by casting the shared midlet to MIDhack and calling notifyDestroyed.
 */
package unnamed;

import com.chen.javax.lcdui.log.MIDhack;

import game.GameMidlet;

final class ExitGameAction implements Action {
   public final void execute() {
      ((MIDhack)GameMidlet.midlet).notifyDestroyed();
   }
}
