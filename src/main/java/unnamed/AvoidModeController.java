package unnamed;

public final class AvoidModeController implements Action, Runnable {
	private static Thread worker;
	private static String[] modeNames = new String[] { "Tắt", "Người", "Bang", "Chỉ chọn giao NPC thẻ" };

	/** Chế độ hiện tại (chỉ số trong modeNames) */
	private static int mode;

	public static String getModeLabel() {
		return "Tránh: " + modeNames[mode];
	}

	public final void execute() {
		if (worker == null) {
			worker = new Thread(this);
			worker.start();
		}

		mode = ++mode % modeNames.length;
		new AutoChatMenuAction().execute();
		GameMain.menu.menuType = 3;
	}

	public final void run() {
		while (true) {
			switch (mode) {
			case 1:
				if (GameMain.world.target != null && (GameMain.world.target.type == 0 || GameMain.world.target.type == 3
						|| GameMain.world.target.type == 4 || GameMain.world.target.type == 7)) {
					GameMain.world.attack(true);
				}
				break;
			case 2:
				if (GameMain.world.target != null && GameMain.world.target.type == 0
						&& GameMain.world.player.id == ((GameCharacter) GameMain.world.target).id) {
					GameMain.world.attack(true);
				}
				break;
			case 3:
				if (GameMain.world.target != null) {
					String name = GameMain.world.target.getName();

					System.out.println(name);
					boolean protectedName = name.toLowerCase().equals("tathonglinh") || name.equals("huuthonglinh") || name.equals("tranthonglinh");

					if (!protectedName) {
						GameMain.world.attack(true);
					}
				}
				break;
			default:
				break;
			}

			try {
				Thread.sleep(100L);
			} catch (Exception e) {
			}
		}
	}
}
