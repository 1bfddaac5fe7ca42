/*
 * Requests the next page of a list screen after closing the menu.
 */
package unnamed;

final class NextPageAction
  implements Action
{
  private ListScreen list;

  NextPageAction(ListScreen list)
  {
    this.list = list;
  }

  public final void execute()
  {
    GameMain.closeMenu();
    // List type 1 requests the page for the id of the selected character; other types request by
    // list type.
    if (ListScreen.getListType(this.list) == 1)
    {
      EventSender sender = EventSender.getInstance();
      int npcId = ((GameCharacter)this.list.items.elementAt(ListScreen.selectedIndex)).id;
      // page is increased before the request, so page 0 asks for page 1.
      sender.requestPage(npcId, ++this.list.page);
      return;
    }
    EventSender sender = EventSender.getInstance();
    int type = ListScreen.getListType(this.list);
    sender.requestListPage(type, ++this.list.page);
  }
}
