/*
 * Executing checks the entered character name. A valid name sends a create request with the chosen
 * class, style id, style index and variant, then shows a waiting message.
 */
package unnamed;

final class CreateCharacterAction implements Action {
    private CharacterCreateScreen owner;

    CreateCharacterAction(CharacterCreateScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        // Length must be 4 to 15 inclusive; for example, a 3-character name only shows the error
        // and sends nothing.
        if (owner.nameField.getText().length() < 4 || owner.nameField.getText().length() > 15) {
            GameMain.showMessage("Tên nhân vật phải từ 4 đến 15 ký tự");
        } else {
            EventSender.getInstance().createCharacter(owner.nameField.getText(), owner.selectedClass,
                    CharacterCreateScreen.styleOptions[owner.selectedClass][CharacterCreateScreen.styleIndex].id,
                    CharacterCreateScreen.styleIndex, CharacterCreateScreen.selectedVariant);
            GameMain.showMessage("Xin chờ", true);
        }
    }
}
