/*
 * Keeps the LiveData from the latest closeBatch call so that getClosedBatch hands back that same
 * instance, letting the activity remove its observer from it. Before any closeBatch call,
 * getClosedBatch returns null.
 */
package com.selbetia.posmobile.ui.flow.management;

import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.model.Batch2;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

public class ManagementViewModel extends BaseViewModel {

    private static final String TAG = ManagementViewModel.class.getName();

    private LiveData<Resource<Batch2>> mCloseBatchLiveData;

    public ManagementViewModel(){

    }

    public LiveData<Resource<Batch2>> closeBatch(Batch2 batch){

        // Each call replaces the stored LiveData with the one BatchRepo returns for this batch.
        mCloseBatchLiveData = BatchRepo.getInstance().closeBatch(batch);

        return mCloseBatchLiveData;
    }

    public LiveData<Resource<Batch2>> getClosedBatch(){

        return mCloseBatchLiveData;
    }
}
