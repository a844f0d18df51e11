/*
 * Supplies launch screen data: the tiles and menu entries the current user's permissions allow,
 * the open batch, and database sync status. Each list is built on the background executor and
 * posted into a LiveData that already holds a loading value. getSyncResult creates the shared sync
 * LiveData, and syncDatabase and its task write into it, so getSyncResult must be called before
 * syncDatabase.
 */
package com.selbetia.posmobile.ui.flow.launch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.posmobile.constants.enums.LaunchTile;
import com.selbetia.posmobile.constants.enums.MenuItem;
import com.selbetia.posmobile.constants.enums.SyncStatus;
import com.selbetia.posmobile.model.Batch2;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.task.DataSyncTask;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.data.repos.BatchRepo;

import java.util.ArrayList;
import java.util.List;

public class LaunchViewModel extends BaseViewModel {
    private static final String TAG = LaunchViewModel.class.getName();

    /**
     * Shared by getSyncResult, syncDatabase and the SyncDataTask that reports progress and the
     * final status.
     */
    private MutableLiveData<Resource<SyncStatus>> mSyncResultData;

    public LiveData<Resource<List<LaunchTile>>> getLaunchButtons() {
        MutableLiveData<Resource<List<LaunchTile>>> results = new MutableLiveData<>();
        // The loading value is set at once on the calling thread; the finished list arrives later
        // through postValue from the background thread.
        results.setValue(Resource.loading());

        mMobileExecutors.backgroundExecutor.execute(() -> {
            // The tile order is fixed. For example, a user with only the history permission gets
            // History, Training, More.
            List<LaunchTile> launchTiles = new ArrayList<>();
            if (UserHelper.hasCurrentUserPermission(PosPermission.AccountAccessOrders)) {
                launchTiles.add(LaunchTile.Sale);
            }
            if (UserHelper.hasCurrentUserPermission(PosPermission.AccountAccessHistory)) {
                launchTiles.add(LaunchTile.History);
            }
            if (UserHelper.hasCurrentUserPermission(PosPermission.AccountAccessManagement)) {
                launchTiles.add(LaunchTile.Management);
            }
            // Items is shown only when all three permissions are held.
            if (UserHelper.hasCurrentUserPermission(PosPermission.AccountAccessPortal)
                    && UserHelper.hasCurrentUserPermission(PosPermission.InventoryAccessManagement)
                    && UserHelper.hasCurrentUserPermission(PosPermission.InventoryAddEditDeactivateProduct)) {

                launchTiles.add(LaunchTile.Items);
            }
            launchTiles.add(LaunchTile.Training);
            launchTiles.add(LaunchTile.More);

            results.postValue(Resource.success(launchTiles));
        });
        return results;
    }

    /**
     * With isTablet set, SyncNow and LogOut are left out. Support and Legal are always listed.
     */
    public LiveData<Resource<List<MenuItem>>> getMenuButtons(boolean isTablet) {
        MutableLiveData<Resource<List<MenuItem>>> results = new MutableLiveData<>();
        results.setValue(Resource.loading());

        mMobileExecutors.backgroundExecutor.execute(() -> {
            List<MenuItem> menuItems = new ArrayList<>();
            // For example, a phone user with RegisterSettings but without AccountLogout gets
            // SyncNow, RegisterSettings, Support, Legal.
            if (!isTablet) {
                menuItems.add(MenuItem.SyncNow);
            }
            if (UserHelper.hasCurrentUserPermission(PosPermission.RegisterSettings)) {
                menuItems.add(MenuItem.RegisterSettings);
            }
            menuItems.add(MenuItem.Support);
            menuItems.add(MenuItem.Legal);
            if (UserHelper.hasCurrentUserPermission(PosPermission.AccountLogout) && !isTablet) {
                menuItems.add(MenuItem.LogOut);
            }
            results.postValue(Resource.success(menuItems));
        });
        return results;
    }

    public LiveData<Resource<Batch2>> getOpenBatch() {
        // Delegates to the repository singleton; no loading value is set here.
        return BatchRepo.getInstance().getOpenBatch();
    }

    public MutableLiveData<Resource<SyncStatus>> getSyncResult() {
        // Created once and then reused, so observers keep receiving from the same instance.
        if (mSyncResultData == null) {
            mSyncResultData = new MutableLiveData<>();
        }
        return mSyncResultData;
    }

    public void syncDatabase() {
        // Requires getSyncResult to have been called first, since that is where mSyncResultData is
        // created.
        mSyncResultData.setValue(Resource.loading());
        // Runs an unforced sync on the task executor.
        new SyncDataTask(false, mSyncResultData).executeOnExecutor(mMobileExecutors.taskExecutor);
    }

    /**
     * Static, so the task keeps only the LiveData and no reference to the view model.
     */
    private static class SyncDataTask extends DataSyncTask {
        MutableLiveData<Resource<SyncStatus>> liveData;

        SyncDataTask(boolean isForced, MutableLiveData<Resource<SyncStatus>> liveData) {
            super(isForced);
            this.liveData = liveData;
        }

        @Override
        protected void onPostExecute(SyncStatus syncStatus) {
            super.onPostExecute(syncStatus);

            // onPostExecute runs on the main thread, so setValue is used. Error becomes a general
            // error carrying the status; any other status is reported as success.
            if (syncStatus == SyncStatus.Error) {
                liveData.setValue(Resource.generalError(null, syncStatus));
            }
            else {
                liveData.setValue(Resource.success(syncStatus));
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Only the first progress string is passed on, so each progress update needs at least
            // one value.
            liveData.setValue(Resource.progressUpdate(values[0]));
        }
    }
}
