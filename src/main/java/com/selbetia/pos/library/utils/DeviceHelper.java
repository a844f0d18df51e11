/*
 * Supplies device identity strings and the list of hardware ids each device family may use.
 * getDeviceId derives a UUID from the Android id and telephony ids on first use and caches it in
 * private shared preferences, so later calls return the same value. getDeviceBuildInfo and
 * getDeviceSignature join Build fields with slashes, and the signature's length is capped.
 * getSupportedHardware fills a static map from DeviceFamily to lists of SupportedHardware ids on
 * its first call. It then resolves a device identifier to a family and returns that family's list,
 * or null with a log entry when no family matches.
 */
package com.selbetia.pos.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selbetia.pos.library.constants.enums.DeviceFamily;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import static com.selbetia.pos.library.webservices.enums.SupportedHardware.*;

/**
 * Everything here is static, and the hardware map in hardwareByFamily is shared by every caller in
 * the process.
 */
public final class DeviceHelper {
    /**
     * Tag passed to AppLogger when getSupportedHardware cannot resolve a device identifier to a
     * family.
     */
    private static final String logTag = "com.selbetia.pos.library.utils.g";
    /**
     * Stays null until the first getSupportedHardware call, then holds one list per family for the
     * rest of the process. The lists are handed out directly, so a change a caller makes to a
     * returned list shows up in every later lookup for that family.
     */
    private static Map<DeviceFamily, List<Integer>> hardwareByFamily;

    /**
     * The lint suppression covers reading hardware identifiers and calling telephony methods with
     * no permission check in this method.
     */
    @SuppressLint("HardwareIds, MissingPermission")
    public static String getDeviceId(Context context) {
        // The id lives in a private preferences file, so it stays fixed across calls and app
        // restarts until the app's data is cleared.
        SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("device_id", null);
        // TextUtils.isEmpty is true for both null and an empty string, so only a stored non-empty
        // id skips the derivation below.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // getSystemService can return null; that case falls back to empty strings for both
        // telephony values.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial;

        if (tm != null) {
            // Concatenating with an empty string turns a null result into the text "null", so the
            // hashCode calls below never meet a null reference.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
        }
        else {
            tmDevice = "";
            tmSerial = "";
        }

        // The same concatenation guards the Android id: a null from Settings.Secure becomes the
        // text "null" rather than failing at hashCode.
        final String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The most significant bits are the Android id's hash widened to long. The least
        // significant bits come from the device id's hash shifted left 32 bits and ORed with the
        // serial's hash. For example, if the three hashes were 1, 2 and 3, the UUID would be built
        // from 1 and 0x0000000200000003.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        // UUID.toString gives the 36-character hyphenated hex form, and that exact string is what
        // gets stored and returned.
        deviceId = deviceUuid.toString();

        // apply writes to disk in the background, but the in-memory preferences update at once, so
        // an immediate second call in this process already finds the stored id.
        prefs.edit().putString("device_id", deviceId).apply();
        return deviceId;
    }

    public static String getDeviceBuildInfo() {
        // Joins manufacturer, device and model with slashes; unlike getDeviceSignature, the result
        // is not length-capped.
        return Build.MANUFACTURER + "/" + Build.DEVICE + "/" + Build.MODEL;
    }

    /**
     * Builds the map only while the field is null, so repeat calls return at once and the lists
     * are created a single time per process. Each family's list keeps the order of its add calls,
     * and the same hardware id may appear under several families.
     */
    private static void initHardwareByFamily() {
        if (hardwareByFamily == null) {
            hardwareByFamily = new HashMap<>();
            List<Integer> hardwareTypes;

            /* Pax A80 Hardware */
            hardwareTypes = new ArrayList<>();
            // A fresh ArrayList is assigned before each family's adds. Reusing one list would make
            // every family share a single list that keeps growing.
            hardwareTypes.add(PaxASeriesTSYS.id);
            hardwareTypes.add(PaxASeriesPrinter.id);
            hardwareTypes.add(PaxASeriesStationPrinter.id);
            // The A80 list holds only Pax A-series entries, while every other family also takes
            // third-party printers, scanners or readers.
            hardwareByFamily.put(DeviceFamily.PaxA80, hardwareTypes);

            /* Pax A920 Hardware */
            hardwareTypes = new ArrayList<>();
            // The A920 repeats the A80's three A-series entries and adds the A-series scanner plus
            // the third-party printers and scanners.
            hardwareTypes.add(PaxASeriesScanner.id);
            hardwareTypes.add(PaxASeriesTSYS.id);
            hardwareTypes.add(PaxASeriesPrinter.id);
            hardwareTypes.add(PaxASeriesStationPrinter.id);
            hardwareTypes.add(EpsonTMP60.id);
            hardwareTypes.add(EpsonTMP60II.id);
            hardwareTypes.add(EpsonTMT20.id);
            hardwareTypes.add(EpsonTMT20II.id);
            hardwareTypes.add(EpsonTMT88V.id);
            hardwareTypes.add(EpsonTMU220.id);
            hardwareTypes.add(SeikoRPD10.id);
            hardwareTypes.add(SeikoRPE10.id);
            hardwareTypes.add(PowaPosT25.id);
            hardwareTypes.add(EpsonTMP60Station.id);
            hardwareTypes.add(EpsonTMP60IIStation.id);
            hardwareTypes.add(EpsonTMT20Station.id);
            hardwareTypes.add(EpsonTMT20IIStation.id);
            hardwareTypes.add(EpsonTMT88VStation.id);
            hardwareTypes.add(EpsonTMU220Station.id);
            hardwareTypes.add(SeikoRPD10Station.id);
            hardwareTypes.add(SeikoRPE10Station.id);
            hardwareTypes.add(PowaPosT25Station.id);
            hardwareTypes.add(StarMicronicsSP700Station.id);
            hardwareTypes.add(StarMicronicsSP700.id);
            hardwareTypes.add(StarMicronicsMpopPrinter.id);
            hardwareTypes.add(StarMicronicsMpopStationPrinter.id);
            hardwareTypes.add(StarMicronicsTSP100.id);
            hardwareTypes.add(StarMicronicsTSP100Station.id);
            hardwareTypes.add(RoamC150Printer.id);
            hardwareTypes.add(RoamC150StationPrinter.id);
            hardwareTypes.add(PowaPosS10.id);
            hardwareTypes.add(SocketMobileCHS.id);
            hardwareTypes.add(StarMicronicsMpopScanner.id);
            hardwareTypes.add(ZBA_ZB8120.id);
            hardwareTypes.add(SymbolBarCodeScanner.id);
            hardwareTypes.add(SocketMobile7XI.id);
            hardwareTypes.add(Honeywell1300g.id);
            hardwareTypes.add(Honeywell1450g.id);
            hardwareTypes.add(RoamC150Scanner.id);
            hardwareTypes.add(TaotronicsTTBS030.id);
            hardwareTypes.add(SocketS700.id);
            hardwareByFamily.put(DeviceFamily.PaxA920, hardwareTypes);

            /* Pax E500 Hardware */
            hardwareTypes = new ArrayList<>();
            // The E500 list opens with PowaPos and Socket Mobile items and then the shared Epson
            // and Seiko printer entries.
            hardwareTypes.add(PowaPosS10.id);
            hardwareTypes.add(SocketMobileCHS.id);
            hardwareTypes.add(EpsonTMP60.id);
            hardwareTypes.add(EpsonTMP60II.id);
            hardwareTypes.add(EpsonTMT20.id);
            hardwareTypes.add(EpsonTMT20II.id);
            hardwareTypes.add(EpsonTMT88V.id);
            hardwareTypes.add(EpsonTMU220.id);
            hardwareTypes.add(SeikoRPD10.id);
            hardwareTypes.add(SeikoRPE10.id);
            hardwareTypes.add(EpsonTMP60Station.id);
            hardwareTypes.add(EpsonTMP60IIStation.id);
            hardwareTypes.add(EpsonTMT20Station.id);
            hardwareTypes.add(EpsonTMT20IIStation.id);
            hardwareTypes.add(EpsonTMT88VStation.id);
            hardwareTypes.add(EpsonTMU220Station.id);
            hardwareTypes.add(SeikoRPD10Station.id);
            hardwareTypes.add(SeikoRPE10Station.id);
            hardwareTypes.add(StarMicronicsSP700Station.id);
            hardwareTypes.add(StarMicronicsSP700.id);
            hardwareTypes.add(ZBA_ZB8120.id);
            hardwareTypes.add(StarMicronicsTSP100.id);
            hardwareTypes.add(StarMicronicsTSP100Station.id);
            hardwareTypes.add(SymbolBarCodeScanner.id);
            // The Pax E-series and Q20 entries appear in this family only, so they are never
            // offered to devices resolved to another family.
            hardwareTypes.add(PaxESeriesPrinter.id);
            hardwareTypes.add(PaxESeriesStationPrinter.id);
            hardwareTypes.add(PaxQ20Vantiv.id);
            hardwareTypes.add(SocketMobile7XI.id);
            hardwareTypes.add(Honeywell1300g.id);
            hardwareTypes.add(Honeywell1450g.id);
            hardwareTypes.add(PaxQ20TSYS.id);
            hardwareTypes.add(PaxESeriesScanner.id);
            hardwareTypes.add(TaotronicsTTBS030.id);
            hardwareTypes.add(SocketS700.id);
            hardwareByFamily.put(DeviceFamily.PaxE500, hardwareTypes);

            /* Verifone Carbon Hardware */
            hardwareTypes = new ArrayList<>();
            hardwareTypes.add(SocketMobileCHS.id);
            hardwareTypes.add(EpsonTMP60.id);
            hardwareTypes.add(EpsonTMP60II.id);
            hardwareTypes.add(EpsonTMT20.id);
            hardwareTypes.add(EpsonTMT20II.id);
            hardwareTypes.add(EpsonTMT88V.id);
            hardwareTypes.add(EpsonTMU220.id);
            hardwareTypes.add(SeikoRPD10.id);
            hardwareTypes.add(SeikoRPE10.id);
            hardwareTypes.add(EpsonTMP60Station.id);
            hardwareTypes.add(EpsonTMP60IIStation.id);
            hardwareTypes.add(EpsonTMT20Station.id);
            hardwareTypes.add(EpsonTMT20IIStation.id);
            hardwareTypes.add(EpsonTMT88VStation.id);
            hardwareTypes.add(EpsonTMU220Station.id);
            hardwareTypes.add(SeikoRPD10Station.id);
            hardwareTypes.add(SeikoRPE10Station.id);
            hardwareTypes.add(StarMicronicsSP700Station.id);
            hardwareTypes.add(StarMicronicsSP700.id);
            // The Verifone Carbon entries, from this customer display through the Carbon terminals
            // below, appear in this family only.
            hardwareTypes.add(VerifoneCarbonCfd.id);
            hardwareTypes.add(ZBA_ZB8120.id);
            hardwareTypes.add(VerifoneCarbonStandardVantivTerminal.id);
            hardwareTypes.add(VerifoneCarbonPrinter.id);
            hardwareTypes.add(VerifoneCarbonStationPrinter.id);
            hardwareTypes.add(StarMicronicsTSP100.id);
            hardwareTypes.add(StarMicronicsTSP100Station.id);
            hardwareTypes.add(SymbolBarCodeScanner.id);
            hardwareTypes.add(VerifoneCarbonProVantivTerminal.id);
            hardwareTypes.add(SocketMobile7XI.id);
            hardwareTypes.add(Honeywell1300g.id);
            hardwareTypes.add(Honeywell1450g.id);
            hardwareTypes.add(VerifoneCarbonScanner.id);
            hardwareTypes.add(VerifoneCarbonProFirstDataTerminal.id);
            hardwareTypes.add(VerifoneCarbonProTsysSierraTerminal.id);
            hardwareTypes.add(TaotronicsTTBS030.id);
            hardwareTypes.add(SocketS700.id);
            hardwareByFamily.put(DeviceFamily.VerifoneCarbon, hardwareTypes);

            /* Elo Paypoint Hardware */
            hardwareTypes = new ArrayList<>();
            // The EloPaypoint entries, including the printers and card reader further down, are
            // listed for this family only.
            hardwareTypes.add(EloPaypointCfd.id);
            hardwareTypes.add(EloPaypointScanner.id);
            hardwareTypes.add(SocketMobileCHS.id);
            hardwareTypes.add(VerifoneVX805.id);
            hardwareTypes.add(IngenicoICT220.id);
            hardwareTypes.add(PaxSP30.id);
            hardwareTypes.add(PaxS300.id);
            hardwareTypes.add(EpsonTMP60.id);
            hardwareTypes.add(EpsonTMP60II.id);
            hardwareTypes.add(EpsonTMT20.id);
            hardwareTypes.add(EpsonTMT20II.id);
            hardwareTypes.add(EpsonTMT88V.id);
            hardwareTypes.add(EpsonTMU220.id);
            hardwareTypes.add(SeikoRPD10.id);
            hardwareTypes.add(SeikoRPE10.id);
            hardwareTypes.add(EloPaypointPrinter.id);
            hardwareTypes.add(EpsonTMP60Station.id);
            hardwareTypes.add(EpsonTMP60IIStation.id);
            hardwareTypes.add(EpsonTMT20Station.id);
            hardwareTypes.add(EpsonTMT20IIStation.id);
            hardwareTypes.add(EpsonTMT88VStation.id);
            hardwareTypes.add(EpsonTMU220Station.id);
            hardwareTypes.add(SeikoRPD10Station.id);
            hardwareTypes.add(SeikoRPE10Station.id);
            hardwareTypes.add(EloPaypointStationPrinter.id);
            hardwareTypes.add(UsaEpayCastlesMp200.id);
            hardwareTypes.add(StarMicronicsSP700Station.id);
            hardwareTypes.add(StarMicronicsSP700.id);
            hardwareTypes.add(IngenicoiPP320TSYS.id);
            hardwareTypes.add(IngenicoiCMPTSYSEMV.id);
            hardwareTypes.add(ZBA_ZB8120.id);
            hardwareTypes.add(StarMicronicsTSP100.id);
            hardwareTypes.add(StarMicronicsTSP100Station.id);
            hardwareTypes.add(SymbolBarCodeScanner.id);
            hardwareTypes.add(IngenicoiPP320FAPS.id);
            hardwareTypes.add(IngenicoiPP320BridgePay.id);
            hardwareTypes.add(IngenicoiCMPBridgePay.id);
            hardwareTypes.add(SocketMobile7XI.id);
            hardwareTypes.add(Honeywell1300g.id);
            hardwareTypes.add(Honeywell1450g.id);
            hardwareTypes.add(EloPaypointCardReader.id);
            hardwareTypes.add(PaxS300TSYS.id);
            hardwareTypes.add(RoamC150Cfd.id);
            hardwareTypes.add(RoamC150Scanner.id);
            hardwareTypes.add(RoamC150SemiIntegrated.id);
            hardwareTypes.add(RoamC150Printer.id);
            hardwareTypes.add(RoamC150StationPrinter.id);
            hardwareTypes.add(RoamRP450SemiIntegratedTsys.id);
            hardwareTypes.add(ImsMoby3000.id);
            hardwareTypes.add(RoamRP457BtSemiIntegratedTsys.id);
            hardwareTypes.add(RoamMoby3000SemiIntegratedTsys.id);
            hardwareTypes.add(RoamMoby8500SemiIntegratedTsys.id);
            hardwareTypes.add(TaotronicsTTBS030.id);
            hardwareTypes.add(SocketS700.id);
            hardwareByFamily.put(DeviceFamily.EloPaypoint, hardwareTypes);

            /* Elo I-Series Hardware */
            hardwareTypes = new ArrayList<>();
            // The Elo I-Series list has the external terminals and printers of the Elo Paypoint
            // list but none of its EloPaypoint items, and it adds the StarMicronics Mpop scanner
            // and printers.
            hardwareTypes.add(SocketMobileCHS.id);
            hardwareTypes.add(VerifoneVX805.id);
            hardwareTypes.add(IngenicoICT220.id);
            hardwareTypes.add(PaxSP30.id);
            hardwareTypes.add(PaxS300.id);
            hardwareTypes.add(EpsonTMP60.id);
            hardwareTypes.add(EpsonTMP60II.id);
            hardwareTypes.add(EpsonTMT20.id);
            hardwareTypes.add(EpsonTMT20II.id);
            hardwareTypes.add(EpsonTMT88V.id);
            hardwareTypes.add(EpsonTMU220.id);
            hardwareTypes.add(SeikoRPD10.id);
            hardwareTypes.add(SeikoRPE10.id);
            hardwareTypes.add(EpsonTMP60Station.id);
            hardwareTypes.add(EpsonTMP60IIStation.id);
            hardwareTypes.add(EpsonTMT20Station.id);
            hardwareTypes.add(EpsonTMT20IIStation.id);
            hardwareTypes.add(EpsonTMT88VStation.id);
            hardwareTypes.add(EpsonTMU220Station.id);
            hardwareTypes.add(SeikoRPD10Station.id);
            hardwareTypes.add(SeikoRPE10Station.id);
            hardwareTypes.add(UsaEpayCastlesMp200.id);
            hardwareTypes.add(StarMicronicsSP700Station.id);
            hardwareTypes.add(StarMicronicsSP700.id);
            hardwareTypes.add(StarMicronicsMpopScanner.id);
            hardwareTypes.add(StarMicronicsMpopPrinter.id);
            hardwareTypes.add(StarMicronicsMpopStationPrinter.id);
            hardwareTypes.add(IngenicoiPP320TSYS.id);
            hardwareTypes.add(IngenicoiCMPTSYSEMV.id);
            hardwareTypes.add(ZBA_ZB8120.id);
            hardwareTypes.add(StarMicronicsTSP100.id);
            hardwareTypes.add(StarMicronicsTSP100Station.id);
            hardwareTypes.add(SymbolBarCodeScanner.id);
            hardwareTypes.add(IngenicoiPP320FAPS.id);
            hardwareTypes.add(IngenicoiPP320BridgePay.id);
            hardwareTypes.add(IngenicoiCMPBridgePay.id);
            hardwareTypes.add(SocketMobile7XI.id);
            hardwareTypes.add(Honeywell1300g.id);
            hardwareTypes.add(Honeywell1450g.id);
            hardwareTypes.add(PaxS300TSYS.id);
            hardwareTypes.add(RoamC150Cfd.id);
            hardwareTypes.add(RoamC150Scanner.id);
            hardwareTypes.add(RoamC150SemiIntegrated.id);
            hardwareTypes.add(RoamC150Printer.id);
            hardwareTypes.add(RoamC150StationPrinter.id);
            hardwareTypes.add(RoamRP450SemiIntegratedTsys.id);
            hardwareTypes.add(ImsMoby3000.id);
            hardwareTypes.add(RoamRP457BtSemiIntegratedTsys.id);
            hardwareTypes.add(RoamMoby3000SemiIntegratedTsys.id);
            hardwareTypes.add(RoamMoby8500SemiIntegratedTsys.id);
            hardwareTypes.add(TaotronicsTTBS030.id);
            hardwareTypes.add(SocketS700.id);
            hardwareByFamily.put(DeviceFamily.EloISeries, hardwareTypes);

            /* Standard Tablet Hardware */
            hardwareTypes = new ArrayList<>();
            // The standard tablet list is the broadest: besides the common entries, it carries the
            // PowaPos items shared with the A920 and E500.
            hardwareTypes.add(PowaPosS10.id);
            hardwareTypes.add(SocketMobileCHS.id);
            hardwareTypes.add(VerifoneVX805.id);
            hardwareTypes.add(IngenicoICT220.id);
            hardwareTypes.add(PaxSP30.id);
            hardwareTypes.add(PaxS300.id);
            hardwareTypes.add(EpsonTMP60.id);
            hardwareTypes.add(EpsonTMP60II.id);
            hardwareTypes.add(EpsonTMT20.id);
            hardwareTypes.add(EpsonTMT20II.id);
            hardwareTypes.add(EpsonTMT88V.id);
            hardwareTypes.add(EpsonTMU220.id);
            hardwareTypes.add(SeikoRPD10.id);
            hardwareTypes.add(SeikoRPE10.id);
            hardwareTypes.add(PowaPosT25.id);
            hardwareTypes.add(EpsonTMP60Station.id);
            hardwareTypes.add(EpsonTMP60IIStation.id);
            hardwareTypes.add(EpsonTMT20Station.id);
            hardwareTypes.add(EpsonTMT20IIStation.id);
            hardwareTypes.add(EpsonTMT88VStation.id);
            hardwareTypes.add(EpsonTMU220Station.id);
            hardwareTypes.add(SeikoRPD10Station.id);
            hardwareTypes.add(SeikoRPE10Station.id);
            hardwareTypes.add(PowaPosT25Station.id);
            hardwareTypes.add(UsaEpayCastlesMp200.id);
            hardwareTypes.add(StarMicronicsSP700Station.id);
            hardwareTypes.add(StarMicronicsSP700.id);
            hardwareTypes.add(StarMicronicsMpopScanner.id);
            hardwareTypes.add(StarMicronicsMpopPrinter.id);
            hardwareTypes.add(StarMicronicsMpopStationPrinter.id);
            hardwareTypes.add(IngenicoiPP320TSYS.id);
            hardwareTypes.add(IngenicoiCMPTSYSEMV.id);
            hardwareTypes.add(ZBA_ZB8120.id);
            hardwareTypes.add(StarMicronicsTSP100.id);
            hardwareTypes.add(StarMicronicsTSP100Station.id);
            hardwareTypes.add(SymbolBarCodeScanner.id);
            hardwareTypes.add(IngenicoiPP320FAPS.id);
            hardwareTypes.add(IngenicoiPP320BridgePay.id);
            hardwareTypes.add(IngenicoiCMPBridgePay.id);
            hardwareTypes.add(SocketMobile7XI.id);
            hardwareTypes.add(Honeywell1300g.id);
            hardwareTypes.add(Honeywell1450g.id);
            hardwareTypes.add(PaxS300TSYS.id);
            hardwareTypes.add(RoamC150Cfd.id);
            hardwareTypes.add(RoamC150Scanner.id);
            hardwareTypes.add(RoamC150SemiIntegrated.id);
            hardwareTypes.add(RoamC150Printer.id);
            hardwareTypes.add(RoamC150StationPrinter.id);
            hardwareTypes.add(RoamRP450SemiIntegratedTsys.id);
            hardwareTypes.add(ImsMoby3000.id);
            hardwareTypes.add(RoamRP457BtSemiIntegratedTsys.id);
            hardwareTypes.add(RoamMoby3000SemiIntegratedTsys.id);
            hardwareTypes.add(RoamMoby8500SemiIntegratedTsys.id);
            // ImsRP457Bt, VirtualTerminal, VirtualSwiper and the ProPay entries below appear in no
            // other family, so only identifiers that resolve to StandardTablet get them.
            hardwareTypes.add(ImsRP457Bt.id);
            hardwareTypes.add(VirtualTerminal.id);
            hardwareTypes.add(VirtualSwiper.id);
            hardwareTypes.add(TaotronicsTTBS030.id);
            hardwareTypes.add(RoamMoby8500SemiIntegratedProPay_Mobile.id);
            hardwareTypes.add(RoamMoby8500SemiIntegratedProPay.id);
            hardwareTypes.add(RoamMoby3000ProPay_Mobile.id);
            hardwareTypes.add(RoamMoby3000ProPay.id);
            hardwareTypes.add(SocketS700.id);
            // This is the last family added; a DeviceFamily value with no put call here has no
            // entry, and lookups for it yield null.
            hardwareByFamily.put(DeviceFamily.StandardTablet, hardwareTypes);
        }
    }

    /**
     * Joins manufacturer, model and product with slashes, unlike getDeviceBuildInfo, which uses
     * the device field instead of product.
     */
    public static String getDeviceSignature () {
        String result = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.PRODUCT;
        // Results over 50 characters are cut to their first 49. A 60-character result comes back
        // 49 characters long, while one of exactly 50 is kept whole.
        if (result.length() > 50) {
            result = result.substring(0, 49);
        }
        return result;
    }

    public static List<Integer> getSupportedHardware (String deviceIdentifier) {
        // Must run before the map is read, because the map stays null until this first call fills
        // it.
        initHardwareByFamily();

        // Stays null unless a family is found and also has an entry in the map.
        List<Integer> hardwareTypes = null;
        // The rule that maps an identifier to a family belongs to DeviceFamily; here a null return
        // is treated as no match.
        DeviceFamily deviceFamily = DeviceFamily.getDeviceFamily(deviceIdentifier);
        if(deviceFamily != null) {
            // Map.get yields null for a family without an entry. That null is returned without any
            // log line, unlike the unmatched-identifier case.
            hardwareTypes = hardwareByFamily.get(deviceFamily);
        }
        else {
            // Only the unmatched-identifier case is logged, at SEVERE, with the raw identifier
            // appended to the message.
            AppLogger.logAtLevel(Level.SEVERE, logTag, "No Device Family found for the Device Identifier: " + deviceIdentifier);
        }
        // Callers get either the live list stored in the map or null, so they must check for null
        // before iterating.
        return hardwareTypes;
    }
}
