package unnamed;

import java.util.Vector;

final class AutoMessenger implements Action, Runnable {
	public static boolean running;
	private Vector notified = new Vector();

	public final void execute() {
		Vector items = new Vector();

		items.addElement(new MenuItem(running ? "Tắt" : "Bật", new ToggleMessengerAction()));

		GameMain.menu.showMenu(items, 3);
	}

	public final void run() {
		String text = RecordStorage.load("pmtext", 1) == null ? "sua noi dung pm vao day" : new String(RecordStorage.load("pmtext", 1));

		while (running) {
			try {
				Vector actors = GameMain.world.actors;
				for (int i = 0; i < actors.size(); i++) {
					WorldObject actor;
					if ((actor = (WorldObject) actors.elementAt(i)).type == 0 && !notified.contains(actor)) {
						String name;
						if ((name = ((GameCharacter) actor).name) != null && !name.equals(GameMain.world.player.name)) {
							Camera.showMessage(GameMain.world.player, "Đang gửi" + name + " nội dung: " + text, 70);
							EventSender.getInstance().sendMessage(name, text);
							notified.addElement(actor);
							if (notified.size() > 50) {
								notified.removeElementAt(0);
							}
						}

						Thread.sleep(1000L);
					}
				}

				Thread.sleep(1000L);
			} catch (Exception e) {
				running = false;
				Camera.showMessage(GameMain.world.player, e.toString(), 70);

			}
		}

	}
}
