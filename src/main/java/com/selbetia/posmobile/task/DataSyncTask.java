/*
 * Runs a background sync that pulls a store location's settings and catalogue from the POS web API
 * into local preferences and the config database. doInBackground first takes a process-wide
 * running flag, then fetches the location, which may end the sync early when its version is
 * unchanged. It then seeds unique-id generation from server time once per install, and finally
 * runs ten runners on parallel threads and joins them. Each runner retries its requests, records
 * timing and item counts, and leaves a result and error text that runFullSync folds into one
 * report. onPostExecute persists the new sync version only when the sync completed, and releases
 * the running flag.
 */
package com.selbetia.posmobile.task;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.utils.FileLogger;
import com.selbetia.pos.library.utils.ImageColorUtils;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ProviderType;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AliveDto;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.CategoryListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ManualItemTaxListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductTaxListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProviderConfigDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareListDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserListResponseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.constants.enums.SyncStatus;
import com.selbetia.posmobile.data.daos.MobileAgencyRegisterTemplatesDao;
import com.selbetia.posmobile.data.daos.MobileCategoryDao;
import com.selbetia.posmobile.data.daos.MobileProductDao;
import com.selbetia.posmobile.data.daos.MobileTagDao;
import com.selbetia.posmobile.data.daos.MobileUserDao;
import com.selbetia.posmobile.data.entities.AgencyRegisterTemplate;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.ConfigDatabase;
import com.selbetia.posmobile.util.HardwareSettings;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TerminalHelper;
import com.tmobile.posmobile.R;

import app.audit.logger.AuditLogger;
import app.pos.api.PosApiClient;
import app.api.gson.GsonHelper;
import app.api.filter.PagingQuery;
import app.api.expand.AccountExpandQuery;
import app.api.expand.RoleExpandQuery;
import app.api.expand.TemplateExpandQuery;
import app.db.config.ConfigDbHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background sync task whose progress values are strings and whose result is a SyncStatus; one
 * instance drives the location fetch, the id seeding and the parallel runners in that order.
 */
public class DataSyncTask extends AppAsyncTask<String, SyncStatus> {
	private static final String TAG = "com.selbetia.posmobile.b.h";
	/**
	 * Page size given to every paged runner's PagingQuery; all three paged runners share this one
	 * value.
	 */
	private static final int PAGE_SIZE = 3142;
	/**
	 * Retry limit for the runner loops; since attemptCount is bumped before each request and
	 * checked with <=, a request can be sent up to six times.
	 */
	private static final int MAX_ATTEMPTS = 5;
	/**
	 * Static, so it is shared by every instance; it is set in doInBackground and cleared in
	 * onPostExecute, and it keeps two syncs from running at once.
	 */
	private static final AtomicBoolean IS_RUNNING = new AtomicBoolean(false);
	/**
	 * mNewSyncVersion is filled by getLocation and only written to preferences in onPostExecute
	 * after a complete sync.
	 */
	private int mAccountId, mAccountLocationId, mNewSyncVersion;
	/**
	 * Set by getLocation from the location DTO and read by ReceiptLogoRunner; getLocation always
	 * runs before the runners start.
	 */
	private String mReceiptImageUrl;
	private boolean mForceSync;
	/**
	 * Built in runFullSync and read by updateProgress from runner threads to total the items
	 * downloaded.
	 */
	private List<SyncRunner> mRunners;
	
	/**
	 * Account and location ids are read once here, so a sync uses the ids in effect when the task
	 * was created.
	 */
	protected DataSyncTask(boolean forceSync) {
		mForceSync = forceSync;
		mAccountId = AppSettings.getAccountId();
		mAccountLocationId = AppSettings.getAccountLocationId();
	}
	
	/**
	 * Reports whether any instance currently holds the static running flag.
	 */
	public static boolean isRunning() {
		return IS_RUNNING.get();
	}
	
	private String getAuthToken() {
		return SessionManager.getAuthToken();
	}
	
	/**
	 * Fetches the account location with account, brand, payment, receipt, time clock and agency
	 * template data expanded, and copies its settings into preferences. It returns NotNeeded when
	 * the sync is not forced and the stored sync version equals the server's, Complete after the
	 * copy, and Error on a failed response or any exception thrown while copying.
	 */
	private SyncStatus getLocation() {
		AccountExpandQuery expand = new AccountExpandQuery();
		expand.setAccount(true);
		expand.setBrand(true);
		expand.setPaymentCardTypes(true);
		expand.setPaymentTypes(true);
		expand.setReceiptTypes(true);
		expand.setTimeClockConfiguration(true);
		expand.setAgencyRegisterTemplates(true);
        Response<AccountLocationResponseDto> response = new Response(
                PosApiClient.getAccountLocation(getAuthToken(), mAccountId, mAccountLocationId, expand)
        );
		
		if (response.isSuccessful()) {
			try {
				AccountLocationResponseDto dto = response.getDto();
				// Written before the version check, so the terms-of-service version is refreshed
				// even when the rest of the sync is skipped.
				Preferences.putInt(PreferenceKey.CURRENT_TOS_VERSION, dto.getCurrentTosVersion());

				mNewSyncVersion = response.getDto().getVersion();
				// The stored version defaults to -1, so a device that has never synced goes on to
				// the full copy unless the server reports -1.
				if (!mForceSync && Preferences.getInt(PreferenceKey.SYNC_VERSION, -1) == mNewSyncVersion) {
					return SyncStatus.NotNeeded;
				} else {
					Preferences.putString(PreferenceKey.ACCOUNT_LOCATION_NAME, dto.getName());
                    Preferences.putString(PreferenceKey.ACCOUNT_LOCATION_BUSINESS_INFO, getLocationBusinessInfo(dto));
					Preferences.putString(PreferenceKey.RECEIPT_HEADER, dto.getReceiptHeader());
					Preferences.putString(PreferenceKey.RECEIPT_FOOTER, dto.getReceiptFooter());
					Preferences.putString(PreferenceKey.RECEIPT_CONTACT_INFO, dto.getReceiptContactInfo());
					Preferences.putBoolean(PreferenceKey.RECEIPT_SHOW_USER_NAME, dto.isShowUserNameOnReceipt());
					Preferences.putBoolean(PreferenceKey.ALLOW_SPLIT_BALANCE, dto.isAllowSplitBalance());
					Preferences.putBoolean(PreferenceKey.ALLOW_SIGN_ON_SCREEN, dto.isAllowSignOnScreen());
					Preferences.putBoolean(PreferenceKey.IS_ENABLE_TRAINING_MODE, dto.isEnableTrainingMode());
					Preferences.putInt(PreferenceKey.CURRENT_TOS_VERSION, dto.getCurrentTosVersion());

					// Absent optional values get fixed defaults so the previous location's value
					// is never left behind: zero threshold here, then AVS None, tip method None,
					// an empty time zone id and the Restaurant account type.
					if (dto.getReceiptThreshold() != null) {
						Preferences.putString(PreferenceKey.SIGNATURE_THRESHOLD, dto.getReceiptThreshold().toString());
					} else {
						Preferences.putString(PreferenceKey.SIGNATURE_THRESHOLD, BigDecimal.ZERO.toString());
					}

					if (dto.getAvsType() != null) {
						Preferences.putInt(PreferenceKey.AVS_TYPE, dto.getAvsType().key);
					} else {
						Preferences.putInt(PreferenceKey.AVS_TYPE, AvsType.None.key);
					}

					Preferences.putBoolean(PreferenceKey.IS_GATEWAY_ENABLED, dto.isGatewayEnabled());

					if (dto.getTipMethod() != null) {
						Preferences.putInt(PreferenceKey.TIP_METHOD, dto.getTipMethod().key);
					} else {
						Preferences.putInt(PreferenceKey.TIP_METHOD, TipMethod.None.key);
					}

					Preferences.putBoolean(PreferenceKey.ALLOW_MANUAL_CARD_ENTRY, dto.isAllowManualCardEntry());

					if (dto.getTimeZone() != null) {
						Preferences.putString(PreferenceKey.TIMEZONE_ID, dto.getTimeZone().tzId);
					} else {
						Preferences.putString(PreferenceKey.TIMEZONE_ID, "");
					}

					Preferences.putBoolean(PreferenceKey.REQUIRE_CHECKOUT_ORDER_INFO, dto.isRequiresCheckoutOrderInfo());

					if (dto.getAccount() != null) {
						Preferences.putString(PreferenceKey.ACCOUNT_NAME, dto.getAccount().getName());
						AccountType accountType = dto.getAccount().getAccountType();

						if (accountType != null) {
							Preferences.putInt(PreferenceKey.ACCOUNT_TYPE, accountType.key);
						} else {
							Preferences.putInt(PreferenceKey.ACCOUNT_TYPE, AccountType.Restaurant.key);
						}

						// Unlike the values above, the PIN type gets no default; without one in
						// the DTO the earlier stored value stays.
						if (dto.getAccount().getPinTypeId() != null) {
							Preferences.putInt(PreferenceKey.PIN_TYPE, dto.getAccount().getPinTypeId().key);
						}
					} else {
						Preferences.putInt(PreferenceKey.ACCOUNT_TYPE, AccountType.Restaurant.key);
					}

					Preferences.putBoolean(PreferenceKey.ALLOW_SCREEN_LOCK_PIN, dto.isAllowScreenLockPin());

					// Null entries are skipped and each type is kept by its enum name, so a list
					// of only nulls stores an empty set.
					Set<String> paymentTypes = new HashSet<>();
					if (dto.getPaymentTypes() != null) {
						for (PaymentType paymentType : dto.getPaymentTypes()) {
							if (paymentType == null) {
								continue;
							}
							paymentTypes.add(paymentType.name());
						}
					}
					Preferences.putStringSet(PreferenceKey.PAYMENT_TYPES, paymentTypes);

					Set<String> paymentCardTypes = new HashSet<>();
					if (dto.getPaymentCardTypes() != null) {
						for (PaymentCardType paymentCardType : dto.getPaymentCardTypes()) {
							if (paymentCardType == null) {
								continue;
							}
							paymentCardTypes.add(paymentCardType.name());
						}
					}
					Preferences.putStringSet(PreferenceKey.PAYMENT_CARD_TYPES, paymentCardTypes);

					Set<String> receiptTypes = new HashSet<>();
					if (dto.getReceiptTypes() != null) {
						for (ReceiptType receiptType : dto.getReceiptTypes()) {
							if (receiptType == null) {
								continue;
							}
							receiptTypes.add(receiptType.name());
						}
					}
					// The receipt option is written only when present, keeping the previous value
					// otherwise.
					if (dto.getReceiptOption() != null) {
						Preferences.putInt(PreferenceKey.RECEIPT_OPTION, dto.getReceiptOption().key);
					}
					Preferences.putStringSet(PreferenceKey.RECEIPT_TYPES, receiptTypes);
					mReceiptImageUrl = dto.getReceiptLogoUrl();

					Preferences.putBoolean(PreferenceKey.IS_MANUAL_TAX_FREE_ITEM_ENABLED, dto.isManualTaxFreeItemEnabled());
					Preferences.putBoolean(PreferenceKey.IS_ORDER_TAX_EXEMPT_ENABLED, dto.isEnableOrderTaxExempt());
					Preferences.putBoolean(PreferenceKey.IS_PIN_LOGIN_ENABLED,dto.isEnablePinLogin());
					Preferences.putBoolean(PreferenceKey.IS_TERMINAL_GIFT_CARD_PROCESSING,dto.isTerminalGiftCardProcessing());
					Preferences.putBoolean(PreferenceKey.IS_GIFT_CARD_ENABLED,dto.isGiftCardEnabled());
					Preferences.putBoolean(PreferenceKey.IS_DISMISS_RECEIPT,dto.isDismissReceipt());

					// Brand information
					Preferences.putString(PreferenceKey.BRAND_PORTAL_URL, dto.getBrand().getPortalUrl());
					Preferences.putInt(PreferenceKey.BRAND_SUPPORT_TYPE, dto.getBrand().getBrandSupportType().key);
					Preferences.putString(PreferenceKey.BRAND_SUPPORT_URL, dto.getBrand().getSupportUrl());
					Preferences.putString(PreferenceKey.BRAND_HELP_URL, dto.getBrand().getHelpUrl());
					// Every brand value is read through dto.getBrand(), so an exception here is
					// caught below and the method returns Error.
					Preferences.putInt(PreferenceKey.ORGANIZATION_ID, dto.getBrand().getOrganizationId());

					// Supported hardware ids
					if (dto.getSupportedHardwareIds() != null) {
						// The hardware id list is stored as one JSON string built with Gson.
						String supportedAccessoryIds = GsonHelper.createGson(false).toJson(dto.getSupportedHardwareIds());
						Preferences.putString(PreferenceKey.LOCATION_SUPPORTED_HARDWARE_IDS, supportedAccessoryIds);
					}

					// Set agency templates to allow retrieval in register hardware runner
					if (dto.getAgencyRegisterTemplates() != null && dto.getAgencyRegisterTemplates().isEmpty() == false) {
						// The same template list feeds both the agency register template and
						// register hardware template DAOs; HardwareSettingsRunner later looks
						// templates up by hardware id.
						Preferences.putBoolean(PreferenceKey.LOCATION_TERMINALS_SUPPORTED, true);
						ConfigDatabase.getInstance().getAgencyRegisterTemplatesDao().setAgencyRegisterTemplates(dto.getAgencyRegisterTemplates());
						ConfigDatabase.getInstance().getRegisterHardwareTemplatesDao().setRegisterHardwareTemplates(dto.getAgencyRegisterTemplates());
					} else {
						Preferences.putBoolean(PreferenceKey.LOCATION_TERMINALS_SUPPORTED, false);
					}
				}

				return SyncStatus.Complete;
			} catch (Exception ex) {
				AppLogger.logError(TAG, ex, getErrorText("getLocation()", ex));
			}
		} else {
			AppLogger.logWarning(TAG, getErrorText("getLocation()", response));
		}
		
		return SyncStatus.Error;
	}

    /**
     * Builds the location's business info as three lines: the first street line, then city, state
     * and zip separated by commas, then the phone number; String.format writes any null field as
     * the text null.
     */
    private String getLocationBusinessInfo(AccountLocationResponseDto dto) {
        return String.format("%s\n%s, %s, %s\n%s",
                dto.getStreetAddress1(),
                dto.getCity(),
                dto.getState(),
                dto.getZip(),
                dto.getPhone()
        );
    }

    /**
     * Seeds unique id generation from the server's current time, just once per install: a stored
     * seed of zero means none yet. Returns NotNeeded when a seed exists, Complete when
     * UniqueIdGenerator accepts the date, and Error otherwise.
     */
    private SyncStatus seedNumberGenerator() {
        // Only need to initialize this data once for each install...
        if (Preferences.getLong(PreferenceKey.NUMBER_GENERATION_SEED, 0L) != 0L) {
            return SyncStatus.NotNeeded;
        }

        Response<AliveDto> response = new Response(PosApiClient.checkAlive());
        if (response.isSuccessful()) {
            try {
                Date initializationDate = response.getDto().getServerCurrentDateTime();
                if (initializationDate != null) {
                    // The seed is stored before initFromDate runs, so even when that call returns
                    // false a later sync sees a nonzero seed and skips this step.
                    Preferences.putLong(PreferenceKey.NUMBER_GENERATION_SEED, initializationDate.getTime());
                    if (UniqueIdGenerator.initFromDate(initializationDate) == true) {
                        return SyncStatus.Complete;
                    }
                }
            } catch(Exception ex) {
                AppLogger.logError(TAG, ex, getErrorText("seedNumberGenerator()", ex));
            }
        }

        return SyncStatus.Error;
    }

    /**
     * Flips which config database file ConfigDbHelper marks as primary; runFullSync calls it
     * before its runners start and again if the sync fails, so a failed sync ends with the same
     * selection as before it.
     */
    private void switchDbFile() {
        boolean isPrimary = ConfigDbHelper.isDbPrimary(getApp());
        if (isPrimary == true) {
            ConfigDbHelper.setDbPrimary(getApp(), false);
        } else {
            ConfigDbHelper.setDbPrimary(getApp(), true);
        }
    }

    /**
     * Runs all ten runners on their own threads, waits for each, then builds a provisioning report
     * from the runners' counters. It returns Error if any runner ended with Error and Complete
     * otherwise, and the whole run is measured by a Firebase Performance trace.
     */
    private SyncStatus runFullSync() {
    	Trace runFullSync = FirebasePerformance.startTrace("runFullSync");
		// Must come before the runners start so their writes follow the switched selection.
		switchDbFile();
		mRunners = new ArrayList();

		mRunners.add(new RegisterRunner());
		mRunners.add(new GatewayProviderConfigRunner());
		mRunners.add(new CategoriesRunner());
		mRunners.add(new ProductsRunner(PAGE_SIZE));
		mRunners.add(new TagsRunner());
		mRunners.add(new TagProductAssnRunner(PAGE_SIZE));
		mRunners.add(new ProductTaxesRunner(PAGE_SIZE));
		mRunners.add(new UsersRunner());
		mRunners.add(new ReceiptLogoRunner(mReceiptImageUrl));
		mRunners.add(new HardwareSettingsRunner());

		// Start time for the total sync time logged below, which is whole seconds from integer
		// division.
		final long startTime = new Date().getTime();
		List<Thread> threads = new ArrayList<>();

		// Create threads from runners
		for (SyncRunner runner : mRunners) {
			threads.add(new Thread(runner));
		}

		// Start all threads
		for(Thread t : threads) {
			t.start();
		}

		// Wait for all threads to finish before finishing full sync
		for(Thread t : threads) {
			try {
				// An interrupted join is logged and the loop moves to the next thread; the report
				// still reads whatever that runner recorded.
				t.join();
			} catch (InterruptedException e) {
				AppLogger.logError(TAG, e, "Exception caught while processing runFullSync()");
			}
		}

		SyncStatus result = SyncStatus.Complete;
		StringBuilder errors = new StringBuilder();
		errors.append("PROVISIONING REPORT:\n");
		for(SyncRunner sync : mRunners) {
			String runnerName  = sync.getClass().getSimpleName();
			SyncStatus status  = sync.getResult();
			int pageCount      = sync.getPageCount();
			int totalAttempts  = sync.getTotalAttempts();
			// Times are recorded in milliseconds and shown in seconds, so 1500 ms prints as 1.5s.
			double shortestTime = (double) sync.getShortestTime() / 1000d;
			double longestTime  = (double) sync.getLongestTime() / 1000d;
			String errorText    = sync.errorText;

			errors.append(runnerName);
			errors.append(": ");
			errors.append(status);

			if (pageCount > 0) {
				errors.append(" / ");
				errors.append("Total Pages: ");
				errors.append(pageCount);
			}

			// Repeats are attempts beyond the one needed per request: a runner without pages that
			// took 3 attempts shows 2, and a paged runner with 3 pages and 4 attempts shows 1.
			if (totalAttempts > 1) {
				int numRepeats = totalAttempts - 1;
				if (pageCount > 0) {
					numRepeats = totalAttempts - pageCount;
				}

				if (numRepeats > 0) {
					errors.append(" / ");
					errors.append("REPEAT REQUESTS: ");
					errors.append(numRepeats);
				}
			}

			// When the shortest and longest request times match, as for a runner that made one
			// request, a single Time value is printed.
			if (shortestTime != longestTime) {
				errors.append(" / ");
				errors.append("Shortest Time: ");
				errors.append(shortestTime);
				errors.append("s");
				errors.append(" / ");
				errors.append("Longest Time: ");
				errors.append(longestTime);
				errors.append("s");
			} else {
				errors.append(" / ");
				errors.append("Time: ");
				errors.append(shortestTime);
				errors.append("s");
			}

			// One Error result is enough to make the whole sync fail, and its error text is added
			// to the report.
			if (status == SyncStatus.Error) {
				errors.append(" / ");
				errors.append("ERROR INFO: ");
				errors.append(errorText);
				result = SyncStatus.Error;
			}

			errors.append("\n");
		}

		String errorText = errors.toString();

		final long endTime = new Date().getTime();
		final long totalTime = endTime - startTime;
		final long totalTimeInSeconds = totalTime / 1000;
		AppLogger.logInfo(TAG, "TOTAL SYNC TIME: [%d]s", totalTimeInSeconds);
		// On failure the database selection is flipped back and the report goes to the audit log
		// as well as the app log.
		if (result != SyncStatus.Complete) {
			switchDbFile();
			AuditLogger.logDebug(TAG, AuditEvent.Generic, String.format("Provisioning Error: %s", errorText));
			AppLogger.logWarning(TAG, "Provisioning Error: %s", errorText);
		} else {
			AppLogger.logInfo(TAG, errorText);
		}

		runFullSync.stop();
        return result;
    }

	/**
	 * Publishes a progress string made of the sync label and, once any items have arrived, the
	 * total items counted across all runners; runners call it from their own threads after every
	 * addProgress.
	 */
	private void updateProgress() {
		StringBuilder percentComplete = new StringBuilder();
		percentComplete.append(getApp().getString(R.string.progress_sync));
		int total = 0;
		for (SyncRunner s : mRunners) {
			total += s.getItemCount();
		}

		if (total > 0) {
			percentComplete.append(" ");
			percentComplete.append(total);
			percentComplete.append(" ");
			percentComplete.append(getApp().getString(R.string.progress_sync_label_downloaded));
		}
		String progress = percentComplete.toString();
		publishProgress(progress);
	}
	
	private String getErrorText(Exception ex) {
		return getErrorText(null, ex);
	}
	
	/**
	 * Joins the optional context message and the exception's toString with " :: ".
	 */
	private String getErrorText(String message, Exception ex) {
		if (message != null) {
			return message + " :: " + ex.toString();
		} else {
			return ex.toString();
		}
	}
	
	private String getErrorText(Response response) {
		return getErrorText(null, response);
	}
	
	/**
	 * Builds error text from up to four parts joined with " :: ": the message, the HTTP status
	 * key, the server message and a timeout note when the DTO is null; absent parts are left out
	 * with their separator, so a null DTO and nothing else yields only the note.
	 */
	private String getErrorText(String message, Response response) {
		StringBuilder sb = new StringBuilder();
		
		// CUSTOM MESSAGE
		if (message != null) {
			sb.append(message);
		}
		
		// STATUS CODE
		int statusCode = response.getHttpStatusCode() != null ? response.getHttpStatusCode().key : -1;
		if (statusCode != -1) {
			if (sb.length() > 0) {
				sb.append(" :: ");
			}
			sb.append(statusCode);
		}
		
		// SERVER ERROR
		if (!TextUtils.isEmpty(response.getMessage())) {
			if (sb.length() > 0) {
				sb.append(" :: ");
			}
			sb.append(response.getMessage());
		}
		
		// COMMUNICATION ERROR
		if (response.isDtoNull()) {
			if (sb.length() > 0) {
				sb.append(" :: ");
			}
			sb.append("Response object null, most likely due to timeout");
		}
		
		return sb.toString();
	}
	
	@Override
	protected SyncStatus doInBackground(Void... params) {
		// compareAndSet acquires the shared flag atomically; a second task started while one runs
		// returns Busy without touching the flag.
		if (IS_RUNNING.compareAndSet(false, true)) {
			AppLogger.logInfo(TAG, "starting data sync task");
		} else {
			return SyncStatus.Busy;
		}
		
		// MAKE SURE WE'RE LINKED UP PROPERLY
		SyncStatus getLocationStatus = getLocation();
		if (getLocationStatus == SyncStatus.NotNeeded) {
			return SyncStatus.NotNeeded;
		} else if (getLocationStatus == SyncStatus.Error) {
			return SyncStatus.Error;
		}

		// USE SERVER TIME TO SEED UNIQUE ID NUMBER GENERATION
		SyncStatus seedStatus = seedNumberGenerator();
		// NotNeeded from the seed step means a seed already exists, and the sync goes on.
		if (seedStatus == SyncStatus.Error) {
			return SyncStatus.Error;
		}
		
		// RUN REST OF SYNC
		SyncStatus syncStatus = runFullSync();
        if (syncStatus == SyncStatus.Error) {
            return syncStatus;
        }

		publishProgress(getApp().getString(R.string.progress_finishing_sync));
		String configDbPath = ConfigDbHelper.getDbFileName(getApp());
		FileLogger.logDatabaseRetrievalPath(configDbPath);
		return syncStatus;
	}

	@Override
	protected void onPostExecute(SyncStatus result) {
		super.onPostExecute(result);
		if (result == SyncStatus.NotNeeded) {
			AppLogger.logInfo(TAG, "sync not needed");
		} else if (result == SyncStatus.Complete) {
            // The database version value is stored as it stands alongside the sync version.
            Preferences.putInt(PreferenceKey.SYNC_DB_VERSION, 4);
			Preferences.putInt(PreferenceKey.SYNC_VERSION, mNewSyncVersion);
			SessionManager.setFullSyncComplete(true);
			SessionManager.recordFullSyncTime();
			AppLogger.logInfo(TAG, "sync complete");
		} else if (result == SyncStatus.Error) {
			AppLogger.logWarning(TAG, "sync error");
		} else if (result == SyncStatus.Busy) {
			AppLogger.logWarning(TAG, "sync busy");
		} else {
			// Any result other than the four handled above throws, including null.
			throw new IllegalStateException("SyncResult not set properly");
		}
		
		// A Busy task never acquired the flag, so clearing it here would release the flag held by
		// the task still running.
		if (result != SyncStatus.Busy) {
			IS_RUNNING.set(false);
		}
	}
	
	/**
	 * Base for each unit of sync work run on its own thread; it holds the result, error text and
	 * counters runFullSync reads after join. Subclasses set result to Error first and change it to
	 * Complete only once their data is stored.
	 */
	private abstract class SyncRunner implements Runnable {
		/**
		 * itemCount, result and errorText are written by the runner's thread and read by
		 * runFullSync after join, and by updateProgress while runners are still going.
		 */
		int itemCount;
		SyncStatus result;
		String errorText;
    	/**
    	 * attemptCount is reset for each request and governs retries; totalAttempts is never reset
    	 * and feeds the repeat count in the report.
    	 */
    	private int attemptCount;
    	private int totalAttempts;
    	private int pageCount;
		private long requestStartTime;
		private long shortestTime;
		private long longestTime;

    	/**
    	 * Keeps the shortest and longest request times seen; a stored zero means no sample yet, so
    	 * the first timed request sets both.
    	 */
    	private void recordElapsedTime() {
			long requestEndTime = System.currentTimeMillis();
			long elapsedTime = requestEndTime - requestStartTime;
			if (shortestTime == 0) {
				shortestTime = elapsedTime;
			} else {
				if (elapsedTime < shortestTime) {
					shortestTime = elapsedTime;
				}
			}

			if (longestTime == 0) {
				longestTime = elapsedTime;
			} else {
				if (elapsedTime > longestTime) {
					longestTime = elapsedTime;
				}
			}
		}

    	int getItemCount() {
    		return itemCount;
    	}

    	SyncStatus getResult() {
    		return result;
    	}

		long getShortestTime() {
			return shortestTime;
		}

		long getLongestTime() {
			return longestTime;
		}

    	int getTotalAttempts() {
    		return totalAttempts;
    	}

    	int getPageCount() {
    		return pageCount;
    	}

    	int getAttemptCount() {
    		return attemptCount;
    	}

    	/**
    	 * Raises both the per-request and total counters and logs the attempt number for this
    	 * runner's class.
    	 */
    	void recordAttempt() {
    		attemptCount ++;
			totalAttempts++;
			AppLogger.logInfo(TAG, getClass().getSimpleName() + " Attempt #: " + attemptCount);
		}

		void recordPage() {
    		pageCount++;
		}

		/**
		 * finishRequest must follow a startRequest, since the elapsed time is measured from the
		 * last recorded start.
		 */
		void finishRequest() {
    		recordElapsedTime();
		}

    	void startRequest() {
    		requestStartTime = System.currentTimeMillis();
    	}

    	void resetAttempts() {
    		attemptCount = 0;
    	}
    	
    	/**
    	 * A null list adds nothing, and progress is not published.
    	 */
    	void addItems(List<? extends BaseDto> items) {
    		if (items != null) {
    			addProgress(items.size());
    		}
    	}
    	
    	void addProgress(int quantity) {
			itemCount += quantity;
			updateProgress();
		}
	}

	/**
	 * Adds cursor paging to a runner; the paged subclasses call resetPaging before fetching and
	 * keep requesting while the previous and next cursors from the last response differ.
	 */
	private abstract class PagedRunner extends SyncRunner {
		PagingQuery request;
		boolean firstPage;
		int previousCursor, nextCursor, pageSize;

		PagedRunner(int pageSize) {
			this.pageSize = pageSize;
			request = new PagingQuery();
			resetPaging();
		}

		/**
		 * Starts paging from cursor 0 and marks the next stored page as the first.
		 */
		void resetPaging() {
			request.setPageSize(this.pageSize);
			request.setCursor(0);
			previousCursor = 0;
			nextCursor = 0;
			firstPage = true;
		}
	}

	/**
	 * Fetches this register with its agency template expanded, then stores the register name,
	 * order number series and, when present, the agency template id.
	 */
	private class RegisterRunner extends SyncRunner {
		@Override
		public void run() {
			result = SyncStatus.Error;

			resetAttempts();
			Response<RegisterResponseDto> response = null;
			// Breaks on the first successful response; after the last failed attempt the final
			// response is kept for the error text.
			while (getAttemptCount() <= MAX_ATTEMPTS) {
				recordAttempt();
				startRequest();

				TemplateExpandQuery expand = new TemplateExpandQuery();
				expand.setAgencyRegisterTemplates(true);
				response = new Response(PosApiClient.getRegister(getAuthToken(), AppSettings.getRegisterId(), expand));
				finishRequest();

				if (response.isSuccessful()) {
					break;
				}
			}

			if (response != null && response.isSuccessful()) {
				addProgress(1);
				try {
					// A successful response with a null DTO still counts as Complete, with nothing
					// stored.
					if (response.getDto() != null) {
						AppSettings.setRegisterName(response.getDto().getName());
						AppSettings.setRegisterOrderNumberSeries(response.getDto().getOrderNumberSeries());

						if (response.getDto().getAgencyRegisterTemplate() != null) {
							AppSettings.setAgencyRegisterTemplateId(response.getDto().getAgencyRegisterTemplate().getId());
						}
					}

					result = SyncStatus.Complete;
				} catch (Exception ex) {
					errorText = getErrorText(ex);
					AppLogger.logError(TAG, ex, "Exception caught while running RegisterRunner with errorText = [%s]", errorText);
				}
			} else {
				errorText = getErrorText(response);
			}
		}
	}

	/**
	 * Fetches the gateway provider config for this location and stores the provider type key and
	 * its data as a JSON map.
	 */
	private class GatewayProviderConfigRunner extends SyncRunner {
		@Override
		public void run() {
			result = SyncStatus.Error;

			resetAttempts();
			Response<ProviderConfigDto> response = null;
			while (getAttemptCount() <= MAX_ATTEMPTS) {
				recordAttempt();
				startRequest();
				response = new Response(PosApiClient.getProviderConfig(getAuthToken(), mAccountLocationId, ProviderType.Gateway));
				finishRequest();
				
				if (response.isSuccessful()) {
					break;
				}
			}
			
			if (response != null && response.isSuccessful()) {
				addProgress(1);
				try {
					if (response.getDto() != null) {
						// Both values are written only when type and data are both present;
						// otherwise nothing is stored and the runner still completes.
						if (response.getDto().getProviderType() != null && response.getDto().getData() != null) {
							Preferences.putInt(PreferenceKey.LOCATION_GATEWAY_PROVIDER_TYPE, response.getDto().getProviderType().key);

							String providerDataJson = GsonHelper.toJsonMap(response.getDto().getData());
							Preferences.putString(PreferenceKey.LOCATION_GATEWAY_PROVIDER_DATA, providerDataJson);
						}
					}

					result = SyncStatus.Complete;
				} catch (Exception ex) {
					errorText = getErrorText(ex);
					AppLogger.logError(TAG, ex, "Exception caught while running GatewayProviderConfigRunner with errorText = [%s]", errorText);
				}
			} else {
				errorText = getErrorText(response);
			}
		}
	}

	/**
	 * Fetches all categories and hands the list to the category DAO.
	 */
	private class CategoriesRunner extends SyncRunner {
		@Override
		public void run() {
			result = SyncStatus.Error;
			MobileCategoryDao dao = ConfigDatabase.getInstance().getCategoryDao();

			resetAttempts();
			Response<CategoryListResponseDto> response = null;
			while (getAttemptCount() <= MAX_ATTEMPTS) {
				recordAttempt();
				startRequest();
				response = new Response(PosApiClient.getCategories(getAuthToken()));
				finishRequest();

				if (response.isSuccessful()) {
					break;
				}
			}

			if (response != null && response.isSuccessful()) {
				// Items are counted before the DAO write, so progress can include categories whose
				// write then failed.
				addItems(response.getDto().getCategories());

				try {
					dao.setCategories(response.getDto().getCategories());
					result = SyncStatus.Complete;
				} catch(Exception ex) {
					errorText = getErrorText(ex);
					AppLogger.logError(TAG, ex, "Exception caught while running CategoriesRunner with errorText = [%s]", errorText);
				}
			} else {
				errorText = getErrorText(response);
			}
		}
	}

	/**
	 * Fetches products page by page, passing each page to the product DAO, then builds the product
	 * cache once every page is stored.
	 */
	private class ProductsRunner extends PagedRunner {
		ProductsRunner(int pageSize) {
			super(pageSize);
		}

		@Override
		public void run() {
			result = SyncStatus.Error;
			MobileProductDao dao = ConfigDatabase.getInstance().getProductDao();

			resetPaging();
			// firstPage forces at least one request; afterwards the loop stops once a response
			// reports equal previous and next cursors.
			while (previousCursor != nextCursor || firstPage) {
				recordPage();

				Response<ProductListResponseDto> response = null;
				resetAttempts();
				while (getAttemptCount() <= MAX_ATTEMPTS) {
					recordAttempt();
					startRequest();
					response = new Response(PosApiClient.getProducts(getAuthToken(), request));
					finishRequest();
					// A success with null data counts as a failed attempt and is retried like an
					// HTTP failure.
					if (response.isSuccessful() && response.getDto().getData() != null) {
						break;
					}
				}

				if (response != null && response.isSuccessful() && response.getDto().getData() != null) {
					addItems(response.getDto().getData());

					try {
						// firstPage is true only for the first stored page, letting the DAO tell
						// the first batch from later ones.
						dao.setProducts(response.getDto().getData(), firstPage);
						firstPage = false;
					} catch(Exception ex) {
						errorText = getErrorText(ex);
						AppLogger.logError(TAG, ex, "Exception caught while running ProductsRunner with errorText = [%s]", errorText);
						return;
					}

					previousCursor = response.getDto().getPreviousCursor();
					nextCursor = response.getDto().getNextCursor();
					// A next cursor of 0 leaves the request's cursor unchanged.
					if (nextCursor != 0) {
						request.setCursor(nextCursor);
					}
				} else if (response != null && response.isSuccessful() && response.getDto().getData() == null) {
					errorText = "Response successful but no data returned";
					return;
				} else {
					errorText = getErrorText(response);
					return;
				}
			}

			try {
				// Runs only after the last page, so the cache is built from the full product set.
				dao.setProductsCache();
			} catch(Exception ex) {
				errorText = getErrorText(ex);
				AppLogger.logError(TAG, ex, "Exception caught while running ProductsRunner - linkCategory with errorText = [%s]", errorText);
				return;
			}

			result = SyncStatus.Complete;
		}
	}

	/**
	 * Fetches order entry tags, replaces the stored tags with them and puts a built-in manual
	 * entry tag in front.
	 */
	private class TagsRunner extends SyncRunner {
		/**
		 * Returns an array one longer than the DTO list: index 0 is the manual entry tag with id
		 * -4 and ordinal -10, open the whole day at zero price, and each DTO i lands at index i +
		 * 1.
		 */
		private Tag[] buildTags(List<OrderEntryTagResponseDto> dtos) {
			BigDecimal price = BigDecimal.ZERO;
			GlyphType glyphType = GlyphType.Restaurant;

			int size = dtos.size() + 1; // MANUAL ENTRY ITEM + DTO ITEMS
			Tag[] tags = new Tag[size];

			// CREATE MANUAL ENTRY ITEM
			Tag manualTag = new Tag();
			manualTag.setId(-4);
			manualTag.setRevisionDateTime(new Date());
			manualTag.setName(PosMobileApp.getInstance().getString(R.string.current_order_tag_name_manual_entry));
			manualTag.setOrdinal(-10);
			manualTag.setColor(convertColor(ContextCompat.getColor(PosMobileApp.getInstance(), R.color.purple)));
			manualTag.setStartTime("00:00:00");
			manualTag.setEndTime("23:59:59");
			manualTag.setGlyph(formatGlyph("0"));
			manualTag.setGlyphType(glyphType);
			manualTag.setPrice(price);
			tags[0] = manualTag;

			// CREATE DTO ITEMS
			for(int i = 1; i < tags.length; i++) {
				OrderEntryTagResponseDto dto = dtos.get(i - 1);

				Tag dtoTag = new Tag();
				dtoTag.setId(dto.getId());
				dtoTag.setRevisionDateTime(dto.getRevisionDateTime());
				dtoTag.setName(dto.getName());
				dtoTag.setOrdinal(dto.getOrdinal());
				dtoTag.setColor(convertColor(dto.getColor()));
				dtoTag.setStartTime(dto.getStartTime());
				dtoTag.setEndTime(dto.getEndTime());
				dtoTag.setGlyph(formatGlyph(dto.getGlyph()));
				dtoTag.setGlyphType(dto.getGlyphType());
				dtoTag.setPrice(dto.getPrice());

				tags[i] = dtoTag;
			}

			return tags;
		}

		/**
		 * Reads the glyph as a hexadecimal code and returns that single character, so "41" gives
		 * 0x41, which is 65, and so "A"; an empty string or a parse failure gives null.
		 */
		String formatGlyph(String glyph) {
			if (!glyph.isEmpty()) {
				try {
					char c = (char) Integer.parseInt(glyph, 16);
					return Character.toString(c);
				} catch (Exception ex) {
					AppLogger.logError(TAG, ex, "Exception caught while processing getFormattedGlyph with glyph [%s]", glyph);
					return null;
				}
			}

			return null;
		}

		@Override
		public void run() {
			result = SyncStatus.Error;
			MobileTagDao dao = ConfigDatabase.getInstance().getTagDao();

			resetAttempts();
			Response<OrderEntryTagListResponseDto> response = null;
			while (getAttemptCount() <= MAX_ATTEMPTS) {
				recordAttempt();
				startRequest();
				response = new Response(PosApiClient.getOrderEntryTags(getAuthToken()));
				finishRequest();

				if (response.isSuccessful()) {
					break;
				}
			}

			if (response != null && response.isSuccessful()) {
				addItems(response.getDto().getTags());

				try {
					// Existing tags are deleted before the new set is added, so the stored set
					// always comes from this response.
					dao.deleteTags();
					dao.addTags(buildTags(response.getDto().getTags()));
					result = SyncStatus.Complete;
				} catch(Exception ex) {
					errorText = getErrorText(ex);
					AppLogger.logError(TAG, ex, "Exception caught while running TagsRunner with errorText = [%s]", errorText);
				}
			} else {
				errorText = getErrorText(response);
			}
		}

		/**
		 * Color conversion is delegated to ImageColorUtils.normalizeColor for both the manual tag
		 * and server tags.
		 */
		int convertColor(int color) {
			return ImageColorUtils.normalizeColor(color);
		}
	}

	/**
	 * Pages through tag to product associations in the same way as ProductsRunner, storing each
	 * page with the tag DAO, but with no cache step at the end.
	 */
	private class TagProductAssnRunner extends PagedRunner {
		TagProductAssnRunner(int pageSize) {
			super(pageSize);
		}

		@Override
		public void run() {
			result = SyncStatus.Error;
			MobileTagDao dao = ConfigDatabase.getInstance().getTagDao();

			resetPaging();
			while (previousCursor != nextCursor || firstPage) {
				recordPage();

				Response<OrderEntryTagProductAssnListResponseDto> response = null;
				resetAttempts();
				while (getAttemptCount() <= MAX_ATTEMPTS) {
					recordAttempt();
					startRequest();
					response = new Response(PosApiClient.getOrderEntryTagProductAssns(getAuthToken(), request));
					finishRequest();
					if (response.isSuccessful() && response.getDto().getData() != null) {
						break;
					}
				}

				if (response != null && response.isSuccessful() && response.getDto().getData() != null) {
					addItems(response.getDto().getData());

					try {
						dao.setTagProductAssociations(response.getDto().getData(), firstPage);
						firstPage = false;
					} catch(Exception ex) {
						errorText = getErrorText(ex);
						AppLogger.logError(TAG, ex, "Exception caught while running TagProductAssnRunner with errorText = [%s]", errorText);
						return;
					}

					previousCursor = response.getDto().getPreviousCursor();
					nextCursor = response.getDto().getNextCursor();
					if (nextCursor != 0) {
						request.setCursor(nextCursor);
					}
				} else if (response != null && response.isSuccessful() && response.getDto().getData() == null) {
					errorText = "Response successful but no data returned";
					return;
				} else {
					errorText = getErrorText(response);
					return;
				}
			}

			result = SyncStatus.Complete;
		}
	}

	/**
	 * Pages through product taxes like ProductsRunner, then makes one extra request for manual
	 * item taxes and stores them through the same DAO call.
	 */
	private class ProductTaxesRunner extends PagedRunner {
		ProductTaxesRunner(int pageSize) {
			super(pageSize);
		}

		@Override
		public void run() {
			result = SyncStatus.Error;
			MobileProductDao dao = ConfigDatabase.getInstance().getProductDao();

			resetPaging();
			while (previousCursor != nextCursor || firstPage) {
				recordPage();

				Response<ProductTaxListResponseDto> response = null;
				resetAttempts();
				while (getAttemptCount() <= MAX_ATTEMPTS) {
					recordAttempt();
					startRequest();
					response = new Response(PosApiClient.getProductTaxes(getAuthToken(), request));
					finishRequest();
					if (response.isSuccessful() && response.getDto().getData() != null) {
						break;
					}
				}

				if (response != null && response.isSuccessful() && response.getDto().getData() != null) {
					addItems(response.getDto().getData());

					try {
						dao.setProductTaxes(response.getDto().getData(), firstPage);
						firstPage = false;
					} catch(Exception ex) {
						errorText = getErrorText(ex);
						AppLogger.logError(TAG, ex, "Exception caught while running ProductTaxRunner with errorText = [%s]", errorText);
						return;
					}

					previousCursor = response.getDto().getPreviousCursor();
					nextCursor = response.getDto().getNextCursor();
					if (nextCursor != 0) {
						request.setCursor(nextCursor);
					}
				} else if (response != null && response.isSuccessful() && response.getDto().getData() == null) {
					errorText = "Response successful but no data returned";
					return;
				} else {
					errorText = getErrorText(response);
					return;
				}
			}

			// Manual item taxes come from a separate request and are added to the taxes stored above
			resetPaging();
			// The manual tax request counts as one more page in the report, so the repeat count
			// stays right.
			recordPage();
			// Marked as not first so this batch is treated like a later page.
			firstPage = false;
			Response<ManualItemTaxListResponseDto> response = null;
			resetAttempts();
			while (getAttemptCount() <= MAX_ATTEMPTS) {
				recordAttempt();
				startRequest();
				response = new Response(PosApiClient.getManualItemTaxes(getAuthToken()));
				finishRequest();
				if (response.isSuccessful() && response.getDto().getManualItemTaxes() != null) {
					break;
				}
			}

			if (response != null && response.isSuccessful() && response.getDto().getManualItemTaxes() != null) {
				addItems(response.getDto().getManualItemTaxes());

				try {
					dao.setProductTaxes(response.getDto().getManualItemTaxes(), false);
				} catch(Exception ex) {
					errorText = getErrorText(ex);
					AppLogger.logError(TAG, ex, "Exception caught while running ProductTaxesRunner with errorText = [%s]", errorText);
					return;
				}

			} else if (response != null && response.isSuccessful() && response.getDto().getManualItemTaxes() == null) {
				errorText = "Response successful but no data returned";
				return;
			} else {
				errorText = getErrorText(response);
				return;
			}

			result = SyncStatus.Complete;
		}
	}

	/**
	 * Fetches users with their role permissions expanded and passes the list to the user DAO.
	 */
	private class UsersRunner extends SyncRunner {
		@Override
		public void run() {
			result = SyncStatus.Error;
			MobileUserDao dao = ConfigDatabase.getInstance().getUserDao();

			RoleExpandQuery expand = new RoleExpandQuery();
			expand.setPermissions(true);

			resetAttempts();
			Response<UserListResponseDto> response = null;
			while (getAttemptCount() <= MAX_ATTEMPTS) {
				recordAttempt();
				startRequest();
				response = new Response(PosApiClient.getUsers(getAuthToken(), expand));
				finishRequest();

				if (response.isSuccessful()) {
					break;
				}
			}

			if (response != null && response.isSuccessful()) {
				addItems(response.getDto().getUsers());

				try {
					dao.setAll(response.getDto().getUsers());
					result = SyncStatus.Complete;
				} catch(Exception ex) {
					errorText = getErrorText(ex);
					AppLogger.logError(TAG, ex, "Exception caught while running UsersRunner with errorText = [%s]", errorText);
				}
			} else {
				errorText = getErrorText(response);
			}
		}
	}

	/**
	 * Keeps the local receipt logo in line with the location's logo URL; with no URL the stored
	 * file is deleted.
	 */
	private class ReceiptLogoRunner extends SyncRunner {
		private String imageUrl;

		public ReceiptLogoRunner(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		@Override
		public void run() {
			// The result starts as Complete, so a null response from downloadFile leaves it
			// Complete with no progress added.
			result = SyncStatus.Complete;

			String receiptLogoUrl = Preferences.getString(PreferenceKey.RECEIPT_LOGO_URL, "");
			// The logo always goes to one fixed file name in the app's files directory.
			String path = FileLogger.getFilesDirPath(PosMobileApp.getInstance()) + "receipt_logo";

			if (TextUtils.isEmpty(mReceiptImageUrl)) {
				FileLogger.deleteFile(path);
				result = SyncStatus.Complete;
			} else {
				// A new download is asked for when the sync is forced or the URL differs from the
				// one stored after the last good download.
				boolean downloadNew = mForceSync || !mReceiptImageUrl.equals(receiptLogoUrl);

				BaseDto response;
				startRequest();
				response = PosApiClient.downloadFile(imageUrl, path, downloadNew);
				finishRequest();

				if (response != null) {
					HttpStatusCode statusCode = response.getHttpStatusCode();
					// OK or NotModified both mean the file on disk matches the URL, so the URL is
					// stored; any other status deletes the file.
					if (statusCode == HttpStatusCode.OK || statusCode == HttpStatusCode.NotModified) {
						Preferences.putString(PreferenceKey.RECEIPT_LOGO_URL, mReceiptImageUrl);
					} else {
						FileLogger.deleteFile(path);
					}

					addProgress(1);
					result = SyncStatus.Complete;
				}
			}
		}
	}

	/**
	 * Fetches this register's hardware list, saves it through HardwareSettings, marks hardware
	 * settings as synced and then picks the agency template id for this terminal.
	 */
	private class HardwareSettingsRunner extends SyncRunner {
		@Override
		public void run() {
			result = SyncStatus.Error;

			// A prior sync is only audited; the local hardware settings are overwritten either
			// way.
			if (Preferences.getBoolean(PreferenceKey.HARDWARE_SETTINGS_SYNCED, false)) {
				AuditLogger.logDebug(TAG, AuditEvent.Generic, "Existing provisioned installation - overwriting local hardware settings");
			}

			resetAttempts();
			Response<RegisterHardwareListDto> response = null;
			while (getAttemptCount() <= MAX_ATTEMPTS) {
				recordAttempt();
				startRequest();
				response = new Response(PosApiClient.getRegisterHardware(getAuthToken(), AppSettings.getRegisterId()));
				finishRequest();

				if (response.isSuccessful()) {
					break;
				}
			}

			if (response != null && response.isSuccessful()) {
				addItems(response.getDto().getRegisterHardwareList());

				// saveHardwareList returning false fails the runner and leaves both the synced
				// flag and the template id unchanged.
				if (HardwareSettings.saveHardwareList(response.getDto().getRegisterHardwareList())) {
					Preferences.putBoolean(PreferenceKey.HARDWARE_SETTINGS_SYNCED, true);
					saveRegisterTemplateId();
					result = SyncStatus.Complete;
				} else {
					errorText = "Error saving local hardware settings";
				}
			} else {
				errorText = getErrorText(response);
			}
		}

		/**
		 * Looks up the template for this terminal's device id among those stored by getLocation; a
		 * match replaces the stored id when it differs, and no match stores -1. RegisterRunner
		 * also sets this id, on its own thread.
		 */
		private void saveRegisterTemplateId() {
			MobileAgencyRegisterTemplatesDao dao = ConfigDatabase.getInstance().getAgencyRegisterTemplatesDao();
			int hardwareId = TerminalHelper.getTerminalDeviceId();
			int currentAgencyTemplateId = AppSettings.getAgencyRegisterTemplateId();

			// Determine agency register template id
			AgencyRegisterTemplate agencyTemplate = dao.getAgencyTemplateByHardwareId(hardwareId);
			if(agencyTemplate != null) {
				if(agencyTemplate.getId() != currentAgencyTemplateId) {
					AppSettings.setAgencyRegisterTemplateId(agencyTemplate.getId());
				}
			} else {
				AppSettings.setAgencyRegisterTemplateId(-1);
			}
		}
	}
}
