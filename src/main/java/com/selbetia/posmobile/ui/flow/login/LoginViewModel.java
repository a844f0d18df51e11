package com.selbetia.posmobile.ui.flow.login;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.posmobile.account.TerminalServices;
import com.selbetia.posmobile.account.dto.TermsAcceptanceRequestDto;
import com.selbetia.posmobile.enums.VenueType;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.constants.enums.SyncStatus;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.SetupRepo;
import com.selbetia.posmobile.task.AuthTokenTask;
import com.selbetia.posmobile.task.DataSyncTask;
import com.selbetia.posmobile.task.RegisterKeyTask;
import com.selbetia.posmobile.task.RegisterUpdateTask;
import com.selbetia.posmobile.ui.flow.setup.provisioning.BaseSetupViewModel;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.ConfigDatabase;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.Resource;

/**
 * Each operation first sets a loading Resource and then delivers a success or error Resource on a
 * LiveData. Except for the ToS update, repeated calls reuse the same LiveData, so an observer sees
 * every run.
 */
public class LoginViewModel extends BaseSetupViewModel {

  private MutableLiveData<Resource<Response<AuthTokenResponseDto>>> mAuthData;
  private MutableLiveData<Resource<User>> mUser;
  private MutableLiveData<Resource<SyncStatus>> mSyncResultData;
  private MutableLiveData<Resource<Response<RegisterResponseDto>>> mRegisterKeyData;
  private MutableLiveData<Resource<Response<RegisterResponseDto>>> mRegisterData;

	/**
	 * This method performs the user authentication.
	 * @param organizationId - related organizationId
	 * @param username - related username
	 * @param password - related password
	 */
	public void authenticate(int organizationId, String username, String password) {
		// Created lazily in both this method and getAuthenticationResult(). Whichever runs first,
		// the observer and the task share one instance.
		if (mAuthData == null) {
			mAuthData = new MutableLiveData<>();
		}
		// setValue only works on the main thread. Loading is published before the task starts, so
		// it always arrives ahead of the result.
		mAuthData.setValue(Resource.loading());
		new AuthenticateTask(organizationId, username, password, mAuthData).executeOnExecutor(mMobileExecutors.backgroundExecutor);
	}

  /**
   * This method is used to obtain the results of the authentication.
   * @return - A {@link LiveData} which the status of the method and the results.
   */
  public LiveData<Resource<Response<AuthTokenResponseDto>>> getAuthenticationResult() {
	  if(mAuthData == null) {
		  mAuthData = new MutableLiveData<Resource<Response<AuthTokenResponseDto>>>();
	  }
    return mAuthData;
  }

	/**
	 * This method is used to obtain the user.
	 */
	public LiveData<Resource<User>> getUser() {
		if (mUser == null) {
			mUser = new MutableLiveData<>();
		}
		mUser.setValue(Resource.loading());
		AsyncTask.execute(() -> {
			// -1 is looked up when no user id is stored. The lookup runs off the main thread, so
			// the result is delivered with postValue.
			User user = UserHelper.getUser(Preferences.getInt(PreferenceKey.USER_ID, -1));
			if (user != null) {
				mUser.postValue(Resource.success(user));
			} else {
				mUser.postValue(Resource.generalError("User not found", null));
			}
		});
		return mUser;
	}

	/**
	 * This method performs the data synchronization.
	 * @param isFullSync - A flag to specify if this synchronization should be
	 *                   a full synchronization.
	 */
	public LiveData<Resource<SyncStatus>> performSync(boolean isFullSync) {
		if (mSyncResultData == null) {
			mSyncResultData = new MutableLiveData<>();
		}
		// Loading is set synchronously, before any progress or result from the task.
		mSyncResultData.setValue(Resource.loading());
		new SyncDataTask(isFullSync, mSyncResultData).executeOnExecutor(mMobileExecutors.backgroundExecutor);
		return mSyncResultData;
	}

  /**
   * This method is used to rotate the register's keys.
   *
   * @param registerId - A valid register identification number.
	 * @param keyIndex   - A key index used in the request.
   * @return - A {@link LiveData} which describes the result.
   */
  public LiveData<Resource<Response<RegisterResponseDto>>> rotateRegisterKeys(int registerId, int keyIndex) {
    if (mRegisterKeyData == null) {
      mRegisterKeyData = new MutableLiveData<>();
    }
    mRegisterKeyData.setValue(Resource.loading());
    new RotateRegisterKeysTask(registerId, keyIndex, mRegisterKeyData).executeOnExecutor(mMobileExecutors.backgroundExecutor);
    return mRegisterKeyData;
  }

	/**
	 * This method stores the {@link AccountResponseDto} in the {@link SetupRepo}.
	 *
	 * @param accountResponse - The DTO object containing the account response.
	 */
	public void updateAccountResponse(AccountResponseDto accountResponse) {
		SetupRepo.getInstance().setAccountResponse(accountResponse);
	}

	/**
	 * This method runs the register update for the current register.
	 */
	public LiveData<Resource<Response<RegisterResponseDto>>> updateRegister() {
		if (mRegisterData == null) {
			mRegisterData = new MutableLiveData<>();
		}

		mRegisterData.setValue(Resource.loading());

		// The register id is read when this is called, not when the task runs.
		new UpdateRegisterTask(AppSettings.getRegisterId(), mRegisterData).executeOnExecutor(mMobileExecutors.backgroundExecutor);

		return mRegisterData;
	}

	/**
	 * This method tells the server that the user has accepted the
	 * Terms of Service and records the acceptance locally.
	 *
	 * @return if all is successful it will return the registerId otherwise it's
	 * reported as a general error.
	 */
	public LiveData<Resource<Integer>> updateTosAcceptance() {
		// A fresh LiveData is made on every call, so each caller observes only its own request.
		MutableLiveData<Resource<Integer>> liveData = new MutableLiveData<>();

		TermsAcceptanceRequestDto tosRequest = new TermsAcceptanceRequestDto();
		tosRequest.setUserId(UserHelper.getUserId());
		tosRequest.setTermsOfServiceVenue(VenueType.Register);
		// -1 is sent when no ToS version is stored.
		tosRequest.setTermsOfServiceId(Preferences.getInt(PreferenceKey.CURRENT_TOS_VERSION, -1));
		tosRequest.setRegisterId(AppSettings.getRegisterId());

		//Execute writing to DB on non-UI thread
		AsyncTask.execute(() -> {
			BaseDto updateResponse = TerminalServices.updateTermsAcceptance(SessionManager.getAuthToken(), tosRequest);
			// A null response or any status other than OK becomes a general error, and the local
			// record is left unchanged.
			if (updateResponse != null && updateResponse.getHttpStatusCode() == HttpStatusCode.OK) {
				// The acceptance is stored locally only after the server confirms it. The version
				// is read from preferences again here, not taken from the request.
				ConfigDatabase.getInstance().getUserDao()
						.updateTosAcceptanceForUser(UserHelper.getUserId(),
								Preferences.getInt(PreferenceKey.CURRENT_TOS_VERSION, -1));
				liveData.postValue(Resource.success(AppSettings.getRegisterId()));
			} else {
				liveData.postValue(Resource.generalError("Failed to update ToS Acceptance", null));
			}
		});

		return liveData;
	}

  /**
   * A task to authenticate the user.
   */
  private static class AuthenticateTask extends AuthTokenTask {

    final MutableLiveData<Resource<Response<AuthTokenResponseDto>>> liveData;

    AuthenticateTask(int organizationId, String username, String password, MutableLiveData<Resource<Response<AuthTokenResponseDto>>> liveData) {
      super(true, organizationId, username, password);
      this.liveData = liveData;
    }

    @Override
    protected void onPostExecute(Response<AuthTokenResponseDto> response) {
      // The base task's handling runs before observers are notified.
      super.onPostExecute(response);
      // response must not be null here.
      if (response.isSuccessful()) {
        liveData.setValue(Resource.success(response));
      }
      else {
        handleUnexpectedServerResponse(response, liveData, response);
      }
    }
  }

  /**
   * A task to rotate register keys.
   */
  private static class RotateRegisterKeysTask extends RegisterKeyTask {

    final MutableLiveData<Resource<Response<RegisterResponseDto>>> liveData;

    RotateRegisterKeysTask(int registerId, int keyIndex, MutableLiveData<Resource<Response<RegisterResponseDto>>> liveData) {
      super(registerId, keyIndex);
      this.liveData = liveData;
    }

    @Override
    protected void onPostExecute(Response<RegisterResponseDto> response) {
      // Unlike AuthenticateTask, this task does not call super.onPostExecute.
      if (response.isSuccessful()) {
        liveData.setValue(Resource.success(response));
      }
      else {
        handleUnexpectedServerResponse(response, liveData, response);
      }
    }
  }

  private static class UpdateRegisterTask extends RegisterUpdateTask {
		final MutableLiveData<Resource<Response<RegisterResponseDto>>> liveData;

		UpdateRegisterTask(int registerId, MutableLiveData<Resource<Response<RegisterResponseDto>>> liveData) {
			super(registerId);
			this.liveData = liveData;
		}

		@Override
		protected void onPostExecute(Response<RegisterResponseDto> response) {
			if (response.isSuccessful()) {
				liveData.setValue(Resource.success(response));
			}
			else {
				handleUnexpectedServerResponse(response, liveData, response);
			}
		}
	}

	private static class SyncDataTask extends DataSyncTask {
		MutableLiveData<Resource<SyncStatus>> liveData;

		SyncDataTask(boolean isFullSync, MutableLiveData<Resource<SyncStatus>> liveData) {
			super(isFullSync);
			this.liveData = liveData;
		}

		@Override protected void onPostExecute(SyncStatus syncStatus) {
			super.onPostExecute(syncStatus);
			// Only SyncStatus.Error counts as a failure. Every other status is reported as
			// success.
			if (syncStatus == SyncStatus.Error) {
				liveData.setValue(Resource.generalError(null, syncStatus));
			}
			else {
				liveData.setValue(Resource.success(syncStatus));
			}
		}

		@Override protected void onProgressUpdate(String... messages) {
			// Progress must carry at least one message. Only the first one is forwarded.
			liveData.setValue(Resource.progressUpdate(messages[0]));
		}
	}

}
