/*
 * Device failure categories, from initialization and configuration errors to low battery.
 */
package payment.model;

public enum DeviceErrorType {
    INITIALIZATION_ERROR,
    CONFIGURATION_ERROR,
    TRANSACTION_ERROR,
    INVALID_REQUEST,
    GENERAL_ERROR,
    BATTERY_TOO_LOW
}
