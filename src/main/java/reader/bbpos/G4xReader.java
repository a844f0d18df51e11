/*
 * Drives an audio-jack card swiper through the ReaderManager interfaces: one lazily created
 * instance serves as manager, operations and session, and most operations answer at once with
 * NOT_SUPPORTED_BY_READER. Swipe start and stop requests go into a bounded queue that
 * executeNextCommand drains one at a time, guarded by the commandRunning flag. When a command
 * hands work to the swiper, the flag stays set until a SwiperEventListener callback clears it and
 * pulls the next queued command. The listener turns swiper events into response maps for
 * commandCallback or ksnCallback, and connection events for connectionCallback. initReader must
 * run before swipe commands, and release tears all of this down.
 */
package reader.bbpos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.emv.util.Logger2;

import reader.core.AbstractReader;
import reader.core.ReaderManager;
import reader.core.ReaderOperations;
import reader.core.ReaderSession;
import reader.core.StatusListener;
import reader.core.callback.CommandCallback;
import reader.core.callback.ConnectionCallback;
import reader.core.callback.DeviceInfoListener;
import reader.core.callback.PairingCallback;
import reader.core.info.DeviceInfo;
import reader.core.info.DisplayMode;
import reader.core.info.SecurityMode;
import reader.core.type.ChannelType;
import reader.core.type.Command;
import reader.core.type.DeviceType2;
import reader.core.type.DisplayOption;
import reader.core.type.ErrorCode;
import reader.core.type.ReaderEvent;
import reader.core.type.ResponseCode;
import reader.core.type.ResponseKey;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class G4xReader extends AbstractReader implements ReaderOperations, ReaderSession {

	private static final String TAG = "b";
	/**
	 * Set by initReader and cleared by release; the listener reports plug, presence and error
	 * events through it.
	 */
	private ConnectionCallback connectionCallback;
	/**
	 * Receives KSN results, interruptions and timeouts; each listener path checks it for null
	 * before use.
	 */
	private CommandCallback ksnCallback;
	/**
	 * Callback of the swipe in progress; a listener path nulls it after a final result so later
	 * events reach no stale caller.
	 */
	private CommandCallback commandCallback;
	/**
	 * True while a command is running, including while the swiper works on one; getAndSet in
	 * executeNextCommand lets only one caller through at a time.
	 */
	private final AtomicBoolean commandRunning = new AtomicBoolean(false);
	/**
	 * Routes the listener's KSN and generic error events: each acts only when this matches the
	 * command it reports on.
	 */
	private Command pendingCommand;
	/**
	 * Holds at most 20 commands; add throws IllegalStateException when full, and that exception
	 * reaches the caller of enqueueCommand.
	 */
	private final ArrayBlockingQueue<Command> commandQueue = new ArrayBlockingQueue<Command>(20);

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ReaderManager instance;
	private c.a.a.b_2 swiper;
	/**
	 * Set true by initReader and false by release.
	 */
	private boolean initialized;

	private G4xReader() {
		Logger2.debug(TAG, "BBPOS API version::" + c.a.a.b_2.c());
	}

	public static ReaderManager getInstance() {
		if (instance == null) {
			instance = new G4xReader();
		}
		return instance;
	}

	/**
	 * Applies fixed settings to a newly obtained swiper and does nothing when initSwiper obtained
	 * none.
	 */
	private void configureSwiper() {
		if (swiper != null) {
			swiper.a(true);
			swiper.b(false);
			swiper.c(-1.0d);
			swiper.a(0.6d);
			swiper.b(0.6d);
		}
	}

	/**
	 * Takes one command from the queue when no other is running. If the swiper is started (g) or
	 * stopped (h), the method returns with the flag still set and a listener callback restarts the
	 * chain. Otherwise the flag is cleared here and the method calls itself while the queue is
	 * non-empty. Example: with Wait then Stop queued and the swiper idle, Wait calls g() and
	 * returns; Stop waits until listener c() clears the flag, then finds the swiper busy and calls
	 * h().
	 */
	private void executeNextCommand() {
		if (!commandRunning.getAndSet(true)) {
			try {
				// poll returns null on an empty queue, which skips straight to clearing the flag.
				final Command cmd = commandQueue.poll();
				Logger2.debug(TAG, "about to execute command: " + cmd);
				if (cmd != null) {
					if (swiper != null) {
						c.a.a.b_2.b_3 swiperState = swiper.d();
						switch (cmd) {
						case WaitForMagneticCardSwipe:
							// Starting is skipped unless the swiper reports STATE_IDLE, so a
							// second wait request while one is active has no effect.
							if (c.a.a.b_2.b_3.STATE_IDLE == swiperState) {
								swiper.g();
								// the running flag is cleared by the swiper callbacks
								return;
							}
							Logger2.debug(TAG, "swiper not idle. not starting swiper");
							break;
						case StopWaitingForMagneticCardSwipe:
							// Stopping only makes sense when the swiper is not idle; an idle
							// swiper leaves nothing to stop.
							if (c.a.a.b_2.b_3.STATE_IDLE != swiperState) {
								swiper.h();
								// the running flag is cleared by the swiper callbacks
								return;
							}
							Logger2.debug(TAG, "swiper idle. not stopping swiper");
							break;
						default:
							Logger2.debug(TAG, "no action for command. clearing command running flag");
							break;
						}
					} else {
						Logger2.debug(TAG, "swiperController is not initialized");
						// Without a swiper the command fails with ReaderNotInitialized, and the
						// callback is dropped so it gets no further events.
						sendCommandError(cmd, ErrorCode.ReaderNotInitialized, commandCallback);
						commandCallback = null;
					}
				}
			} catch (IllegalStateException e) {
				Logger2.debug(TAG, "illegal state exception: " + e.toString());
			}
			// Reached on every path that did not hand work to the swiper, including an empty poll
			// and a caught IllegalStateException.
			commandRunning.set(false);
			if (commandQueue.size() > 0) {
				executeNextCommand();
			}
		} else {
			Logger2.debug(TAG, "unable to execute next command. command already running");
		}
	}

	@Override
	public DeviceType2 getType() {
		return DeviceType2.G4x;
	}

	@Override
	public void configureAmountDolData(List<ResponseKey> keys, CommandCallback callback) {
		sendCommandError(Command.ConfigureAmountDOLData, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void clearPublicKeys(CommandCallback callback) {
		sendCommandError(Command.ClearPublicKeys, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void enableContactless(CommandCallback callback) {
		sendCommandError(Command.EnableContactless, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void readCapabilities(CommandCallback callback) {
		sendCommandError(Command.ReadCapabilities, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void waitForMagneticCardSwipe(CommandCallback callback) {
		Logger2.debug(TAG, "wait for magnetic card swipe");
		// pendingCommand and commandCallback are set before enqueueing because executeNextCommand
		// may run at once and report an error through commandCallback.
		pendingCommand = Command.WaitForMagneticCardSwipe;
		commandCallback = callback;
		enqueueCommand(pendingCommand);
	}

	@Override
	public void configureResponseDolData(List<ResponseKey> keys, CommandCallback callback) {
		sendCommandError(Command.ConfigureResponseDOLData, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void clearAidsList(CommandCallback callback) {
		sendCommandError(Command.ClearAIDsList, ErrorCode.NOT_SUPPORTED_BY_READER, callback);		
	}

	@Override
	public void cancel() {
		stopWaitingForMagneticCardSwipe();
	}

	@Override
	public StatusListener getController() {
		return getStatusListener();
	}

	/**
	 * Returns false only for a null context. The swiper is created once and reused on later calls,
	 * and f() is called only when it reports STATE_IDLE.
	 */
	@Override
	public boolean initReader(Context context, ConnectionCallback callback) {
		if (context != null) {
			if (swiper == null) {
				initSwiper(context);
			}
			if (swiper != null) {
				Logger2.debug(TAG, "initReader: Swiper state = " + swiper.d());
				if(swiper.d() == c.a.a.b_2.b_3.STATE_IDLE){
					swiper.f();
				}
			}
			connectionCallback = callback;
			initialized = true;
			return true;
		}
		return false;

	}

	@Override
	public void generateBeep(CommandCallback callback) {
		sendCommandError(Command.GenerateBeep, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void readBatteryInfo(CommandCallback callback) {
		sendCommandError(Command.BatteryInfo, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void submitAidsList(Set<SecurityMode> aids, CommandCallback callback) {
		sendCommandError(Command.SubmitAIDsList, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void setEnergySaverModeTime(Integer time, CommandCallback callback) {
		sendCommandError(Command.EnergySaverModeTime, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void configureContactlessResponseDolData(List<ResponseKey> keys, CommandCallback callback) {
		sendCommandError(Command.ConfigureContactlessResponseDOLData, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void stopWaitingForMagneticCardSwipe() {
		Logger2.debug(TAG, "stop waiting for magnetic card swipe");
		enqueueCommand(Command.StopWaitingForMagneticCardSwipe);
		commandCallback = null;
		pendingCommand = null;
	}

	@Override
	public void configureContactlessOnlineDolData(List<ResponseKey> keys, CommandCallback callback) {
		sendCommandError(Command.ConfigureContactlessOnlineDOLData, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public boolean release() {
		commandRunning.set(false);
		commandQueue.clear();
		if (swiper != null) {
			if (swiper.d() != c.a.a.b_2.b_3.STATE_IDLE) {
				swiper.h();
			}
			swiper.a();
			swiper = null;
		}
		if (connectionCallback != null) {
			connectionCallback.onDisconnected();
		}
		initialized = false;
		connectionCallback = null;
		return true;
	}

	@Override
	public void readVersion(CommandCallback callback) {
		// The version is read on a background thread and the callback is invoked from
		// onPostExecute.
		new VersionReadTask(callback).start();
	}

	@Override
	public void submitPublicKey(DisplayMode displayMode, CommandCallback callback) {
		sendCommandError(Command.SubmitPublicKey, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void configureOnlineDolData(List<ResponseKey> keys, CommandCallback callback) {
		sendCommandError(Command.ConfigureOnlineDOLData, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public Boolean isSupported(DeviceInfo deviceInfo) {
		return true;
	}

	@Override
	public void sendCommand(Map<ResponseKey, Object> request, CommandCallback callback) {
		// The request's Command entry is only echoed back in the error; the map must not be null.
		sendCommandError((Command) request.get(ResponseKey.Command), ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	/**
	 * The listener is registered through the static a(...) before the instance is fetched with
	 * b(), then the fixed settings are applied.
	 */
	private void initSwiper(Context context) {
		SwiperEventListener eventListener = new SwiperEventListener();
		c.a.a.b_2.a(context.getApplicationContext(), eventListener);
		swiper = c.a.a.b_2.b();
		configureSwiper();
	}

	@Override
	public void setShutDownModeTime(Integer time, CommandCallback callback) {
		sendCommandError(Command.ShutDownModeTime, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	/**
	 * Adds to the queue and tries to run at once; if a command is running, the new one waits for a
	 * listener callback to call executeNextCommand.
	 */
	private void enqueueCommand(Command cmd) {
		commandQueue.add(cmd);
		executeNextCommand();
	}

	@Override
	public void startPairing(PairingCallback callback) {
		// The audio-jack reader needs no pairing, so the callback is told it was skipped.
		callback.onPairingSkipped();
	}

	@Override
	public void discoverDevices(Context context, Boolean flag, Long timeout, DeviceInfoListener listener) {
		// flag and timeout are ignored; discovery always reports the audio-jack device.
		discoverAudioJackDevice(context, true, listener);
	}

	/**
	 * Reports exactly one device and finishes synchronously, before the method returns, without
	 * checking that a device is plugged in.
	 */
	public void discoverAudioJackDevice(Context context, Boolean flag, DeviceInfoListener listener) {
		listener.onDeviceFound(new DeviceInfo(getType(), ChannelType.AudioJack, "G4x", "Audio Jack"));
		listener.onSearchFinished();
	}

	@Override
	public void configureUserInterfaceOptions(Integer timeout, DisplayOption displayOption, Byte colorScheme, Byte screenBrightness, CommandCallback callback) {
		sendCommandError(Command.ConfigureUserInterfaceOptions, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void submitContactlessAidsList(Set<SecurityMode> aids, CommandCallback callback) {
		sendCommandError(Command.SubmitContactlessAIDsList, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void configureContactless(Boolean option1, Boolean option2, Boolean option3, Boolean option4, Boolean option5, Boolean option6, Boolean option7, Boolean option8, Boolean option9, Boolean option10, Boolean option11, Integer value,
			CommandCallback callback) {
		// option10, option11 and option12 are forced to false, but the forwarded call answers
		// NOT_SUPPORTED_BY_READER anyway.
		configureContactlessTransaction(option1, option2, option3, option4, option5, option6, option7, option8, option9, false, false, value, false, callback);
	}

	public void configureContactlessTransaction(Boolean option1, Boolean option2, Boolean option3, Boolean option4, Boolean option5, Boolean option6, Boolean option7, Boolean option8, Boolean option9, Boolean option10, Boolean option11, Integer value, Boolean option12, CommandCallback callback) {
		sendCommandError(Command.ConfigureContactlessTransaction, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
	}

	@Override
	public void setEnabled(Boolean enabled) {
	}

	@Override
	public void setOnlineDolData(List<ResponseKey> keys) {
	}

	@Override
	public void setContactlessResponseDolData(List<ResponseKey> keys) {
	}

	@Override
	public void setContactlessOnlineDolData(List<ResponseKey> keys) {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void setResponseDolData(List<ResponseKey> keys) {
	}

	@Override
	public ReaderSession getSession() {
		return this;
	}

	@Override
	public void setAmountDolData(List<ResponseKey> keys) {
	}

	@Override
	public ReaderOperations getOperations() {
		return this;
	}
	
	/**
	 * Raw AsyncTask whose doInBackground and onPostExecute cast to the typed helpers readVersion
	 * and onVersionRead.
	 */
	private class VersionReadTask extends AsyncTask {
		CommandCallback callback;

		VersionReadTask(CommandCallback callback) {
			this.callback = callback;
		}

		/**
		 * Returns null when there is no swiper or it is not idle, which onVersionRead turns into
		 * ERROR_READING_VERSION.
		 */
		protected String readVersion(Void... params) {
			String str = null;
			// swiper is read once into a local so the null check and the later calls use the same
			// reference even if release clears the field meanwhile.
			c.a.a.b_2 current = swiper;
			if (current != null && current.d() == c.a.a.b_2.b_3.STATE_IDLE) {
				str = "Firmware Version : " + current.e() + " API Version: " + c.a.a.b_2.c();
			}
			return str;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return readVersion((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onVersionRead((String) result);
		}

		protected void onVersionRead(String readerVersion) {
			Map<ResponseKey, Object> result = new EnumMap<ResponseKey, Object>(ResponseKey.class);
			result.put(ResponseKey.Command, Command.ReadVersion);
			// TextUtils.isEmpty treats null and "" alike, so both give Error.
			if (TextUtils.isEmpty(readerVersion)) {
				result.put(ResponseKey.ResponseCode, ResponseCode.Error);
				result.put(ResponseKey.ErrorCode, ErrorCode.ERROR_READING_VERSION);
			} else {
				result.put(ResponseKey.ResponseCode, ResponseCode.Success);
				result.put(ResponseKey.ReaderVersion, readerVersion);
			}

			callback.onResponse(result);

		}

		@SuppressLint("NewApi")
		public void start() {
			// Runs on the thread pool executor rather than the default serial one, so a queued
			// task on the serial executor cannot delay the read.
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}
	
	private class SwiperEventListener implements c.a.a.b_2.c_2 {

		@Override
		public void a() {
			Logger2.debug(TAG, "onWaitingForDevice");
		}

		/**
		 * Maps the decode error to an ErrorCode, and anything outside the five listed values
		 * becomes G4x_DECODE_UNKNOWN_ERROR. The error is always reported as a failed
		 * WaitForMagneticCardSwipe, and the flag is cleared even when no callback is waiting.
		 */
		@Override
		public void a(c.a.a.b_2.a_2 decodeError) {
			if (commandCallback != null) {
				String errorMsg = "";
				ErrorCode errorCode = null;
				if (decodeError == c.a.a.b_2.a_2.DECODE_SWIPE_FAIL) {
					errorCode = ErrorCode.G4X_DECODE_SWIPE_FAIL;
					errorMsg = "Swipe fail";
				} else if (decodeError == c.a.a.b_2.a_2.DECODE_TAP_FAIL) {
					errorCode = ErrorCode.G4X_DECODE_TAP_FAIL;
					errorMsg = "Tap fail";
				} else if (decodeError == c.a.a.b_2.a_2.DECODE_CRC_ERROR) {
					errorCode = ErrorCode.G4X_DECODE_CRC_ERROR;
					errorMsg = "CRC error";
				} else if (decodeError == c.a.a.b_2.a_2.DECODE_COMM_ERROR) {
					errorCode = ErrorCode.G4X_DECODE_COMM_ERROR;
					errorMsg = "Communication error";
				} else if (decodeError == c.a.a.b_2.a_2.DECODE_CARD_NOT_SUPPORTED) {
					errorCode = ErrorCode.G4X_DECODE_CARD_NOT_SUPPORTED;
					errorMsg = "Card not supported";
				} else {
					errorCode = ErrorCode.G4x_DECODE_UNKNOWN_ERROR;
					errorMsg = "Unknown decode error";
				}
				Logger2.debug(TAG, errorMsg);
				Logger2.debug(TAG, "Swiper state = " + swiper.d());

				Map<ResponseKey, Object> resultMap = new EnumMap<ResponseKey, Object>(ResponseKey.class);
				resultMap.put(ResponseKey.ResponseCode, ResponseCode.Error);
				resultMap.put(ResponseKey.ErrorCode, errorCode);
				resultMap.put(ResponseKey.Command, Command.WaitForMagneticCardSwipe);

				commandCallback.onResponse(resultMap);
				commandCallback = null;
			}
			Logger2.debug(TAG, "decode error. clearing command running flag");
			commandRunning.set(false);
			executeNextCommand();
		}

		/**
		 * true means the connected device answered as expected and gives onConnected; false gives
		 * onDisconnected followed by onError.
		 */
		@Override
		public void a(boolean present) {
			Logger2.debug(TAG, "onSwiperHere::" + present);
			if (connectionCallback != null) {
				if (present) {
					connectionCallback.onConnected();
				} else {
					Logger2.debug(TAG, "Swiper is in Invalid state.");					
					connectionCallback.onDisconnected();
					connectionCallback.onError("Connected Device is not G4x");
				}
			}
		}

		@Override
		public void b() {
			Logger2.debug(TAG, "onNoDeviceDetected");
		}

		@Override
		public void b(String ksn) {
			Logger2.debug(TAG, "onGetKsnCompleted::" + ksn);
			if (pendingCommand == Command.RetrieveKSN) {
				Map<ResponseKey, Object> responseMap = new EnumMap<ResponseKey, Object>(ResponseKey.class);
				responseMap.put(ResponseKey.Command, Command.RetrieveKSN);
				if (!TextUtils.isEmpty(ksn)) {
					responseMap.put(ResponseKey.KSN, ksn);
					responseMap.put(ResponseKey.ResponseCode, ResponseCode.Success);
				} else {
					responseMap.put(ResponseKey.ResponseCode, ResponseCode.Error);
					responseMap.put(ResponseKey.ErrorCode, ErrorCode.ERROR_READING_KSN);
				}

				if (ksnCallback != null) {
					ksnCallback.onResponse(responseMap);
				}
				ksnCallback = null;
			}
		}

		@Override
		public void c() {
			Logger2.debug(TAG, "onWaitingForCardSwipe");
			if (commandCallback != null) {
				commandCallback.onEvent(ReaderEvent.WaitingforCardSwipe, "Waiting for card swipe...");
			}
			Logger2.debug(TAG, "waiting for swipe. clearing command running flag");
			commandRunning.set(false);
			executeNextCommand();
		}

		/**
		 * Only forwards a progress event; the final result comes from the decode callbacks.
		 */
		@Override
		public void d() {
			Logger2.debug(TAG, "onCardSwipeDetected");
			if (commandCallback != null) {
				commandCallback.onEvent(ReaderEvent.SwipeDetected, "Swipe detected...");
			}
		}

		@Override
		public void e() {
			Logger2.debug(TAG, "onInterrupted");
			if (ksnCallback != null) {
				sendCommandError(Command.RetrieveKSN, ErrorCode.ReaderInterrupted, ksnCallback);
			} else if (commandCallback != null) {
				sendCommandError(Command.WaitForMagneticCardSwipe, ErrorCode.ReaderInterrupted, commandCallback);
			}
			Logger2.debug(TAG, "interrupted. clearing command running flag");
			commandRunning.set(false);
			executeNextCommand();
		}

		@Override
		public void onDevicePlugged() {
			Logger2.debug(TAG, "onDevicePlugged");
			try {
				if (swiper != null) {
					if(swiper.d() == c.a.a.b_2.b_3.STATE_IDLE){
						swiper.f();
					}
				}
			} catch (IllegalStateException exception) {
				Logger2.debug(TAG, "Invalid state");
				if (connectionCallback != null) {
					connectionCallback.onError("Swiper is in invalid state.");
				}
			}
			Logger2.debug(TAG, "device plugged in. clearing command running flag");
			commandRunning.set(false);
			executeNextCommand();
		}

		@Override
		public void onDeviceUnplugged() {
			Logger2.debug(TAG, "onDeviceUnplugged");
			if (connectionCallback != null) {
				connectionCallback.onDisconnected();
			} else {
				Logger2.debug(TAG, "Swiper is in Invalid state.");
			}
			Logger2.debug(TAG, "device disconnected. clearing command running flag and command queue");
			commandRunning.set(false);
			commandQueue.clear();
		}

		@Override
		public void onTimeout() {
			Logger2.debug(TAG, "onTimeout");
			if (ksnCallback != null) {
				sendCommandError(Command.RetrieveKSN, ErrorCode.ReaderTimeout, ksnCallback);
				ksnCallback = null;
			} else if (commandCallback != null) {
				sendCommandError(Command.WaitForMagneticCardSwipe, ErrorCode.ReaderTimeout, commandCallback);
				commandCallback = null;
			}
		}

		@Override
		public void a(String errorMsg) {
			Logger2.debug(TAG, "onError::" + errorMsg);
			Map<ResponseKey, Object> responseMap = new EnumMap<ResponseKey, Object>(ResponseKey.class);
			responseMap.put(ResponseKey.ResponseCode, ResponseCode.Error);
			responseMap.put(ResponseKey.Command, pendingCommand);
			responseMap.put(ResponseKey.ErrorDetails, errorMsg);

			if (pendingCommand == Command.RetrieveKSN) {
				responseMap.put(ResponseKey.ErrorCode, ErrorCode.ERROR_READING_KSN);
				if (ksnCallback != null) {
					ksnCallback.onResponse(responseMap);
				}
			} else if (pendingCommand == Command.WaitForMagneticCardSwipe) {
				responseMap.put(ResponseKey.ErrorCode, ErrorCode.ReaderGeneralError);
				if (commandCallback != null) {
					commandCallback.onResponse(responseMap);
				}
			}
			Logger2.debug(TAG, "general device error. clearing command running flag");
			commandRunning.set(false);
			executeNextCommand();
		}

		@Override
		public void a(HashMap<String, String> decodeResult) {
			Logger2.debug(TAG, "onDecodeCompleted");
			Logger2.debug(TAG, "decode result keys: " + decodeResult.keySet());
			if (commandCallback != null) {
				Map<ResponseKey, Object> responseMap = new EnumMap<ResponseKey, Object>(ResponseKey.class);
				responseMap.put(ResponseKey.Command, Command.WaitForMagneticCardSwipe);
				// The packed value is always stored, built by the static a(...) from formatID,
				// encTrack and partialTrack even when some are null.
				responseMap.put(ResponseKey.PackedEncryptedTrack,
						c.a.a.b_2.a(decodeResult.get("formatID"), decodeResult.get("encTrack"), decodeResult.get("partialTrack")));
				// Each optional field is copied only when present, so a missing key is absent from
				// the response rather than mapped to null.
				if (decodeResult.get("encTrack") != null) {
					responseMap.put(ResponseKey.EncryptedTrack, decodeResult.get("encTrack"));
				}

				if (decodeResult.get("formatID") != null) {
					responseMap.put(ResponseKey.FormatID, decodeResult.get("formatID"));
				}

				if (decodeResult.get("partialTrack") != null) {
					responseMap.put(ResponseKey.PartialTrackData, decodeResult.get("partialTrack"));
				}

				if (decodeResult.get("track1Status") != null) {
					responseMap.put(ResponseKey.Track1Status, decodeResult.get("track1Status"));
				}

				if (decodeResult.get("track2Status") != null) {
					responseMap.put(ResponseKey.Track2Status, decodeResult.get("track2Status"));
				}

				if (decodeResult.get("ksn") != null) {
					responseMap.put(ResponseKey.KSN, decodeResult.get("ksn"));
				}

				if (decodeResult.get("maskedPAN") != null) {
					responseMap.put(ResponseKey.PAN, decodeResult.get("maskedPAN"));
				}

				if (decodeResult.get("cardholderName") != null) {
					responseMap.put(ResponseKey.CardHolderName, decodeResult.get("cardholderName"));
				}

				if (decodeResult.get("expiryDate") != null) {
					responseMap.put(ResponseKey.CardExpDate, decodeResult.get("expiryDate"));
				}

				responseMap.put(ResponseKey.ResponseCode, ResponseCode.Success);

				commandCallback.onResponse(responseMap);
				commandCallback = null;
			}
			Logger2.debug(TAG, "decode completed. clearing command running flag");
			commandRunning.set(false);
			executeNextCommand();
		}
	}

}
