package com.selbetia.posmobile.util;

import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

/**
 * Reports a failed server response where no screen waits for the result.
 */
public final class ErrorHandler {

    /**
     * A null dto means the server gave no answer.
     */
    public static void handleResponseError(String tag, BaseDto dto) {
        if (dto == null) {
            AppLogger.logError(tag, "No response from the server");
        } else {
            AppLogger.logError(tag, "Server error %s (%s): %s", dto.getExceptionCode(), dto.getExceptionTitle(), dto.getMessage());
        }
    }
}
