/*
 * Reads and writes the app's account, register, receipt, payment and device settings as static
 * accessors over the Preferences key store, turning stored ints and strings into enums,
 * BigDecimal, TimeZone and resource strings. Most getters fall back to -1, null, false or a fixed
 * enum key when nothing is stored, and -1 is read as "not set" by getAccountNumberLabel here and
 * by BatchManager. Setters write the same keys the getters read, and setRegisterId also pushes the
 * id to AppConfig as the device number. Label and order-type methods pick Android string resources
 * by the stored account type.
 */
package com.selbetia.posmobile.util;

import app.api.gson.GsonHelper;

import com.selbetia.pos.audits.constants.enums.AuditSource;
import com.selbetia.pos.library.utils.AppConfig;
import com.selbetia.pos.library.utils.FileLogger;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.BrandSupportType;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.enums.PINType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ProviderType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.ProviderConfigDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public final class AppSettings {

    private static final String logTag = "com.selbetia.posmobile.f.g";

    public static String getReceiptHeader() {
        return Preferences.getString(PreferenceKey.RECEIPT_HEADER, (String) null);
    }

    public static String getReceiptLogoPath() {
        // The file name is appended straight to the files-directory path, with no separator added
        // here.
        return FileLogger.getFilesDirPath(PosMobileApp.getInstance()) + "receipt_logo";
    }

    public static ReceiptOption getReceiptOption() {
        // With no stored key the option comes from the key of AllowSelectionNoDismiss, so that
        // option is the default.
        return ReceiptOption.fromKey(Preferences.getInt(PreferenceKey.RECEIPT_OPTION, ReceiptOption.AllowSelectionNoDismiss.key));
    }

    public static int getRegisterId() {
        // -1 marks "no register"; clearAccountContext writes that value back.
        return Preferences.getInt(PreferenceKey.REGISTER_ID, -1);
    }

    public static String getRegisterName() {
        return Preferences.getString(PreferenceKey.REGISTER_NAME, (String) null);
    }

    public static int getRegisterOrderNumberSeries() {
        // -1 means no order number series, which BatchManager reads as "no register prefix, start
        // counting at 1".
        return Preferences.getInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES, -1);
    }

    public static String getRegisterTerminalId() {
        return Preferences.getString(PreferenceKey.REGISTER_TERMINAL_ID, (String) null);
    }

    public static String getServerTypeName() {
        // Only Retail selects the retail label; a null or any other account type gets the
        // restaurant label.
        AccountType accountType = getAccountType();
        if (accountType != null) {
            if (accountType == AccountType.Retail) {
                return PosMobileApp.getInstance().getResources().getString(R.string.server_type_retail);
            }
            return PosMobileApp.getInstance().getResources().getString(R.string.server_type_restaurant);
        } else {
            return PosMobileApp.getInstance().getResources().getString(R.string.server_type_restaurant);
        }
    }

    public static BigDecimal getSignatureThreshold() {
        // The threshold is stored as a decimal string with default "0"; a stored string that is
        // not a number makes the BigDecimal constructor throw NumberFormatException.
        return new BigDecimal(Preferences.getString(PreferenceKey.SIGNATURE_THRESHOLD, "0"));
    }

    public static TipMethod getTipMethod() {
        TipMethod tipMethod = TipMethod.fromKey(Preferences.getInt(PreferenceKey.TIP_METHOD, -1));
        // Whenever fromKey yields null, TipMethod.None is returned instead, so this getter never
        // returns null.
        return tipMethod == null ? TipMethod.None : tipMethod;
    }

    public static boolean isAllowManualCardEntry() {
        return Preferences.getBoolean(PreferenceKey.ALLOW_MANUAL_CARD_ENTRY, false);
    }

    public static boolean isAllowScreenLockPin() {
        return Preferences.getBoolean(PreferenceKey.ALLOW_SCREEN_LOCK_PIN, false);
    }

    public static boolean isAllowSignOnScreen() {
        return Preferences.getBoolean(PreferenceKey.ALLOW_SIGN_ON_SCREEN, false);
    }

    public static boolean isEmailReceiptEnabled() {
        // Receipt types are stored as a set of ReceiptType enum names; email counts as enabled
        // when any name is Email, and false when no set is stored. Each name goes through
        // ReceiptType.valueOf, which throws IllegalArgumentException for a name that is not a
        // constant.
        Set<String> receiptTypes = Preferences.getStringSet(PreferenceKey.RECEIPT_TYPES, (Set<String>) null);
        if (receiptTypes != null) {
            for (String receiptType : receiptTypes) {
                if (ReceiptType.Email.equals(ReceiptType.valueOf(receiptType))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isTrainingModeEnabled() {
        return Preferences.getBoolean(PreferenceKey.IS_ENABLE_TRAINING_MODE, false);
    }

    public static boolean hasProviderData() {
        // Builds a full provider config and reports whether its data map was set, which is true
        // only when a provider data string is stored and parsing it gives a non-null map.
        return getProviderConfig().getData() != null;
    }

    public static boolean isPinLoginEnabled() {
        return Preferences.getBoolean(PreferenceKey.IS_PIN_LOGIN_ENABLED, false);
    }

    public static boolean isPrintReceiptEnabled() {
        // Same lookup as isEmailReceiptEnabled, matching Print instead of Email.
        Set<String> receiptTypes = Preferences.getStringSet(PreferenceKey.RECEIPT_TYPES, (Set<String>) null);
        if (receiptTypes != null) {
            for (String receiptType : receiptTypes) {
                if (ReceiptType.Print.equals(ReceiptType.valueOf(receiptType))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isReceiptShowUserName() {
        return Preferences.getBoolean(PreferenceKey.RECEIPT_SHOW_USER_NAME, false);
    }

    public static void clearAccountContext() {
        // Resets account, location and register to the -1 sentinel their getters default to;
        // through setRegisterId this also sets the AppConfig device number to -1. Names, account
        // type and all other keys are left untouched.
        setAccountId(-1);
        setAccountLocationId(-1);
        setRegisterId(-1);
    }

    public static int getAccountId() {
        return Preferences.getInt(PreferenceKey.ACCOUNT_ID, -1);
    }

    public static void setRegisterOrderNumberSeries( Integer value) {
        // Only positive values are stored; null, zero or a negative value removes the key, so
        // getRegisterOrderNumberSeries falls back to -1, e.g. 0 removes the series rather than
        // storing series 0.
        if( value != null && value > 0) {
            Preferences.putInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES, value);
        } else {
            Preferences.remove(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES);
        }
    }

    public static void setRegisterName( String value) {
        Preferences.putString(PreferenceKey.REGISTER_NAME, value);
    }

    public static int getSaleLabelResId(boolean plural) {
        AccountType accountType = getAccountType();
        // Only Restaurant selects the order labels; null and any other type get the sale labels,
        // unlike getOrderTypeNames, which treats every non-Retail type as restaurant.
        if (accountType == AccountType.Restaurant) {
            return plural ? R.string.orders : R.string.order;
        } else {
            return plural ? R.string.sales : R.string.sale;
        }
    }

    public static void setAccountId(int accountId) {
        Preferences.putInt(PreferenceKey.ACCOUNT_ID, accountId);
    }

    public static String getAccountNumberLabel() {
        int accountNumber = getAccountId();
        // Formats the stored account id, e.g. 42 gives "#42"; the -1 sentinel gives null, which
        // AuditLogHelper prints as "Account: null".
        return ( -1 == accountNumber ) ? null : "#" + String.valueOf( accountNumber );
    }

    public static void setAccountLocationId(int accountLocationId) {
        Preferences.putInt(PreferenceKey.ACCOUNT_LOCATION_ID, accountLocationId);
    }

    public static String getAccountLocationBusinessInfo() {
        return Preferences.getString(PreferenceKey.ACCOUNT_LOCATION_BUSINESS_INFO, (String) null);
    }

    public static void setAgencyRegisterTemplateId(int templateId) {
        Preferences.putInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, templateId);
    }

    public static int getAccountLocationId() {
        return Preferences.getInt(PreferenceKey.ACCOUNT_LOCATION_ID, -1);
    }

    public static void setRegisterId(int registerId) {
        // Writes the register id to both Preferences and AppConfig's device number, so the two
        // match whenever the id is set through here.
        Preferences.putInt(PreferenceKey.REGISTER_ID, registerId);
        AppConfig.setDeviceNumber(registerId);
    }

    public static String getAccountLocationName() {
        return Preferences.getString(PreferenceKey.ACCOUNT_LOCATION_NAME, (String) null);
    }

    public static String getAccountName() {
        return Preferences.getString(PreferenceKey.ACCOUNT_NAME, (String) null);
    }

    /**
     * The device description the app sends with its auth token requests.
     */
    public static String getDeviceName() {
        return PosMobileApp.getInstance().getDeviceDescription();
    }

    /**
     * Account, location and register names, one a line, for the printer test receipt.
     */
    public static String getTestReceiptDetails() {
        return getAccountName() + "\n" + getAccountLocationName() + "\n" + getRegisterName();
    }

    public static AccountType getAccountType() {
        // Returns whatever fromKey gives for the stored key; callers in this class compare it
        // against null, Retail and Restaurant.
        return AccountType.fromKey(Preferences.getInt(PreferenceKey.ACCOUNT_TYPE, -1));
    }

    public static int getAgencyId() {
        return Preferences.getInt(PreferenceKey.AGENCY_ID, -1);
    }

    public static int getAgencyRegisterTemplateId() {
        return Preferences.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, -1);
    }

    public static AuditSource getAuditSource() {
        // Constant rather than stored: this app reports itself as the Android mobile audit source.
        return AuditSource.AndroidMobile;
    }

    public static AvsType getAvsType() {
        return AvsType.fromKey(Preferences.getInt(PreferenceKey.AVS_TYPE, -1));
    }

    public static String getBrandPortalUrl() {
        // Empty string, not null, when no URL is stored; getBrandSupportUrl behaves the same.
        return Preferences.getString(PreferenceKey.BRAND_PORTAL_URL, "");
    }

    public static BrandSupportType getBrandSupportType() {
        return BrandSupportType.fromKey(Preferences.getInt(PreferenceKey.BRAND_SUPPORT_TYPE, -1));
    }

    public static String getBrandSupportUrl() {
        return Preferences.getString(PreferenceKey.BRAND_SUPPORT_URL, "");
    }

    public static DeviceType getDeviceType() {
        // Constant, like getAuditSource, and not read from preferences.
        return DeviceType.Mobile;
    }

    public static TimeZone getDisplayTimeZone() {
        try {
            // With no stored id, timeZoneId is null and Joda's forID(null) returns its default
            // zone. An id Joda does not recognise throws IllegalArgumentException, which is logged
            // and answered with the device's default TimeZone.
            String timeZoneId = Preferences.getString(PreferenceKey.TIMEZONE_ID, (String) null);
            return org.joda.time.DateTimeZone.forID(timeZoneId).toTimeZone();
        } catch (IllegalArgumentException illegalArgumentException) {
            AppLogger.logError(logTag, illegalArgumentException, "Exception caught while processing getDisplayTimeZone(). TimeZone ID Invalid, falling back to device TimeZone");
            return TimeZone.getDefault();
        }
    }

    public static ProviderConfigDto getProviderConfig() {
        // A new DTO is built on each call, so changing it does not touch the stored settings. The
        // provider type is set only when a key is stored and the data only when a JSON string is
        // stored, so either may stay unset.
        ProviderConfigDto providerConfig = new ProviderConfigDto();
        int providerTypeKey = Preferences.getInt(PreferenceKey.LOCATION_GATEWAY_PROVIDER_TYPE, -1);
        if (providerTypeKey != -1) {
            providerConfig.setProviderType(ProviderType.fromKey(providerTypeKey));
        }
        String data = Preferences.getString(PreferenceKey.LOCATION_GATEWAY_PROVIDER_DATA, (String) null);
        if (data != null) {
            providerConfig.setData(GsonHelper.fromJsonMap(data));
        }
        return providerConfig;
    }

    public static String getSingularSaleLabel() {
        // Resolves the resource id chosen by getSaleLabelResId through the app's resources;
        // getPluralSaleLabel does the same with the plural form.
        return PosMobileApp.getInstance().getResources().getString(getSaleLabelResId(false));
    }

    public static String getPluralSaleLabel() {
        return PosMobileApp.getInstance().getResources().getString(getSaleLabelResId(true));
    }

    public static String[] getOrderTypeNames() {
        AccountType accountType = getAccountType();
        // Only Retail gets the retail order type names; null and every other type get the
        // restaurant list.
        if (accountType == null || accountType != AccountType.Retail) {
            return PosMobileApp.getInstance().getResources().getStringArray(R.array.order_types_restaurant);
        } else {
            return PosMobileApp.getInstance().getResources().getStringArray(R.array.order_types_retail);
        }
    }

    public static int getOrganizationId() {
        return Preferences.getInt(PreferenceKey.ORGANIZATION_ID, -1);
    }

    public static List<PaymentCardType> getPaymentCardTypes() {
        List<PaymentCardType> paymentCardTypes = new ArrayList<>();
        // Card types are stored as PaymentCardType enum names and each is converted with valueOf,
        // so the loop needs the set to be present and every name to be a constant.
        Set<String> tenders = Preferences.getStringSet(PreferenceKey.PAYMENT_CARD_TYPES, (Set<String>) null);
        for (String tenderType : tenders) {
            paymentCardTypes.add(PaymentCardType.valueOf(tenderType));
        }
        return paymentCardTypes;
    }

    public static List<PaymentType> getPaymentTypes() {
        List<PaymentType> paymentTypes = new ArrayList<>();
        Set<String> tenders = Preferences.getStringSet(PreferenceKey.PAYMENT_TYPES, (Set<String>) null);
        for (String tenderType : tenders) {
            PaymentType type = PaymentType.valueOf(tenderType);
            // Only Cash and CreditCard are kept and other stored payment types are dropped, so the
            // list holds at most those two; as with card types, the set must be present and each
            // name must be a PaymentType constant.
            if (type.equals(PaymentType.Cash) || type.equals(PaymentType.CreditCard)) {
                paymentTypes.add(type);
            }
        }
        return paymentTypes;
    }

    public static PINType getPinType() {
        // Defaults to the six-digit PIN type's key when nothing is stored.
        return PINType.fromKey(Preferences.getInt(PreferenceKey.PIN_TYPE, PINType.PIN6Digit.key));
    }

    public static String getReceiptContactInfo() {
        return Preferences.getString(PreferenceKey.RECEIPT_CONTACT_INFO, (String) null);
    }

    public static String getReceiptFooter() {
        return Preferences.getString(PreferenceKey.RECEIPT_FOOTER, (String) null);
    }
}
