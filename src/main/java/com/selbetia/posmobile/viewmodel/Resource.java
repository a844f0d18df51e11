/*
 * Pairs a value with a load or error status, plus an optional message, title and error type, for
 * consumers of LiveData. Instances come from static factories and from one deprecated public
 * constructor. The general, API and connection error factories log a warning first. isUsable and
 * isUsableIgnoring treat LOADING and PROGRESS_UPDATE results as not ready, unless told to ignore
 * them.
 */
package com.selbetia.posmobile.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.enums.ErrorType;
import com.selbetia.posmobile.util.AppLogger;
import com.tmobile.posmobile.R;

public class Resource<T> {

    private static final String TAG = "com.selbetia.posmobile.g.d";
    /**
     * Always set by the constructors. The fields are final, so a Resource never changes after it
     * is built, except for shouldUpdateUi.
     */
    public final Status status;
    public final T data;
    public final String message;
    public final String title;
    public final ErrorType errorType;

    /**
     * Defaults to true and is changed only by the deprecated public constructor.
     */
    @Deprecated
    public boolean shouldUpdateUi = true;

    private Resource(@NonNull Status status, @Nullable T data, @Nullable ErrorType errorType,
                     @Nullable String title, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.title = title;
        this.message = message;
        this.errorType = errorType;
    }

    /**
     * The constructors chain down to the full one. This form leaves title null, and the next one
     * also leaves errorType null.
     */
    private Resource(@NonNull Status status, @Nullable T data, @Nullable ErrorType errorType,
                     @Nullable String message) {
        this(status, data, errorType, null, message);
    }

    private Resource(@NonNull Status status, @Nullable T data, @Nullable String message) {
        this(status, data, null, message);
    }

    @Deprecated
    public static <T> Resource<T> successWithUiUpdate(@Nullable T data, boolean shouldUpdateUi) {
        // Goes through the deprecated public constructor so shouldUpdateUi can be set. The message
        // stays null.
        return new Resource<>(Status.SUCCESS, data, null, shouldUpdateUi);
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * Takes the message before the data, like the other error factories.
     */
    public static <T> Resource<T> invalidRegister(String message, T data) {
        return new Resource<>(Status.INVALID_REGISTER, data, message);
    }

    @Override
    public String toString() {
        return "MobileResource{\n" +
                "status=" + status +
                "',\n data=" + data +
                "',\n message='" + message + '\'' +
                ",\n errorType=" + errorType +
                "',\n shouldUpdateUi=" + shouldUpdateUi + '\'' +
                '}';
    }

    public static <T> Resource<T> generalError(String message, T data) {
        AppLogger.logWarning(TAG, "error called with msg = [%s], data = [%s]", message, data);
        return new Resource<>(Status.GENERAL_ERROR, data, message);
    }

    public static <T> Resource<T> invalidAuthToken(String message, T data) {
        return new Resource<>(Status.INVALID_AUTH_TOKEN, data, message);
    }

    /**
     * The only factory that sets title and errorType.
     */
    public static <T> Resource<T> apiError(ErrorType errorType, String title, String message, T data) {
        AppLogger.logWarning(TAG, "apiError called with errorType = [%s], title =[%s], msg = [%s], data = [%s]", errorType, title, message, data);
        return new Resource<>(Status.API_ERROR, data, errorType, title, message);
    }

    /**
     * Carries no data and no message.
     */
    public static <T> Resource<T> loading() {
        return new Resource<T>(Status.LOADING, null, null);
    }

    /**
     * Carries a message but no data.
     */
    public static <T> Resource<T> progressUpdate(@NonNull String message) {
        return new Resource<T>(Status.PROGRESS_UPDATE, null, message);
    }

    @Deprecated
    public static boolean isUsable(@Nullable Resource resource) {
        return isUsableIgnoring(resource, false, false);
    }

    @Deprecated
    public static boolean isUsableIgnoring(@Nullable Resource resource, boolean ignoreLoading, boolean ignoreProgress) {
        return resource != null
                && (ignoreLoading || resource.status != Resource.Status.LOADING)
                && (ignoreProgress || resource.status != Resource.Status.PROGRESS_UPDATE);
    }

    public static <T> Resource<T> connectionError(T data) {
        AppLogger.logWarning(TAG, "connectionError called with data = [%s]", data);
        // The message comes from the string resources through the application singleton, so that
        // instance must exist.
        return new Resource<>(Status.CONNECTION_ERROR, data,
                PosMobileApp.getInstance().getString(R.string.error_communicationerror));
    }

    @Deprecated
    public Resource(@NonNull Status status, @Nullable T data, @Nullable String message, boolean shouldUpdateUi) {
        this(status, data, message);
        this.shouldUpdateUi = shouldUpdateUi;
    }

    public enum Status {
        LOADING,
        PROGRESS_UPDATE,
        SUCCESS,
        GENERAL_ERROR,
        @Deprecated INVALID_REGISTER,
        @Deprecated INVALID_AUTH_TOKEN,
        CONNECTION_ERROR,
        API_ERROR
    }
}
