/*
 * Request that adds a device type and a notification token to the session fields of
 * SessionValidationRequest; a new instance already has its device type set, so a caller need only
 * supply the token.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;

public class RegisterForPushRequest extends SessionValidationRequest {
    
    public static final String DEVICE_TYPE_ANDROID = "2";

    /**
     * Starts as DEVICE_TYPE_ANDROID and keeps that value unless setDeviceType replaces it, even
     * with null.
     */
    private String DeviceType = DEVICE_TYPE_ANDROID;
    /**
     * Null until setNotificationToken is called.
     */
    private String NotificationToken;

    /**
     * @return the DeviceType
     */
    public String getDeviceType() {
        return DeviceType;
    }

    /**
     * @return the NotificationToken
     */
    public String getNotificationToken() {
        return NotificationToken;
    }

    /**
     * @param DeviceType the DeviceType to set
     */
    public void setDeviceType(String DeviceType) {
        this.DeviceType = DeviceType;
    }

    /**
     * @param NotificationToken the NotificationToken to set
     */
    public void setNotificationToken(String NotificationToken) {
        this.NotificationToken = NotificationToken;
    }
}
