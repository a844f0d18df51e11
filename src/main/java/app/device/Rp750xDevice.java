/*
 * Singleton reader type built on BaseAudioDevice. It supports pairing, uses both audio and
 * Bluetooth channels and keeps its connection alive; getConfig and getController are not
 * overridden here.
 */
package app.device;

import reader.core.ReaderManager;
import reader.core.type.DeviceType2;

public final class Rp750xDevice extends BaseAudioDevice {
	private Rp750xDevice() {}

	private static ReaderManager instance;
	
	public static ReaderManager getInstance(){
		if(instance == null){
			instance = new Rp750xDevice();
		}
		return instance;
	}

	@Override public DeviceType2 getType() {
		return DeviceType2.RP750x;
	}

	@Override
	protected boolean supportsPairing(){
		return true;
	}
	@Override
	protected boolean usesAudioChannel(){
		return true;
	}

	@Override
	protected boolean usesBluetoothChannel(){
		return true;
	}
	@Override protected boolean keepsConnectionAlive() {
		return true;
	}
}
