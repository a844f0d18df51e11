/*
 * Singleton reader type that supports pairing and keeps its connection alive but uses neither the
 * audio nor the Bluetooth channel. getConfig and getController both return null, so callers must
 * check for null.
 */
package app.device;

import reader.core.PinModeHolder;
import reader.core.ReaderManager;
import reader.core.StatusListener;
import reader.core.type.DeviceType2;

public final class Rp45UsbDevice extends AbstractDevice {
	private Rp45UsbDevice() {}

	private static ReaderManager instance;
	
	/**
	 * Creates the instance on first call; later calls return it.
	 */
	public static ReaderManager getInstance(){
		if(instance == null){
			instance = new Rp45UsbDevice();
		}
		return instance;
	}

	@Override public DeviceType2 getType() {
		return DeviceType2.RP45USB;
	}

	@Override
	protected boolean supportsPairing(){
		return true;
	}
	
	@Override
	protected boolean usesAudioChannel(){
		return false;
	}

	@Override
	protected boolean usesBluetoothChannel(){
		return false;
	}

	@Override
	public PinModeHolder getConfig(){
		return null;
	}
	@Override
	public StatusListener getController(){
		return null;
	}
	@Override protected boolean keepsConnectionAlive() {
		return true;
	}
}
