/*
 * Enumerates the names under which app settings and session state are stored. Each constant pairs
 * a string key with a persisted flag, which callers read through isPersisted. Constants declared
 * with only a key are persisted. Only SERVER, SERVER_URL and the terminal and printer connection
 * entries are declared as not persisted. fromKey maps a stored string back to its constant.
 */
package com.selbetia.posmobile.constants;

/**
 * The string key, not the constant name, is what fromKey matches against. Every key string must
 * stay unique, because fromKey returns the first declared match and would hide any later
 * duplicate.
 */
public enum PreferenceKey {

    // batch
    BATCH_CURRENT_NUMBER("batch_current_number"),
    BATCH_CURRENT_LOCAL_NUMBER("batch_current_local_number"),
    BATCH_CURRENT_STARTING_CASH("batch_current_starting_cash"),
    BATCH_CURRENT_OPEN_DATETIME("batch_current_open_datetime"),
    BATCH_CURRENT_ORDER_NUMBER("batch_current_order_number"),

    // account info
    AUTHTOKEN("auth_token"),
    AUTHTOKEN_EXPIRATION("auth_token_expiration"),
    INVALID_AUTHTOKEN("invalid_auth_token"),
    CONNECTION_STATUS_IS_CONNECTED("connection_status_is_connected"),
    SESSION_TIMESTAMP("session_timestamp"),
    ACCOUNT_ID("account_id"),
    ACCOUNT_NAME("account_name"),
    PIN_TYPE("pin_type"),
    /**
     * Passes false explicitly, so isPersisted reports that this server selection is not persisted.
     */
    SERVER("server", false),
    /**
     * The stored string "test_server_url" differs from the constant name. Code that looks the key
     * up by string must use that literal.
     */
    SERVER_URL("test_server_url", false),

    // location info
    ACCOUNT_LOCATION_ID("account_location_id"),
    ACCOUNT_LOCATION_NAME("account_location_name"),
    ACCOUNT_LOCATION_BUSINESS_INFO("account_location_business_info"),
    LOCATION_GATEWAY_PROVIDER_TYPE("location_gateway_provider_type"),
    /**
     * The key string "location_provider_data" lacks the "gateway" part of the constant name.
     */
    LOCATION_GATEWAY_PROVIDER_DATA("location_provider_data"),

    // register info
    REGISTER_ID("register_id"),
    REGISTER_NAME("register_name"),
    REGISTER_TERMINAL_ID("register_terminal_id"),
    REGISTER_ORDER_NUMBER_SERIES("register_order_number_series"),

    // key modulus & exponent
    PUBLIC_KEY_MODULUS("pk_modulus"),
    /**
     * Pairs with PUBLIC_KEY_MODULUS above; the two entries are stored under the short strings
     * "pk_modulus" and "pk_exponent".
     */
    PUBLIC_KEY_EXPONENT("pk_exponent"),

    // agency info
    AGENCY_REGISTER_TEMPLATE_ID("register_template_id"),
    AGENCY_ID("agency_id"),
    AGENCY_NAME("agency_name"),
    CARDHOLDER_AGREEMENT("cardholder_agreement"),

    // user info
    USER_ID("user_id"),
    USERNAME("username"),
    USER_DISPLAY_NAME("user_display_name"),
    ORGANIZATION_ID("organization_id"),

    // sync info
    FULL_SYNC_COMPLETE("full_sync_complete"),
    FULL_SYNC_DATETIME("full_sync_datetime"),
    SYNC_DB_VERSION("sync_db_version"),
    SYNC_VERSION("sync_version"),

    // supported hardware definitions
    LOCATION_TERMINALS_SUPPORTED("location_terminals_supported"),
    LOCATION_SUPPORTED_HARDWARE_IDS("location_supported_hardware_ids"),

    // terminal info
    TERMINAL_DEVICE_ID("terminal_device_id", false),
    TERMINAL_CONNECTION_TYPE_ID("terminal_connection_type_id", false),
    TERMINAL_HOST("terminal_host", false),
    TERMINAL_PORT("terminal_port", false),
    TERMINAL_SERIAL_NUMBER("terminal_serial_number", false),
    /**
     * Unlike the terminal connection entries just above it, this flag uses the one-argument
     * constructor, so isPersisted returns true.
     */
    HARDWARE_SETTINGS_SYNCED("hardware_settings_synced"),

    // printer info
    PRINTER_DEVICE_ID("printer_device_id", false),
    PRINTER_CONNECTION_TYPE_ID("printer_connection_type_id", false),
    PRINTER_HOST("printer_host", false),
    PRINTER_PORT("printer_port", false),

    // payment settings
    ALLOW_SPLIT_BALANCE("allow_split_balance"),
    ALLOW_SIGN_ON_SCREEN("allow_sign_on_screen"),
    SIGNATURE_THRESHOLD("signature_threshold"),
    AVS_TYPE("avs_type"),
    IS_GATEWAY_ENABLED("is_gateway_enabled"),
    TIP_METHOD("tip_method"),
    ALLOW_MANUAL_CARD_ENTRY("allow_manual_card_entry"),

    // account settings
    TIMEZONE_ID("timezone_id"),
    ACCOUNT_TYPE("account_type"),
    REQUIRE_CHECKOUT_ORDER_INFO("require_checkout_order_info"),
    ALLOW_SCREEN_LOCK_PIN("allow_screen_lock_pin"),

    // payment
    PAYMENT_TYPES("payment_types"),
    PAYMENT_CARD_TYPES("payment_card_types"),

    // line items
    IS_MANUAL_TAX_FREE_ITEM_ENABLED("is_manual_tax_free_item_enabled"),

    // transactions
    IS_ORDER_TAX_EXEMPT_ENABLED("order_tax_exempt_enabled"),

    // pin
    IS_PIN_LOGIN_ENABLED("pin_login_enabled"),

    IS_TERMINAL_GIFT_CARD_PROCESSING("is_terminal_gift_card_processing"),
    IS_ENABLE_TRAINING_MODE("is_enable_training_mode"),
    /**
     * The stored string drops the "is_" prefix, as the tax-exempt and PIN-login keys above also
     * do.
     */
    IS_GIFT_CARD_ENABLED("gift_card_enabled"),

    IS_DISMISS_RECEIPT("is_dismiss_receipt"),

    // brand preferences
    BRAND_PORTAL_URL("brand_portal_url"),
    BRAND_SUPPORT_TYPE("brand_support_type"),
    BRAND_SUPPORT_URL("brand_support_url"),
    BRAND_HELP_URL("brand_help_url"),

    // number generation seed
    NUMBER_GENERATION_SEED("number_generation_seed"),

    // cart
    ACTIVE_CART_TRANSACTION_NUMBER("active_cart_transaction_number"),

    RESUME_CART_ON_RECEIPT_SCREEN("resume_cart_on_receipt_screen"),
    RESUME_CART_SERVER_ID("resume_cart_server_id"),

    // terms of service/legal
    CURRENT_TOS_VERSION("current_tos_version"),

    // receipt
    RECEIPT_TYPES("receipt_types"),
    RECEIPT_OPTION("receipt_option"),
    RECEIPT_CONTACT_INFO("receipt_contact_info"),
    RECEIPT_HEADER("receipt_header"),
    RECEIPT_FOOTER("receipt_footer"),
    RECEIPT_SHOW_USER_NAME("receipt_show_user_name"),
    RECEIPT_LOGO_URL("receipt_logo_url"),

    // onboarding & hardware selection
    ONBOARDING_COMPLETED("onboarding_completed"),
    HARDWARE_SELECTION_COMPLETED("hardware_selection_completed"),

    // logout
    LOGOUT_BROADCAST_FLAG("logout_broadcast_flag"),
    LOGOUT_TITLE("logout_title"),
    LOGOUT_MESSAGE("logout_message"),
    LOGOUT_RESET_APP("logout_reset_app"),
    LOGOUT_START_DEMO_MODE("logout_start_demo_mode"),

    // lock screen
    LOCK_SCREEN_BROADCAST_FLAG("lock_screen_broadcast_flag"),
    /**
     * The constant name says "requested", but the stored string is just "lock_screen".
     */
    LOCK_SCREEN_REQUESTED("lock_screen"),
    LOCK_SCREEN_MESSAGE("lock_screen_message"),
    LOCK_SCREEN_CALLING_CLASS("lock_screen_calling_class"),

    // database
    DB_UPDATE_BROADCAST_FLAG("db_update_broadcast_flag"),
    DB_UPDATE_IS_CONFIG("db_update_is_config"),
    DB_UPDATE_IS_TRANSACTION("db_update_is_transaction"),
    DB_UPDATE_IS_TIMECLOCK("db_update_is_timeclock");

    /**
     * Delegates to the two-argument constructor with true, which makes persistence the default for
     * every constant that gives no flag.
     */
    PreferenceKey(String key) {
        this(key, true);
    }

    /**
     * Scans values() in declaration order and compares with equals, so matching is exact and
     * case-sensitive. An unknown key returns null. A null argument also returns null without
     * throwing, because every declared key literal is non-null and equals(null) is false.
     */
    public static PreferenceKey fromKey(String key) {
        for (PreferenceKey preferenceKey : PreferenceKey.values()) {
            if (preferenceKey.key.equals(key)) {
                return preferenceKey;
            }
        }
        return null;
    }

    /**
     * Java requires enum constants to come first, so this constructor and the fields it assigns
     * are declared after the constant list.
     */
    PreferenceKey(String key, boolean persisted) {
        this.key = key;
        this.persisted = persisted;
    }

    public String getKey() {
        return key;
    }

    /**
     * Reports only the flag fixed at declaration; this enum does not itself act on it.
     */
    public boolean isPersisted() {
        return persisted;
    }

    private final String key;
    private final boolean persisted;
}
