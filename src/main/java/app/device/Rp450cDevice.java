/*
 * Singleton reader driver that pairs the reader with the host over Bluetooth, using the audio jack
 * as a side channel. It also sends a boot command after connect on USB HID links.
 * startPairing(callback) stores the callback and starts PairTask on the thread pool. The task
 * sends an audio command whose reply carries the reader's Bluetooth MAC and name, then opens a
 * Bluetooth link to that MAC and posts success or failure to the main looper after 100 ms. When
 * the Bluetooth stack asks for a passkey, pairFromAudio reads the reader's own passkey over audio,
 * posts both for comparison, and blocks until setPasskeysMatch answers or 30 s pass. AudioChannel
 * turns the audio-jack manager's callbacks into blocking exchanges.
 */
package app.device;

import static app.emv.util.Logger2.debug;

import app.emv.util.HexUtil;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.AsyncTask;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.emv.comm.api.TransferMode;

import reader.core.PinModeHolder;
import reader.core.ReaderManager;
import reader.core.StatusListener;
import reader.core.callback.ConnectionCallback;
import reader.core.callback.PairingCallback;
import reader.core.type.ChannelType;
import reader.core.type.DeviceType2;
import reader.core.info.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class Rp450cDevice extends AbstractDevice {
	private Rp450cDevice() {}

	static final String TAG = "l";
	private static ReaderManager instance;
	/**
	 * Set by startPairing(callback) only while null, so a second request is dropped while one is
	 * stored.
	 */
	Object pendingCallback;
	/**
	 * Created fresh by startPairing and nulled by notifyPairFailed and at the end of
	 * pairFromAudio; setPasskeysMatch only records an answer while it is non-null.
	 */
	private ConditionVariable passkeyCondition;
	/**
	 * Lives for one doInBackground run; pairFromAudio opens it to release the wait on the failure
	 * path.
	 */
	private ConditionVariable pairFailedCondition;
	/**
	 * The user's answer from setPasskeysMatch; reset to false after each pairFromAudio run and on
	 * a confirmation timeout.
	 */
	private boolean passkeysMatch;

	/**
	 * Creates the single instance on first call and returns it on every later call.
	 */
	public static ReaderManager getInstance(){
		if(instance == null){
			instance = new Rp450cDevice();
		}
		return instance;
	}

	/**
	 * Without a context no channel can be made, so failure is reported at once with no audio
	 * channel to close.
	 */
	private void startPairing(){
		if (context != null) {
			// A new ConditionVariable starts closed, so an open state left by an earlier attempt
			// cannot release this attempt's passkey wait.
			passkeyCondition = new ConditionVariable();
			new PairTask().startTask();
		} else {
			debug(TAG, "notifyPairFailed::request pairing failed");
			notifyPairFailed((AudioChannel) null);
		}
	}

	@Override public DeviceType2 getType() {
		return DeviceType2.RP450c;
	}

	@Override public StatusListener getController() {
		return createController();
	}

	/**
	 * Always tags the info as a Bluetooth channel, whatever link is in use.
	 */
	DeviceInfo createDeviceInfo(String deviceAddr,String deviceName){
		return new DeviceInfo(DeviceType2.RP450c, ChannelType.Bluetooth, deviceAddr,deviceName);
	}

	@Override
	public PinModeHolder getConfig(){
		return createConfig();
	}

	@Override
	public boolean initReader(Context context, ConnectionCallback connectionCallback){
		// Base setup runs first so commChannel is known; only a USB HID channel gets the listener
		// that sends the boot command on connect.
		boolean result = super.initReader(context,connectionCallback);
		if (commChannel == CommunicationManagerBase.DeviceCommunicationChannel.USB_HID) {
			setLinkListener(new UsbHidListener());
		}
		return result;
	}

	/**
	 * Pairing starts only when no callback is stored; later calls are ignored without notice.
	 */
	@Override public void startPairing(PairingCallback callback) {
		if(pendingCallback == null){
			pendingCallback = callback;
			startPairing();
		}
	}

	/**
	 * Opening the condition wakes pairFromAudio with this answer. With no wait pending, the answer
	 * is dropped and false is stored. While a wait is pending, a null argument throws
	 * NullPointerException on unboxing.
	 */
	@Override public void setPasskeysMatch(Boolean passkeysMatch) {
		if (passkeyCondition != null) {
			this.passkeysMatch = passkeysMatch;
			passkeyCondition.open();
		} else {
			this.passkeysMatch = false;
		}
	}

	/**
	 * Posting ResultNotifier to the main looper with a 100 ms delay makes the callback run off the
	 * pairing thread.
	 */
	private void notifyPairSuccess(String deviceName, String btAddress) {
		debug(TAG,"notifyPairSuccess");
		new Handler(Looper.getMainLooper()).postDelayed(new ResultNotifier(this, deviceName, btAddress), 100);
	}

	/**
	 * Clears passkeyCondition so late setPasskeysMatch calls are ignored. Given a channel, it
	 * cancels any pending exchange and sends the three-byte command ending in 0, the same command
	 * pairFromAudio sends with last byte 1 on a match. It then closes the channel.
	 */
	private void notifyPairFailed(AudioChannel audioChannel) {
		debug(TAG,"notifyPairFailed");
		passkeyCondition = null;
		if (audioChannel != null) {
			byte[] snd;
			snd = new byte[3];
			snd[0] = 0x23;
			snd[1] = 0x33;
			snd[2] = 0;
			int ret = audioChannel.cancelExchange();

			debug(TAG,"notifyPairFailed::cancelExchange" + ", ret: " + ret);

			ret = audioChannel.exchangeData(snd, 5000);

			debug(TAG,"notifyPairFailed::exchangeData" + ", ret: " + ret);

			audioChannel.close();

			debug(TAG,"notifyPairFailed::close ");
		}
		// Posted whether or not a channel was given.
		new Handler(Looper.getMainLooper()).postDelayed(new PairConfirmationNotifier(this), 100);
	}

	/**
	 * Hands both passkeys and the reader's Bluetooth name and MAC to the main looper after 100 ms;
	 * the caller, pairFromAudio, then blocks for setPasskeysMatch.
	 */
	private void postPairResult(String readerPasskey, String passKeyShow, String btNameStr, String btMacStr) {
		Handler h = new Handler(Looper.getMainLooper());
		Runnable r = new PairConfirmedNotifier(this, readerPasskey, passKeyShow, btNameStr, btMacStr);
		h.postDelayed(r, 100);
	}

	/**
	 * Capability flags: this reader pairs, uses both audio and Bluetooth channels, and keeps its
	 * connection alive.
	 */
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

	/**
	 * Link listener installed by initReader for USB HID. A connect sends the boot command on a new
	 * thread; a disconnect or failed connect calls disconnectDevice, passing the failure reason if
	 * there is one.
	 */
	class UsbHidListener implements ConnectionCallback {
		// Outer device, used by BootCommandThread
		final Rp450cDevice device = Rp450cDevice.this;

		private UsbHidListener() {}

		@Override
		public void onDisconnected() {
			disconnectDevice(address, false, null);
		}

		@Override
		public void onConnected() {
			// Without a communication manager the boot command cannot be sent, so the connection
			// is closed instead.
			if (commManager == null) {
				debug(TAG, "mCommManager is null, closing USB_HID connection");
				closeDeviceTask(null);
				return;
			}

			// The hex string becomes a byte list for the manager's list-based exchange; the
			// exchange and reconnect run on BootCommandThread so this callback returns at once.
			final String BOOT_COMMAND = "F6000A8044DD5AA500FF0000001903";
			final List<Byte> buffer = ByteUtil.hexToByteList(BOOT_COMMAND);
			new BootCommandThread(this, buffer).start();
		}

		@Override
		public void onConnectFailed(String reason) {
			disconnectDevice(address, false, reason);
		}
	}

	/**
	 * Blocking wrapper over the audio-jack manager. exchangeData sends a command and waits on
	 * mStatusChanged, which mCommCallback opens when data arrives or the exchange fails. Received
	 * bytes collect in mRcvData under mLock until readBytes drains them.
	 */
	class AudioChannel {
		final Rp450cDevice owner = Rp450cDevice.this;

		/**
		 * Starts with error code 0 and an empty buffer; the new condition starts closed, so the
		 * first exchange waits for a callback.
		 */
		public AudioChannel() {
			mAudioJack = (AudioJackManager) CommunicationManagerBase.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK,
					context);
			mStatusChanged = new ConditionVariable();
			mErrCode = 0;
			mLock = new ReentrantLock();
			mRcvData.clear();
		}

		/**
		 * Read under mLock because mCommCallback appends to the same buffer.
		 */
		public int availableBytes() {
			int count;
			mLock.lock();
			count = mRcvData.size();
			mLock.unlock();
			return count;
		}

		public void clearReceived() {
			mLock.lock();
			mRcvData.clear();
			mLock.unlock();
		}

		public int cancelExchange() {
			return mAudioJack.cancelExchange();
		}

		public void close() {
			if (mAudioJack != null) {
				mAudioJack.closeResource();
				debug(TAG,"AudioJackManagerUtil::audio close successful!");
			}
		}

		/**
		 * Returns -999 when no manager was obtained, 0 when the jack is already connected, else
		 * the openDevice result. The buffer is emptied first so old bytes are not read as the
		 * reply.
		 */
		public int open() {
			if (mAudioJack == null) {
				return -999;
			}
			mErrCode = 0;
			mLock.lock();
			mRcvData.clear();
			mLock.unlock();
			int ret;
			if (mAudioJack.isConnected()) {
			    ret = 0;
			} else {
			    // Duplex mode with mCommCallback, so exchange results arrive through that
			    // callback.
			    ret = mAudioJack.openDevice("", mCommCallback, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
			    if (ret == 0) {
			        debug(TAG,"AudioJackManagerUtil::audio open successful!");
			    } else {
			        debug(TAG,"AudioJackManagerUtil::audio open failed,ret=" + ret);
			    }
			}

			return ret;
		}

		/**
		 * Copies the array into a Byte list, starts the exchange, then waits up to timeOut ms for
		 * the callback. The result is the manager's return value, -1 on a timeout, or a nonzero
		 * callback error code, which overrides both. For example, a reply arriving in time leaves
		 * mErrCode 0 and returns the manager's value.
		 */
		public int exchangeData(byte[] snd, int timeOut) {
			ConditionVariable cvBlock;
			int ret;
			List<Byte> sendBytes = new ArrayList<Byte>();
			mErrCode = 0;
			for (byte byteSnd : snd) {
				sendBytes.add(byteSnd);
			}
			ret = mAudioJack.exchangeData(sendBytes, timeOut, mCommCallback);
			cvBlock = mStatusChanged;
			if (!cvBlock.block(timeOut)) {
				ret = -1;
			}
			// Closed again so the next exchange waits for its own callback instead of passing
			// through on this one's open state.
			cvBlock.close();
			if (mErrCode != 0) {
				ret = mErrCode;
			}
			return ret;
		}

		/**
		 * Removes and returns at most readLength bytes from the front of the buffer. For example,
		 * with 5 bytes held, readBytes(8) returns all 5 and empties the buffer, while readBytes(3)
		 * returns the first 3 and leaves 2.
		 */
		public byte[] readBytes(int readLength) {
			byte[] readData;
			mLock.lock();
			if (readLength > mRcvData.size()) {
				readLength = mRcvData.size();
				readData = new byte[readLength];
				for (int i = 0; i < mRcvData.size(); i++) {
					readData[i] = mRcvData.get(i);
				}
				mRcvData.clear();
			} else {
				readData = new byte[readLength];
				for (int i = 0; i < readLength; i++) {
					readData[i] = (byte) mRcvData.remove(0);
				}
			}
			mLock.unlock();
			return readData;
		}

		private AudioJackManager mAudioJack = null;
		ConditionVariable mStatusChanged = null;
		/**
		 * Set by the callback to 1 on a failed connect, -1 on a failed exchange and 0 on
		 * disconnect; exchangeData resets it on each call.
		 */
		int mErrCode = 0;
		final List<Byte> mRcvData = new ArrayList<Byte>();
		Lock mLock = null;

		final CommunicationCallBack mCommCallback = new CommunicationCallBack() {
			public void onConnected(TransferMode transferMode) {
			}

			public void onConnectFailed(String reason, Throwable e) {
				mErrCode = 1;
				mStatusChanged.open();
			}

			public void onReceived(byte[] rawData, List<Byte> intData, String HexString) {
			}

			// Clears the error but does not wake a waiting exchange.
			public void onDisconnected() {
				mErrCode = 0;
			}

			public void onDataExchanged(List<Byte> data, boolean success, String reason) {
				if (success == false) {
					// A failure with reason "user cancelled!" sets no error and opens nothing, so
					// the waiting exchangeData returns -1 only when its timeout runs out.
					if (reason.equals("user cancelled!") == false) {
						mErrCode = -1;
						mStatusChanged.open();
					}
					return;
				}
				mLock.lock();
				// Data is appended before the condition opens, so the woken exchange sees it
				// through availableBytes.
				mRcvData.addAll(data);
				mLock.unlock();
				mStatusChanged.open();
			}
		};
	}

	/**
	 * Runs one pairing attempt on the thread pool and acts as the Bluetooth passkey callback while
	 * the link opens. doInBackground reads the reader's MAC and name over audio and opens
	 * Bluetooth to that MAC. On failure it waits for pairFromAudio before reporting.
	 */
	private class PairTask extends AsyncTask<Void, Void, Void> implements BluetoothManager.PasskeyCallBack {
		private CommunicationManagerBase mCommManager = null;

		/**
		 * Set true by an already-bonded open, a PAIR_SUCCESS open, or a confirmed passkey
		 * exchange; it decides which notice doInBackground posts.
		 */
		private boolean mPairingResult;

		/**
		 * Passkey from onPasskey; if it is still 0 after a successful open, the devices count as
		 * already bonded.
		 */
		private int mPassKeyShow = 0;
		private String readerPasskey = "";
		private String passKeyShow = "";

		/**
		 * Used by pairFromAudio and handed to notifyPairFailed on failure; turnOnBluetoothViaAudio
		 * opens its own channel.
		 */
		AudioChannel audioChannel = new AudioChannel();

		/**
		 * Exceptions, including the one raised when getDefaultAdapter returns null, are swallowed
		 * so pairing goes on.
		 */
		private void startDiscovery() {
			try {
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				bluetoothAdapter.startDiscovery();
			} catch (Exception ex) {
			}
		}

		private void cancelDiscovery() {
			try {
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				bluetoothAdapter.cancelDiscovery();
			} catch (Exception ex) {
			}
		}

		/**
		 * Sends a two-byte command over a fresh audio channel and parses the reply into btMac and
		 * btName. After a successful open, the channel is closed on every exit. Returns false on
		 * an open or exchange failure, an empty reply, or lengths that do not fit.
		 */
		private boolean turnOnBluetoothViaAudio() {
			AudioChannel audio = new AudioChannel();
			final int TIME_OUT = 10000;
			int ret = audio.open();
			if (ret != 0) {
				debug(TAG,"turnConnectedDeviceBluetoothON--audio open failed,ret=" + ret);
				return false;
			} else {
				debug(TAG,"turnConnectedDeviceBluetoothON--audio open successful!");
			}

			byte[] snd = new byte[2];
			snd[0] = 0x23;
			snd[1] = 0x31;

			audio.clearReceived();
			ret = audio.exchangeData(snd, TIME_OUT);
			if (ret != 0) {
				debug(TAG,"turnConnectedDeviceBluetoothON--audio exchangeData failed,ret=" + ret);
				audio.close();
				return false;
			} else {
				debug(TAG,"turnConnectedDeviceBluetoothON--audio exchangeData successful!");
			}

			int nGot = audio.availableBytes();
			if (nGot == 0) {
				debug(TAG,"turnConnectedDeviceBluetoothON--no data receive");
				audio.close();
				return false;
			}

			byte[] rcvData = audio.readBytes(nGot);

			debug(TAG,"rcvData=" + HexUtil.toHexString(rcvData, false) + " = " + HexUtil.toHexString(rcvData, true));

			// Response layout: [macLen][mac bytes][nameLen][name bytes]
			int MacLen = rcvData[0] & 0xFF;
			debug(TAG,"turnConnectedDeviceBluetoothON--macLen=" + MacLen);
			// The MAC plus its length byte must leave room for the name length byte; for example,
			// MacLen 17 needs at least 19 bytes.
			if (MacLen + 1 >= rcvData.length) {
				debug(TAG,"turnConnectedDeviceBluetoothON--macLen+1>rcvData.length");
				audio.close();
				return false;
			}
			byte[] btMacBytes = new byte[MacLen];
			int txmIndex = 1;
			for (int i = 0; i < btMacBytes.length; i++) {
				btMacBytes[i] = rcvData[txmIndex++];
			}
			// The name length sits right after the MAC bytes, at index MacLen + 1.
			int nameLen = rcvData[MacLen + 1] & 0xFF;
			debug(TAG,"turnConnectedDeviceBluetoothON--macLen=" + MacLen);
			// The name must fit after the MAC. With 19 bytes and MacLen 17, one byte remains, so
			// only nameLen 0 passes.
			if (nameLen + 1 > (rcvData.length - MacLen - 1)) {
				debug(TAG,"turnConnectedDeviceBluetoothON--nameLen+1>rcvData.length-macLen-1");
				audio.close();
				return false;
			}
			byte[] btNameBytes = new byte[nameLen];
			// The name starts two bytes past the MAC length, after both length bytes.
			txmIndex = rcvData[0] + 1 + 1;
			for (int i = 0; i < btNameBytes.length; i++) {
				btNameBytes[i] = rcvData[txmIndex++];
			}

			// Both strings are decoded with the platform default charset.
			btMac = new String(btMacBytes, 0, btMacBytes.length);
			btName = new String(btNameBytes, 0, btNameBytes.length);

			debug(TAG,"turnConnectedDeviceBluetoothON ok");
			debug(TAG,"btNameStr=" + btName + ",btMacStr=" + btMac);

			audio.close();

			return true;
		}

		/**
		 * Registers this task as passkey callback only around openDevice, so onPasskey reaches
		 * this task only between these two calls. Returns ERR_CONN_FAILED unless the open returns
		 * 0. After a successful open, a seen passkey gives PAIR_SUCCESS and none gives
		 * PAIR_ALREADY_PAIRED.
		 */
		private int connectViaBluetooth() {
			int pairResult;

			debug(TAG,"setupConnectionViaBluetooth::setPasskeyCallback to " + this);

			BluetoothManager.setPasskeyCallback(PairTask.this);

			pairResult = ERR_CONN_FAILED;
			mCommManager = CommunicationManagerBase.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH, context);
			int openRet;
			if (mCommManager != null) {
				final long startTime = System.currentTimeMillis();
				openRet = mCommManager.openDevice(btMac);
				if (openRet == 0) {
					debug(TAG,"openTime=" + (System.currentTimeMillis() - startTime));
					// No passkey was requested, so the devices were already bonded
					if (mPassKeyShow == 0) {
						pairResult = PAIR_ALREADY_PAIRED;
						mPairingResult = true;
					} else {
						pairResult = PAIR_SUCCESS;
					}
				}
			}

			debug(TAG,"setupConnectionViaBluetooth::setPasskeyCallback to NULL");

			BluetoothManager.setPasskeyCallback(null);

			return pairResult;
		}

		/**
		 * Returns 1 when no Bluetooth manager was obtained, and 0 after releasing it.
		 */
		private int closeBluetooth() {
			if (mCommManager != null) {
				mCommManager.closeResource();
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			debug(TAG,"PairTask.doInBackground entered");

			// Created before the Bluetooth open so that pairFromAudio, reached from onPasskey, has
			// a condition to open.
			pairFailedCondition = new ConditionVariable();

			boolean isBtOn = turnOnBluetoothViaAudio();
			debug(TAG,"isBluetoothOn::" + isBtOn);
			if (isBtOn) {
				startDiscovery();
				int pairResult = connectViaBluetooth();
				debug(TAG,"setupConnectionViaBluetooth::" + pairResult);
				if (pairResult == PAIR_SUCCESS) {
					debug(TAG,"setupConnectionViaBluetooth::Pairing Success");
					mPairingResult = true;
				} else if (PAIR_ALREADY_PAIRED == pairResult) {
					debug(TAG,"setupConnectionViaBluetooth::Already Paired");
					mPairingResult = true;
				} else {
					debug(TAG,"setupConnectionViaBluetooth::Pairing Failed");
					mPairingResult = false;
				}
				// The link is released whether or not pairing succeeded.
				cancelDiscovery();
				closeBluetooth();
				if (mCommManager != null) {
					mCommManager.closeDevice();
				}
			}

			if (isAudioPlugged()) {
				debug(TAG,"Call openDevice so that landi reader can continue"
						+ "monitoring the connection state changes");
				openDevice();
			}

			if (mPairingResult) {
				notifyPairSuccess(btName, btMac);
			} else {
				debug(TAG,"PairTask.doInBackground block on notifyPairFailedCondition");

				// Waits up to 30 s for pairFromAudio. If no passkey was ever requested, nothing
				// opens the condition and the full wait passes.
				pairFailedCondition.block(30 * 1000);
				notifyPairFailed(audioChannel);
				if (!isAudioPlugged() && shouldCloseDevice()) {
					debug(TAG,"Call to startCloseDeviceTask to make ensure that"
							+ "onDisconnected is invoked when headset is not plugged in");
					closeDeviceTask(null);
				}
			}
			// Cleared at the end of each run; the next run creates its own.
			pairFailedCondition = null;

			debug(TAG,"PairTask.doInBackground exited");
			return null;
		}

		@Override
		public void onPasskey(int passKey) {
			mPassKeyShow = passKey;

			debug(TAG,"onPassKey:: " + passKey + ", now sleep for 3000ms");

			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			pairFromAudio(audioChannel);
		}

		/**
		 * Reads the reader's passkey over audio, posts it with the Bluetooth passkey, and waits
		 * for setPasskeysMatch. On a match it sends the three-byte command ending in 1. Whatever
		 * the outcome, it clears the passkey state and opens pairFailedCondition so doInBackground
		 * stops waiting.
		 */
		private void pairFromAudio(AudioChannel audio) {
			byte[] rcvData;

			debug(TAG,"pairFromAudio::started");

			final int TIME_OUT = 10000;
			int ret = audio.open();
			if (ret != 0) {
				debug(TAG,"pairFromAudio::cannot open audio channel, ret: " + ret);
			} else {
				debug(TAG,"pairFromAudio::audio open successful!");

				byte[] snd = new byte[2];
				snd[0] = 0x23;
				snd[1] = 0x32;

				audio.clearReceived();
				ret = audio.exchangeData(snd, TIME_OUT);
				if (ret != 0) {
					debug(TAG,"pairFromAudio::audio exchangeData failed, ret:" + ret);
				} else {
					debug(TAG,"pairFromAudio::audio exchangeData successful!");
					int n = audio.availableBytes();
					if (n == 0) {
						debug(TAG,"pairFromAudio::no data received");
					} else {
						rcvData = audio.readBytes(n);
						debug(TAG,"pairFromAudio::rcvData: " + HexUtil.toHexString(rcvData, false) + " = "
								+ HexUtil.toHexString(rcvData, true));
						readerPasskey = new String(rcvData, 0, rcvData.length);
						// Pads the Bluetooth passkey with zeros to the reader passkey's length;
						// for example, a reader passkey "001234" and passkey 1234 give format %06d
						// and "001234".
						final String format = "%0" + readerPasskey.length() + "d";
						passKeyShow = String.format(format, mPassKeyShow);
						postPairResult(readerPasskey, passKeyShow, btName, btMac);
						// Block waiting for passkey confirmation...
						if (passkeyCondition != null && !passkeyCondition.block(30 * 1000)) {
							passkeysMatch = false;
							debug(TAG,"pairFromAudio::passkeyConfirmCondition.block timeout");
						} else if (passkeysMatch) {
							debug(TAG,"pairFromAudio::passkeys match");
						} else {
							debug(TAG,"pairFromAudio::passkeys DON'T match");
						}

						if (passkeyCondition != null) {
							passkeyCondition.close();
						}
						audio.clearReceived();
						if (passkeysMatch == true) {
							snd = new byte[3];
							snd[0] = 0x23;
							snd[1] = 0x33;
							snd[2] = 1;
							ret = audio.exchangeData(snd, 5000);
							if (ret != 0) {
								debug(TAG,"pairFromAudio::audio exchangeData failed, ret: " + ret);
								debug(TAG,"pairFromAudio::cannot exchange data over audio channel");
							} else {
								debug(TAG,"pairFromAudio::audio exchangeData successful!");
								int nGot = audio.availableBytes();
								// Once passkeys match, an empty reply and a non-empty reply both
								// count as success.
								if (nGot == 0) {
									debug(TAG,"pairFromAudio::no data receive::pairingSuccessful");
									mPairingResult = true;
								} else {
									rcvData = audio.readBytes(nGot);
									debug(TAG,"pairFromAudio::rcvData=" + HexUtil.toHexString(rcvData, false)
											+ " = " + HexUtil.toHexString(rcvData, true));

									debug(TAG,"pairFromAudio::audio help bt pair finish");

									if (passkeysMatch == true) {
										debug(TAG,"pairFromAudio::passkeyMatch::pairingSuccessful");
										mPairingResult = true;
									}

								}
							}
						} else {
							debug(TAG,"pairFromAudio::passkeys do not match");
						}
					}
				}
			}
			// Reset so the next attempt starts with no pending wait and no stale answer.
			passkeyCondition = null;
			passkeysMatch = false;

			debug(TAG,"pairFromAudio:: call notifyPairFailedCondition.open()");
			pairFailedCondition.open();
			debug(TAG,"pairFromAudio:: ended");
		}

		@SuppressLint("NewApi")
		protected void startTask() {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		/**
		 * Result codes returned by connectViaBluetooth.
		 */
		static private final int PAIR_SUCCESS = 0;
		static private final int ERR_CONN_FAILED = 2;
		static private final int PAIR_ALREADY_PAIRED = 1;

		private String btMac;
		private String btName;
	}
}
