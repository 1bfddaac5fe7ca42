/*
 * Asks the server for a chosen map and resets the local scene while it loads.
 */
package unnamed;

final class LoadMapAction
  implements Action
{
  private Camera owner;
  private final int sceneIndex;
  /**
   * mapData holds three shorts per entry; only the first of each triple is sent.
   */
  private final short[] mapData;
  private final int entryIndex;
  private final String[] mapNames;

  LoadMapAction(Camera owner, int sceneIndex, short[] mapData, int entryIndex, String[] mapNames)
  {
    this.owner = owner;
    this.sceneIndex = sceneIndex;
    this.mapData = mapData;
    this.entryIndex = entryIndex;
    this.mapNames = mapNames;
  }

  public final void execute()
  {
    // The map id sits at entryIndex * 3; for example, entry 2 reads mapData[6]. sceneIndex is
    // narrowed to a byte.
    this.owner.sender.loadMap((byte)this.sceneIndex, this.mapData[(this.entryIndex * 3)]);
    // The radar sweep is shown and aimed at the camera's sweep target before the scene data is
    // cleared.
    RadarSweep.getInstance().show();
    RadarSweep.getInstance().setTarget(this.owner.sweepTarget, 0, 0);
    GameData.resetScene();
    // mapNames is indexed by entry, not by the tripled offset used for mapData.
    Camera.currentMapName = this.mapNames[this.entryIndex];
  }
}
