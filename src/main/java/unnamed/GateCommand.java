package unnamed;

final class GateCommand implements Action {
	private int gateId;

	public GateCommand(int id) {
		this.gateId = id;
	}

	public final void execute() {
		EventSender.getInstance().sendGate(gateId);
	}
}
