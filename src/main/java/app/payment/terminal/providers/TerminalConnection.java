/*
 * Pairs each library ConnectionType with a wireless flag, an options array and a priority;
 * findByConnectionTypeId returns the first constant whose type id matches, or null.
 */
package app.payment.terminal.providers;

import com.selbetia.pos.library.webservices.enums.ConnectionType;

public enum TerminalConnection {

	/**
	 * options is null for AudioJack and Bluetooth but an empty array for the others, so check for
	 * null before iterating; every priority is -1.
	 */
	AudioJack(ConnectionType.AudioJack, false, null, -1),
	Bluetooth(ConnectionType.Bluetooth, true, null, -1),
	TCP_IP(ConnectionType.TCP_IP, true, new String[]{}, -1),
	USB(ConnectionType.USB, false, new String[]{}, -1),
	Internal(ConnectionType.Internal, false, new String[]{}, -1);

	public ConnectionType connectionType;
	public boolean wireless;
	public String[] options;
	public int priority;

	TerminalConnection(ConnectionType connectionType, boolean wireless, String[] options, int priority) {
		this.connectionType = connectionType;
		this.wireless = wireless;
		this.options = options;
		this.priority = priority;
	}

	public static TerminalConnection findByConnectionTypeId(int connectionTypeId) {
		TerminalConnection[] types = TerminalConnection.values();
		for (TerminalConnection type : types) {
			if (type.connectionType.id == connectionTypeId) {
				return type;
			}
		}
		return null;
	}
}
