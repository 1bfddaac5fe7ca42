package unnamed;

/**
 * Map-travel entry: triples (mapId, x, y) and names; executing it travels to triple index and
 * names the map.
 */
public class MenuData implements Action {
    /**
     * Three shorts per destination: index 2 uses entries 6, 7 and 8.
     */
    private final short[] triples;
    private final int index;
    private final String[] names;

    public MenuData(short[] triples, int index, String[] names) {
        this.triples = triples;
        this.index = index;
        this.names = names;
    }

    /**
     * Sends the travel request like LoadMapAction (scene 0), with the landing point appended.
     */
    public void execute() {
        Message message = new Message(EventSender.LOAD_MAP);
        try {
            message.getOutput().writeByte(0);
            message.getOutput().writeShort(triples[index * 3]);
            message.getOutput().writeShort(triples[index * 3 + 1]);
            message.getOutput().writeShort(triples[index * 3 + 2]);
        } catch (Exception e) {
            // The error is only printed; the request is still sent with what was written.
            e.printStackTrace();
        }
        EventSender.getInstance().connection.send(message);
        RadarSweep.getInstance().show();
        GameData.resetScene();
        // The name is shown at once; ENTER_MAP later sets the name the server sends.
        Camera.currentMapName = names[index];
    }
}
