package unnamed;

import java.util.Vector;

final class SelectCommandAction
        implements Action {

    public final void execute() {
        // Both pending values are cleared before the timer check, so they are dropped even when
        // nothing else runs.
        dialog.menuTarget.pending = null;
        dialog.selectedActor.pending = null;
        if (!dialog.selectedActor.isActiveTimer()) {
            // Types 7, 10, 21, 22, 25 and 31 open the command list; every other type starts a
            // timed action and returns.
            if (dialog.selectedActor.getTypeId() != 7 && dialog.selectedActor.getTypeId() != 10 && dialog.selectedActor.getTypeId() != 22 && dialog.selectedActor.getTypeId() != 31
                    && dialog.selectedActor.getTypeId() != 21 && dialog.selectedActor.getTypeId() != 25) {
                Camera.startAction(dialog.selectedActor, GameData.actionKind(dialog.selectedActor.getTypeId()), 500);
                return;
            }
            if (!dialog.selectedActor.isActiveTimer()) {
                Camera.openCommands(dialog, dialog.selectedActor.getTypeId(), new Vector());
            }
        }
    }

    SelectCommandAction(Camera dialog) {
        this.dialog = dialog;
    }

    private Camera dialog;
}
