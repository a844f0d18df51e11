/*
 * Base for application-scoped view models. It gives subclasses the shared executors, a way to pick
 * typed values out of constructor args, string lookup, and permission checks. Each permission
 * check runs on the networkIo executor and posts its answer to a new LiveData, so the value comes
 * later, not when the method returns.
 */
package com.selbetia.posmobile.viewmodel;

import android.app.Application;

import androidx.annotation.StringRes;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.util.CollectionUtils;
import com.selbetia.posmobile.util.UserHelper;

public class BaseViewModel extends AndroidViewModel {

    /**
     * Singleton executors shared by every view model.
     */
    protected AppExecutors mMobileExecutors = AppExecutors.getInstance();

    // The extra args are not kept here; subclasses can pick them out with getParameter.
    public BaseViewModel(Application application, Object... args) {
        super(application);
    }

    public BaseViewModel(Application application) {
        // Passes an empty array so both constructors run the same path.
        this(application, new Object[0]);
    }

    @Deprecated
    public BaseViewModel() {
        // Uses the application singleton because no Application is supplied.
        this(PosMobileApp.getInstance(), new Object[0]);
    }

    /**
     * Returns the first non-null arg whose runtime class is the type or a subtype, and null when
     * args is null, empty or has no match. For example, type Number with args ("a", 5) skips the
     * String and returns the boxed 5.
     */
    protected <Param> Param getParameter(Class<Param> type, Object... args) {
        if (!CollectionUtils.isNullOrEmpty(args)) {
            for (Object arg : args) {
                if (arg != null) {
                    if (type.isAssignableFrom(arg.getClass())) {
                        return ((Param) arg);
                    }
                }
            }
        }
        return null;
    }

    protected String getString(@StringRes int id) {
        return getApplication().getString(id);
    }

    public LiveData<Boolean> hasPermission(PosPermission posPermission) {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        // postValue is used because the value is set off the main thread. Each call makes a new
        // LiveData, so a caller must observe the returned one.
        mMobileExecutors.networkIo.execute(() -> {
            result.postValue(UserHelper.hasCurrentUserPermission(posPermission));
        });
        return result;
    }

    public LiveData<Boolean> hasPermission(int userId, Permission localPermission) {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        mMobileExecutors.networkIo.execute(() -> {
            result.postValue(UserHelper.hasUserPermission(userId, localPermission));
        });
        return result;
    }
}
