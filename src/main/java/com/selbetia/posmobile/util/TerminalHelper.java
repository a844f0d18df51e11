/*
 * Manages the card terminal chosen for this register: it reads and writes its settings in
 * Preferences, queries device capabilities and opens sessions. Device ids are resolved against
 * AppConstants.providers, where each provider lists the codes it supports for HardwareSettings'
 * supported hardware ids and the device build info. The first provider listing a device id answers
 * for it. getTerminal reads the stored device id, connection type, host and port and passes them
 * to openTerminal. openTerminal validates them and calls createTerminal, which builds attributes
 * and asks the matching provider for a session. The capability checks and the no-argument wrappers
 * all resolve from the same stored TERMINAL_DEVICE_ID.
 */
package com.selbetia.posmobile.util;

import android.content.Context;
import android.text.TextUtils;

import app.audit.logger.AuditLogger;
import app.zalbera.ZalbeRaCallback;
import app.zalbera.ZalbeRaProvider;
import app.zalbera.ZalbeRaSession;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaAttributes;
import com.selbetia.pos.library.domainobjects.ZalbeRaCapabilities;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.utils.DeviceHelper;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.RegisterImageType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareDto;
import com.selbetia.posmobile.AppConstants;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.constants.enums.PrinterModel;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public final class TerminalHelper {

    private static final String logTag = "com.selbetia.posmobile.f.U";

    /**
     * Returns the connection type ids for a device, or null when the provider list is null or no
     * provider lists the id. A PrinterModel mapping for the id takes priority over the provider's
     * own codes for it.
     */
    public static int[] getConnectionTypeIds(int deviceId){
        ZalbeRaProvider[] providers = AppConstants.providers;
        if(providers != null) {
            for (ZalbeRaProvider device : providers){
                int[] supportedHardwareCodes = device.getCodesFor(HardwareSettings.getSupportedHardwareIds(), DeviceHelper.getDeviceBuildInfo());
                boolean isDeviceFound = false;
                for (int supportedHardwareCode : supportedHardwareCodes) {
                    if (supportedHardwareCode == deviceId) {
                        isDeviceFound = true;
                        break;
                    }
                }
                if (isDeviceFound) {
                    PrinterModel deviceModel = PrinterModel.fromHardwareId(deviceId);
                    if (deviceModel != null) {
                        return deviceModel.getConnectionTypeIds();
                    } else {
                        return device.getCodes(deviceId);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only the first provider whose supported codes include deviceId creates the session, using
     * the session public key and provider config. If none match, a warning is logged and null is
     * returned.
     */
    private static ZalbeRaSession createTerminal(Context context, int deviceId, int connectionTypeId, String host, int port, ZalbeRaCallback callbacks) {
        ZalbeRaProvider[] providers = AppConstants.providers;
        if(providers != null) {
            for (ZalbeRaProvider device : providers) {
                int[] supported = device.getCodesFor(HardwareSettings.getSupportedHardwareIds(), DeviceHelper.getDeviceBuildInfo());
                for (int i : supported) {
                    if (i == deviceId) {
                        AppLogger.logInfo(logTag, "Supported device found!");
                        ZalbeRaAttributes attributes = buildAttributes(deviceId, connectionTypeId, host, port);
                        return device.createSession(context, attributes, SessionManager.getPublicKey(), AppSettings.getProviderConfig(), callbacks);
                    }
                }
            }
        }
        AppLogger.logWarning(logTag, "No supported card readers found matching deviceId [%s]", deviceId);
        return null;
    }

    /**
     * -1 means no device has been chosen; openTerminal rejects that value.
     */
    public static int getTerminalDeviceId(){
        return Preferences.getInt(PreferenceKey.TERMINAL_DEVICE_ID, -1);
    }

    /**
     * Flattens the codes of all providers in provider order into one array. A code reported by two
     * providers appears twice. When providers is null, the result is an empty array rather than
     * null.
     */
    public static int[] getSupportedDeviceIds() {
        List<Integer> supportedDeviceIds = new ArrayList<>();
        ZalbeRaProvider[] providers = AppConstants.providers;
        if(providers != null) {
            for (ZalbeRaProvider device : providers){
                int[] supported = device.getCodesFor(HardwareSettings.getSupportedHardwareIds(), DeviceHelper.getDeviceBuildInfo());
                for(int i : supported){
                    supportedDeviceIds.add(i);
                }
            }
        }
        int[] result = new int[supportedDeviceIds.size()];
        for(int i = 0; i < result.length; i++){
            result[i] = supportedDeviceIds.get(i);
        }
        return result;
    }

    static String getTerminalHost(){
        return Preferences.getString(PreferenceKey.TERMINAL_HOST, null);
    }

    static int getTerminalPort(){
        return Preferences.getInt(PreferenceKey.TERMINAL_PORT, -1);
    }

    public static String getTerminalSerialNumber() {
        return Preferences.getString(PreferenceKey.TERMINAL_SERIAL_NUMBER, null);
    }

    public static boolean isAppManualEntrySupported() {
        return isAppManualEntrySupported(getTerminalDeviceId());
    }

    public static boolean isCancelSupported() {
        return isCancelSupported(getTerminalDeviceId());
    }

    public static boolean isSetupRequired() {
        return isSetupRequired(getTerminalDeviceId());
    }

    public static boolean isSilentSetupSupported() {
        return isSilentSetupSupported(getTerminalDeviceId());
    }

    public static boolean isTipAdjustSupported() {
        return isTipAdjustSupported(getTerminalDeviceId());
    }

    public static boolean isVirtualTerminal() {
        // Both virtual ids count: the stored device id is read twice and compared against
        // VirtualTerminal and VirtualSwiper.
        return getTerminalDeviceId() == SupportedHardware.VirtualTerminal.id
                || getTerminalDeviceId() == SupportedHardware.VirtualSwiper.id;
    }

    public static boolean supportsVirtualTerminalOnMobile() {
        ZalbeRaProvider[] providers = AppConstants.providers;
        if(providers != null) {
            for (ZalbeRaProvider provider : providers){
                // This check reads the provider's Mobile device codes directly, without the
                // supported hardware and build info filtering used elsewhere in this class.
                int[] codes = provider.getDeviceCodes(DeviceType.Mobile);
                for(int code: codes){
                    if(code == SupportedHardware.VirtualTerminal.id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Writes only the device id. Connection type, host and port keep whatever values were stored
     * before.
     */
    public static void selectVirtualTerminal() {
        Preferences.putInt(PreferenceKey.TERMINAL_DEVICE_ID, SupportedHardware.VirtualTerminal.id);
    }


    /**
     * False when no provider lists the device, since getCapabilities then returns null. The other
     * capability checks below follow the same rule.
     */
    public static boolean isSetupRequired(int deviceId) {
        boolean isSetupRequired = false;
        ZalbeRaCapabilities result = getCapabilities(deviceId);
        if(result != null){
            isSetupRequired = result.isSetupRequired();
        }
        return isSetupRequired;
    }

    private static boolean isCancelSupported(int deviceId) {
        boolean result = false;
        ZalbeRaCapabilities capabilities = getCapabilities(deviceId);
        if(capabilities != null){
            result = capabilities.isCancelSupported();
        }
        return result;
    }

    private static boolean isSupportedDevice(int deviceId) {
        boolean result = false;
        int[] supportedDevices = getSupportedDeviceIds();
        if(supportedDevices != null){
            for(int i :  supportedDevices){
                if(i == deviceId){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private static boolean isSilentSetupSupported(int deviceId) {
        boolean result = false;
        ZalbeRaCapabilities capabilities = getCapabilities(deviceId);
        if(capabilities != null) {
            result = capabilities.isSilentSetupSupported();
        }
        return result;
    }

    private static boolean isTipAdjustSupported(int deviceId) {
        boolean result = false;
        ZalbeRaCapabilities capabilities = getCapabilities(deviceId);
        if(capabilities != null) {
            result = capabilities.isTipAdjustSupported();
        }
        return result;
    }

    /**
     * Sends a Setup request only when a session opens, the stored device needs setup and supports
     * silent setup. The session must also be inactive unless forcewhenActive is set. Responses go
     * to EmptyTerminalCallbacks, so the result of the request is not observed here. Any exception
     * is logged and swallowed, so callers never see a failure.
     */
    public static void silentSetup(Context context, boolean forcewhenActive) {
        try {
            ZalbeRaSession session = getTerminal(context, new EmptyTerminalCallbacks());
            if ( session != null && isSetupRequired() && isSilentSetupSupported()) {
                if (session.isActive() == false || forcewhenActive) {
                    ZalbeRaRequest request = new ZalbeRaRequest(ZalbeRaAction.Setup);
                    session.sendRequest(request);
                }
            }
        } catch (Exception e) {
            AppLogger.logWarning(logTag, "Unable to do silent setup in selected terminal. Reason:[%s]", e.getMessage());
        }
    }

    private static ZalbeRaCapabilities getCapabilities(int deviceId) {
        ZalbeRaProvider[] providers = AppConstants.providers;
        if(providers != null) {
            for (ZalbeRaProvider provider : providers) {
                int[] supported = provider.getCodesFor(HardwareSettings.getSupportedHardwareIds(), DeviceHelper.getDeviceBuildInfo());
                for (int i : supported) {
                    if (i == deviceId) {
                        return provider.getCapabilities(deviceId);
                    }
                }
            }
        }
        return null;
    }

    private static ZalbeRaAttributes buildAttributes(int deviceId, int connectionTypeId, String host, int port) {
        ZalbeRaAttributes attributes = new ZalbeRaAttributes();
        // Besides the caller's connection details, the attributes always carry the account
        // location id and register terminal id from AppSettings.
        attributes.setDeviceId(deviceId)
            .setConnectionTypeId(connectionTypeId)
            .setHost(host)
            .setPort(port)
            .setLocationId(AppSettings.getAccountLocationId())
            .setRegisterTerminalId(AppSettings.getRegisterTerminalId());
        return attributes;
    }

    public static ZalbeRaSession getTerminal(Context context, ZalbeRaCallback callbacks) {
        int deviceId = getTerminalDeviceId();
        ConnectionType connectionType = getConnectionType();
        // When no stored connection type resolves, -1 is used, which openTerminal rejects.
        int connectionTypeId = connectionType == null ? -1 : connectionType.id;
        String host = getTerminalHost();
        int port = getTerminalPort();

        return openTerminal(context, deviceId, connectionTypeId, host, port, callbacks);
    }

    /**
     * Returns null without contacting a provider when the device or connection type is -1, when
     * the required address fields are missing, or when AppSettings has no provider data. Otherwise
     * it returns whatever createTerminal produces.
     */
    public static ZalbeRaSession openTerminal(Context context, int deviceId, int connectionTypeId, String host, int port, ZalbeRaCallback callbacks) {
        AppLogger.logDebug(logTag, "getTerminal() called with: context = [%s], callbacks = [%s]", context, callbacks);
        AppLogger.logDebug(logTag, "getTerminal() called with deviceId = [%s], connectionTypeId = [%s], host = [%s], port = [%s]", deviceId, connectionTypeId, host, port);

        if(deviceId == -1){
            //Validate if a device was set before retrieving the selected TerminalObject
            AppLogger.logWarning(logTag, "Undefined DeviceId");
            return null;
        }

        if(connectionTypeId == -1){
            //Validate if a connectionType was set before retrieving the selected TerminalObject
            AppLogger.logWarning(logTag, "Undefined ConnectionTypeId");
            return null;
        }

        // Address fields are validated only when the provider supports search for this device and
        // connection pair. USB and Bluetooth need only a host; TCP/IP needs a host and a port
        // other than -1. Other connection types pass through unchecked.
        if (isSearchSupported(deviceId, connectionTypeId)) {
            //Validate host and port parameters for the selected connectionType
            AppLogger.logDebug(logTag, "Search is supported. Validating connection parameters.");
            if(connectionTypeId == ConnectionType.USB.id){
                if(TextUtils.isEmpty(host)){
                    AppLogger.logWarning(logTag, "Host is required for USB connections.");
                    return null;
                }
            }else if(connectionTypeId == ConnectionType.TCP_IP.id){
                if(TextUtils.isEmpty(host) || port == -1){
                    AppLogger.logWarning(logTag, "Host and Port are required for TCP/IP connections.");
                    return null;
                }
            }else if(connectionTypeId == ConnectionType.Bluetooth.id){
                if(TextUtils.isEmpty(host)){
                    AppLogger.logWarning(logTag, "Host is required for BT connections.");
                    return null;
                }
            }
        }



        if (AppSettings.hasProviderData()) {
            return createTerminal(context, deviceId, connectionTypeId, host, port, callbacks);
        } else {
            AppLogger.logWarning(logTag, "Processor not enabled");
            return null;
        }
    }

    /**
     * The stored id defaults to -1 when unset; getTerminal handles a null result from fromId.
     */
    static ConnectionType getConnectionType() {
        int id = Preferences.getInt(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID, -1);
        return ConnectionType.fromId(id);
    }

    public static boolean isAppManualEntrySupported(int deviceId) {
        boolean result = false;
        ZalbeRaCapabilities capabilities = getCapabilities(deviceId);
        if(capabilities != null) {
            result = capabilities.isAppManualEntrySupported();
        }
        return result;
    }

    /**
     * False when getConnectionTypeIds returns null, that is when no provider lists the device.
     */
    private static boolean isConnectionTypeSupported(int deviceId, int connectionTypeId){
        boolean result = false;
        int[] connectionTypeIds = getConnectionTypeIds(deviceId);
        if(connectionTypeIds != null){
            for(int i : connectionTypeIds){
                if(i == connectionTypeId){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns -1 for null, for the four listed types without an image (these also log a warning),
     * and for any other type. Only the three Ingenico types map to drawables.
     */
    public static int getRegisterImageResource(RegisterImageType type){
        if(type == null){
            return -1;
        }
        int resource;
        switch (type){
            case IngenicoMoby3000:
                resource = R.drawable.device_ing_moby3000;
                break;
            case IngenicoRP457cBT:
                resource = R.drawable.device_ing_rp457cbt;
                break;
            case IngenicoMoby8500:
                resource = R.drawable.device_ing_moby8500;
                break;
            case PaxA920:
            case PaxE500:
            case EloPayPoint13:
            case EloPayPoint15:
                resource = -1;
                AppLogger.logWarning(logTag, "Unsupported Register Image Type Provided: [%s]", type);
                break;
            default:
                resource = -1;
                break;
        }
        return resource;
    }

    /**
     * As with getCapabilities, the first provider listing the device decides; false when none
     * does.
     */
    public static boolean isSearchSupported(int deviceId, int connectionTypeId) {
        boolean result = false;
        ZalbeRaProvider[] providers = AppConstants.providers;
        if(providers != null) {
            for (ZalbeRaProvider provider : providers) {
                int[] supported = provider.getCodesFor(HardwareSettings.getSupportedHardwareIds(), DeviceHelper.getDeviceBuildInfo());
                for (int i : supported) {
                    if (i == deviceId) {
                         result = provider.isSupported(deviceId, connectionTypeId);
                         return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Removes only the four connection keys. The serial number and agency register template id
     * remain stored.
     */
    public static void clearTerminalSettings(){
        Preferences.remove(PreferenceKey.TERMINAL_DEVICE_ID);
        Preferences.remove(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID);
        Preferences.remove(PreferenceKey.TERMINAL_HOST);
        Preferences.remove(PreferenceKey.TERMINAL_PORT);
    }

    /**
     * Returns true for any Swiper or ZalbeRa hardware entry, even when the device is skipped as
     * unsupported; it returns false for other hardware types. Settings are cleared before writing,
     * so values from a previous device do not carry over. The connection type is stored only if
     * the device supports it. A port that fails to parse is logged and stays removed, so
     * getTerminalPort returns -1. For example, "8080" is stored as 8080, while "abc" leaves the
     * key unset. The host is stored as given, even if empty.
     */
    public static boolean applyHardwareDto(RegisterHardwareDto hardwareDto){
        if(hardwareDto.getHardwareType() == HardwareType.Swiper || hardwareDto.getHardwareType() == HardwareType.ZalbeRa) {
            SupportedHardware device = hardwareDto.getSupportedHardware();
            ConnectionType connectionType = hardwareDto.getConnectionType();
            String host = hardwareDto.getAddress();
            String portSt = hardwareDto.getPort();
            int port;
            if(TerminalHelper.isSupportedDevice(device.id)){
                TerminalHelper.clearTerminalSettings();
                Preferences.putInt(PreferenceKey.TERMINAL_DEVICE_ID, device.id);
                AuditLogger.logDebug(logTag, AuditEvent.Generic, "Updated terminal deviceId: " + device.id);
                if(connectionType != null && TerminalHelper.isConnectionTypeSupported(device.id, connectionType.id)) {
                    Preferences.putInt(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID, connectionType.id);
                    AuditLogger.logDebug(logTag, AuditEvent.Generic, "Updated terminal connectionTypeId: " + connectionType.id);
                }
                if(!TextUtils.isEmpty(portSt)){
                    try{
                        port = Integer.parseInt(portSt);
                        Preferences.putInt(PreferenceKey.TERMINAL_PORT, port);
                    }catch (Exception e){
                        AppLogger.logError(logTag, e, "Exception caught while processing setFromRegisterHardwareDto() with device = [%s]", hardwareDto);
                    }
                }
                Preferences.putString(PreferenceKey.TERMINAL_HOST, host);
            }else{
                AuditLogger.logDebug(logTag, AuditEvent.Generic, "Terminal deviceId " + device.id + " not included in flavor - skipping");
            }
            return true;
        }
        return false;
    }

    /**
     * A null session is never ready. If the stored device needs no setup, any session counts as
     * ready; otherwise the session must report itself active.
     */
    public static boolean isTerminalReady(ZalbeRaSession session){
        if(session != null){
            if(TerminalHelper.isSetupRequired()){
                return session.isActive();
            }else{
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites all six values at once, including the register template id and serial number,
     * which clearTerminalSettings leaves alone.
     */
    public static void saveAgencyTerminalSettings(int registerTemplateId, int deviceId, int connectionTypeId, String host, int port, String serialNumber){
        Preferences.putInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, registerTemplateId);
        Preferences.putInt(PreferenceKey.TERMINAL_DEVICE_ID, deviceId);
        Preferences.putInt(PreferenceKey.TERMINAL_CONNECTION_TYPE_ID, connectionTypeId);
        Preferences.putString(PreferenceKey.TERMINAL_HOST, host);
        Preferences.putInt(PreferenceKey.TERMINAL_PORT, port);
        Preferences.putString(PreferenceKey.TERMINAL_SERIAL_NUMBER, serialNumber);
    }

    /**
     * Uses separate PRINTER keys; none of the terminal methods here read them.
     */
    public static void savePrinterSettings(int deviceId, int connectionTypeId,  String host, int port){
        Preferences.putInt(PreferenceKey.PRINTER_DEVICE_ID, deviceId);
        Preferences.putInt(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, connectionTypeId);
        Preferences.putString(PreferenceKey.PRINTER_HOST, host);
        Preferences.putInt(PreferenceKey.PRINTER_PORT, port);
    }
}
