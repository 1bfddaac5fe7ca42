/*
 * Holds one menu line: its label, its position index, a state that starts at 2, a count and a
 * selected flag that starts false.
 */
package unnamed;

final class MenuEntry
{

    public MenuEntry(String text, int entryIndex)
    {
        selected = false;
        label = "";
        label = text;
        index = entryIndex;
        state = 2;
    }

    int index;
    int state;
    int count;
    public boolean selected;
    public String label;
}
