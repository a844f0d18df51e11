/*
 * Wraps one DTO of a BaseDto subtype and answers questions about it, such as whether it succeeded,
 * failed or can be retried, by reading the DTO's HTTP status and exception code. The exception
 * getters first read the DTO's own fields and fall back to its nested error object only when the
 * top-level field is null. Every query checks for a missing DTO first, so a Response holding null
 * answers false, null or -1 rather than throwing. The Parcelable part writes the DTO's class name
 * and then its JSON, and the Parcel constructor reads them back in that order to rebuild the
 * concrete subtype.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.gson.GsonHelper;

import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

@SuppressWarnings("unused")
public class Response<T extends BaseDto> implements Parcelable
{

    /**
     * May be null: the constructor accepts null, and the Parcel constructor leaves it null when
     * the class name is null or rebuilding fails.
     */
    private T mResponseDto;

    public Response(T responseDto) {
        mResponseDto = responseDto;
    }

    public T getDto() {
        return mResponseDto;
    }

    /**
     * The top-level code wins even if the nested error carries a different one. If the top-level
     * code is null and an error object exists but its code is also null, the result is null.
     */
    public ExceptionCode getExceptionCode() {
        if (mResponseDto != null) {
            if (mResponseDto.getExceptionCode() != null) {
                return mResponseDto.getExceptionCode();
            } else if (mResponseDto.getError() != null) {
                return mResponseDto.getError().getExceptionCode();
            }
        }
        return null;
    }

    /**
     * The result is a primitive long, so -1 stands for "no id". The nested id is null-checked
     * before unboxing because unboxing a null Long would throw a NullPointerException. For
     * example, a null top-level id and a nested id of 42 give 42, and both null give -1.
     */
    public long getExceptionId() {
        if (mResponseDto != null) {
            if (mResponseDto.getExceptionId() != null) {
                return mResponseDto.getExceptionId();
            } else if (mResponseDto.getError() != null && mResponseDto.getError().getExceptionId() != null) {
                return mResponseDto.getError().getExceptionId();
            }
        }
        return -1;
    }

    /**
     * Uses the same precedence as getExceptionCode: the top-level value, then the nested error's
     * value, otherwise null.
     */
    public String getExceptionTitle() {
        if (mResponseDto != null) {
            if (mResponseDto.getExceptionTitle() != null) {
                return mResponseDto.getExceptionTitle();
            } else if (mResponseDto.getError() != null) {
                return mResponseDto.getError().getExceptionTitle();
            }
        }
        return null;
    }

    public String getExceptionType() {
        if (mResponseDto != null) {
            if (mResponseDto.getExceptionType() != null) {
                return mResponseDto.getExceptionType();
            } else if (mResponseDto.getError() != null) {
                return mResponseDto.getError().getExceptionType();
            }
        }
        return null;
    }

    /**
     * Unlike the exception getters, there is no fallback to the nested error object; only the
     * DTO's own status is read.
     */
    public HttpStatusCode getHttpStatusCode() {
        if (mResponseDto != null) {
            return mResponseDto.getHttpStatusCode();
        }
        return null;
    }

    public String getMessage() {
        if (mResponseDto != null) {
            if (mResponseDto.getMessage() != null) {
                return mResponseDto.getMessage();
            } else if (mResponseDto.getError() != null) {
                return mResponseDto.getError().getMessage();
            }
        }
        return null;
    }

    public String getMessageDetails() {
        if (mResponseDto != null) {
            if (mResponseDto.getMessageDetails() != null) {
                return mResponseDto.getMessageDetails();
            } else if (mResponseDto.getError() != null) {
                return mResponseDto.getError().getMessageDetails();
            }
        }
        return null;
    }

    public boolean isAccepted() {
        return mResponseDto != null && mResponseDto.getHttpStatusCode() != null && mResponseDto.getHttpStatusCode() == HttpStatusCode.Accepted;
    }

    public boolean isDtoNull() {
        return mResponseDto == null;
    }

    /**
     * Both Boolean sources are null-checked before unboxing. If neither the DTO nor its error
     * object says anything, the answer is false.
     */
    public boolean isInternalError() {
        if (mResponseDto != null) {
            if (mResponseDto.isInternalError() != null) {
                return mResponseDto.isInternalError();
            } else if (mResponseDto.getError() != null && mResponseDto.getError().isInternalError() != null) {
                return mResponseDto.getError().isInternalError();
            }
        }
        return false;
    }

    /**
     * This check and the other exception-code checks below read only the top-level exception code,
     * not the nested error fallback that getExceptionCode uses. A code present only inside
     * getError() therefore makes them all false.
     */
    public boolean isInvalidAuthToken() {
        return mResponseDto != null && mResponseDto.getExceptionCode() != null && mResponseDto.getExceptionCode() == ExceptionCode.AuthenticationTokenFailed;
    }

    public boolean isInvalidRegister() {
        return mResponseDto != null && mResponseDto.getExceptionCode() != null && (mResponseDto.getExceptionCode() == ExceptionCode.RegisterUnassigned || mResponseDto.getExceptionCode() == ExceptionCode.RegisterNotFound);
    }

    /**
     * Both conditions are required. A Conflict status with any other exception code, or
     * TransactionLocked with another status, is not treated as locked.
     */
    public boolean isLocked() {
        return mResponseDto != null && mResponseDto.getHttpStatusCode() != null && mResponseDto.getHttpStatusCode() == HttpStatusCode.Conflict && mResponseDto.getExceptionCode() != null && mResponseDto.getExceptionCode() == ExceptionCode.TransactionLocked;
    }

    public boolean isNotFound() {
        return mResponseDto != null && mResponseDto.getHttpStatusCode() != null && mResponseDto.getHttpStatusCode() == HttpStatusCode.NotFound;
    }

    public boolean isNotModified() {
        return mResponseDto != null && mResponseDto.getHttpStatusCode() != null && mResponseDto.getHttpStatusCode() == HttpStatusCode.NotModified;
    }

    public boolean isPasswordExpired() {
        return mResponseDto != null && mResponseDto.getExceptionCode() != null && mResponseDto.getExceptionCode() == ExceptionCode.UserPasswordExpired;
    }

    public boolean isProviderTimeout() {
        return mResponseDto != null && mResponseDto.getExceptionCode() != null && mResponseDto.getExceptionCode() == ExceptionCode.ProviderTimeout;
    }

    /**
     * Whether the callers should attempt the call again: no response at all, or an
     * Accepted, Locked, ProviderTimeout or TooManyRequests response.
     */
    public boolean isRetryable() {
        // A null DTO counts as retryable, so a Response rebuilt from a Parcel that failed to
        // deserialize also reports true. A TooManyRequests status gives true, while NotFound gives
        // false.
        return mResponseDto == null || isAccepted() || isLocked() || isProviderTimeout() || isTooManyRequests();
    }

    public boolean isSuccessful() {
        // Only OK and Created count as success. Accepted is not a success even though isRetryable
        // treats it as worth retrying.
        return mResponseDto != null && mResponseDto.getHttpStatusCode() != null && (mResponseDto.getHttpStatusCode() == HttpStatusCode.OK || mResponseDto.getHttpStatusCode() == HttpStatusCode.Created);
    }

    public boolean isTooManyRequests() {
        return mResponseDto != null && mResponseDto.getHttpStatusCode() != null && mResponseDto.getHttpStatusCode() == HttpStatusCode.TooManyRequests;
    }

    public boolean isUnauthorized() {
        return mResponseDto != null && mResponseDto.getHttpStatusCode() != null && mResponseDto.getHttpStatusCode() == HttpStatusCode.Unauthorized;
    }

    /**
     * In cases other than an Accepted or ProviderTimeout response, the process id should be reset
     */
    public boolean shouldResetProcessId() {
        // A null DTO gives false, so a missing response keeps the process id even though
        // isRetryable reports it as retryable. A NotFound response gives true, and an Accepted
        // response gives false.
        return mResponseDto != null && !isAccepted() && !isProviderTimeout();
    }

    // Parcelable

    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>()
    {
        @Override
        public Response createFromParcel(Parcel in) {
            // The raw Response type is used here, so the generic DTO type is not checked; the
            // concrete class comes from the name stored in the Parcel.
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name first and the JSON second; the Parcel constructor reads them back
        // in that same order. A null DTO writes two null strings.
        if (mResponseDto != null) {
            // The stored class name lets the reader rebuild the concrete DTO subtype instead of
            // plain BaseDto.
            dest.writeString(mResponseDto.getClass().getCanonicalName());
            dest.writeString(mResponseDto.toJson(false));
        } else {
            dest.writeString(null);
            dest.writeString(null);
        }
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them. Any exception is logged and
     * swallowed, leaving the DTO null, so isDtoNull reports true and isRetryable reports true.
     */
    public Response(Parcel parcel) {
        try {
            String className = parcel.readString();
            String json      = parcel.readString();
            if (className != null) {
                // The JSON is parsed into the class named in the Parcel, and the result is cast to
                // T without a runtime check.
                Class clazz = Class.forName(className);
                mResponseDto = (T) GsonHelper.createPlainGson().fromJson(json, clazz);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
