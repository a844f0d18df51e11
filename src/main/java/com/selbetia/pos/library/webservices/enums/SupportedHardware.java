/*
 * Catalogs hardware models by numeric id, each with a hardware category, an optional SwiperType
 * for payment devices, and a display label. Callers resolve an id through fromId, which scans
 * values() and returns the matching entry or null. One physical device can appear as several
 * entries, one per role such as scanner, receipt printer, station printer or customer-facing
 * display. Those entries share a label, so only id tells them apart. Some station and receipt
 * printer entries copy their label from a sibling entry instead of repeating the string.
 */
package com.selbetia.pos.library.webservices.enums;

public enum SupportedHardware {
    /**
     * The id, not the declaration position, is what fromId matches, so reordering entries changes
     * ordinal() but not lookups. The ids here are distinct and skip 16 and 85, so fromId(16) and
     * fromId(85) return null.
     */
    Register(1, HardwareType.AccessoryDisplay, null, "Register"),
    EloPaypointCfd(2, HardwareType.CustomerFacingDisplay, null, "Elo PayPoint"),
    EloPaypointScanner(3, HardwareType.Scanner, null, "Elo PayPoint"),
    PowaPosS10(4, HardwareType.Scanner, null, "PowaPOS S10"),
    SocketMobileCHS(5, HardwareType.Scanner, null, "Socket Mobile 7Ci"),
    /**
     * ZalbeRa and Swiper entries pass a SwiperType naming the matching swiper model, while
     * scanners, printers and displays pass null.
     */
    IDTechShuttle(6, HardwareType.ZalbeRa, SwiperType.IDTechShuttle, "IDTech Shuttle"),
    ROAMG5XROAMDecryption(7, HardwareType.ZalbeRa, SwiperType.ROAMG5XROAMDecryption, "ROAM G5X w/ ROAM Decryption"),
    ROAMG5XTSYSDecryption(8, HardwareType.ZalbeRa, SwiperType.ROAMG5XTSYSDecryption, "ROAM G5X w/ TSYS Key"),
    VerifoneVX805(9, HardwareType.ZalbeRa, SwiperType.VerifoneVX805, "Verifone VX805"),
    IngenicoICT220(10, HardwareType.ZalbeRa, SwiperType.IngenicoICT220, "Ingenico iCT220"),
    PaxSP30(11, HardwareType.ZalbeRa, SwiperType.PaxSP30, "PAX SP30"),
    PaxS300(12, HardwareType.ZalbeRa, SwiperType.PaxS300, "PAX S300"),
    ImsRP350(13, HardwareType.ZalbeRa, SwiperType.IngenicoRP350, "Ingenico RP350"),
    ImsRP450(14, HardwareType.ZalbeRa, SwiperType.IngenicoRP450, "Ingenico RP450"),
    ImsRP750(15, HardwareType.ZalbeRa, SwiperType.IngenicoRP750, "Ingenico RP750"),
    EpsonTMP60(17, HardwareType.ReceiptPrinter, null, "Epson TM-P60"),
    EpsonTMP60II(18, HardwareType.ReceiptPrinter, null, "Epson TM-P60II"),
    EpsonTMT20(19, HardwareType.ReceiptPrinter, null, "Epson TM-T20"),
    EpsonTMT20II(20, HardwareType.ReceiptPrinter, null, "Epson TM-T20II"),
    EpsonTMT88V(21, HardwareType.ReceiptPrinter, null, "Epson TM-T88V"),
    EpsonTMU220(22, HardwareType.ReceiptPrinter, null, "Epson TM-U220"),
    SeikoRPD10(23, HardwareType.ReceiptPrinter, null, "Seiko RP-D10"),
    SeikoRPE10(24, HardwareType.ReceiptPrinter, null, "Seiko RP-E10"),
    EloPaypointPrinter(25, HardwareType.ReceiptPrinter, null, "Elo PayPoint"),
    PowaPosT25(26, HardwareType.ReceiptPrinter, null, "PowaPOS T25"),
    /**
     * Each station entry from here on reads displayName from a receipt printer entry declared
     * earlier, so renaming that printer's label renames both. The copied entry must stay above the
     * one copying it, because enum constants are constructed in declaration order.
     */
    EpsonTMP60Station(27, HardwareType.StationPrinter, null, EpsonTMP60.displayName),
    EpsonTMP60IIStation(28, HardwareType.StationPrinter, null, EpsonTMP60II.displayName),
    EpsonTMT20Station(29, HardwareType.StationPrinter, null, EpsonTMT20.displayName),
    EpsonTMT20IIStation(30, HardwareType.StationPrinter, null, EpsonTMT20II.displayName),
    EpsonTMT88VStation(31, HardwareType.StationPrinter, null, EpsonTMT88V.displayName),
    EpsonTMU220Station(32, HardwareType.StationPrinter, null, EpsonTMU220.displayName),
    SeikoRPD10Station(33, HardwareType.StationPrinter, null, SeikoRPD10.displayName),
    SeikoRPE10Station(34, HardwareType.StationPrinter, null, SeikoRPE10.displayName),
    EloPaypointStationPrinter(35, HardwareType.StationPrinter, null, EloPaypointPrinter.displayName),
    PowaPosT25Station(36, HardwareType.StationPrinter, null, PowaPosT25.displayName),
    UsaEpayCastlesMp200(37, HardwareType.ZalbeRa, SwiperType.UsaEpayCastlesMp200, "USAePay Castles MP200"),
    StarMicronicsSP700Station(38, HardwareType.StationPrinter, null, "Star Micronics SP700"),
    /**
     * The direction reverses here: the receipt printer entry copies its label from the station
     * entry declared just above it.
     */
    StarMicronicsSP700(39, HardwareType.ReceiptPrinter, null, StarMicronicsSP700Station.displayName),
    StarMicronicsMpopScanner(40, HardwareType.Scanner, null, "Star Micronics mPOP"),
    StarMicronicsMpopPrinter(41, HardwareType.ReceiptPrinter, null, "Star Micronics mPOP"),
    StarMicronicsMpopStationPrinter(42, HardwareType.StationPrinter, null, StarMicronicsMpopPrinter.displayName),
    IngenicoiPP320TSYS(43, HardwareType.ZalbeRa, SwiperType.IngenicoiPP320TSYS, "Ingenico iPP320 with TSYS EMV"),
    IngenicoiCMPTSYSEMV(44, HardwareType.ZalbeRa, SwiperType.IngenicoiCMPTSYSEMV, "Ingenico iCMP with TSYS EMV"),
    VerifoneCarbonCfd(45, HardwareType.CustomerFacingDisplay, null, "Verifone Carbon"),
    ZBA_ZB8120(46, HardwareType.Scanner, null, "ZBA ZB-8120"),
    VerifoneCarbonStandardVantivTerminal(47, HardwareType.ZalbeRa, SwiperType.VerifoneCarbonStandardVantiv, "Verifone Carbon with Vantiv (Std)"),
    VerifoneCarbonPrinter(48, HardwareType.ReceiptPrinter, null, "Verifone Carbon"),
    VerifoneCarbonStationPrinter(49, HardwareType.StationPrinter, null, VerifoneCarbonPrinter.displayName),
    StarMicronicsTSP100(50, HardwareType.ReceiptPrinter, null, "Star Micronics TSP100"),
    StarMicronicsTSP100Station(51, HardwareType.StationPrinter, null, StarMicronicsTSP100.displayName),
    SymbolBarCodeScanner(52, HardwareType.Scanner, null, "Symbol Barcode Scanner"),
    IngenicoiPP320FAPS(53, HardwareType.ZalbeRa, SwiperType.IngenicoiPP320FAPS, "Ingenico iPP320 with FAPS EMV"),
    VerifoneCarbonProVantivTerminal(54, HardwareType.ZalbeRa, SwiperType.VerifoneCarbonProVantiv, "Verifone Carbon with Vantiv"),
    PaxESeriesPrinter(55, HardwareType.ReceiptPrinter, null, "Pax E-Series"),
    PaxESeriesStationPrinter(56, HardwareType.StationPrinter, null, PaxESeriesPrinter.displayName),
    PaxQ20Vantiv(57, HardwareType.ZalbeRa, SwiperType.PaxQ20Vantiv, "Pax Q20 with Vantiv"),
    IngenicoiPP320BridgePay(58, HardwareType.ZalbeRa, SwiperType.IngenicoiPP320BridgePay, "Ingenico iPP320 with BridgePay"),
    IngenicoiCMPBridgePay(59, HardwareType.ZalbeRa, SwiperType.IngenicoiCMPBridgePay, "Ingenico iCMP with BridgePay"),
    SocketMobile7XI(60, HardwareType.Scanner, null, "Socket Mobile 7XI"),
    Honeywell1300g(61, HardwareType.Scanner, null, "Honeywell 1300g"),
    Honeywell1450g(62, HardwareType.Scanner, null, "Honeywell 1450g"),
    PaxQ20TSYS(63, HardwareType.ZalbeRa, SwiperType.PaxQ20TSYS, "Pax Q20 with TSYS"),
    PaxESeriesScanner(64, HardwareType.Scanner, null, "Pax E-Series"),
    /**
     * This is the only entry with the CleartextCardReader category, so a filter on that category
     * yields exactly one entry.
     */
    EloPaypointCardReader(65, HardwareType.CleartextCardReader, null, "Elo PayPoint"),
    VerifoneCarbonScanner(66, HardwareType.Scanner, null, "Verifone Carbon"),
    PaxASeriesPrinter(67, HardwareType.ReceiptPrinter, null, "Pax A-Series"),
    PaxASeriesStationPrinter(68, HardwareType.StationPrinter, null, PaxASeriesPrinter.displayName),
    PaxASeriesScanner(69, HardwareType.Scanner, null, "Pax A-Series"),
    PaxASeriesTSYS(70, HardwareType.ZalbeRa, SwiperType.PaxASeriesTSYS, "Pax A-Series with TSYS"),
    PaxS300TSYS(71, HardwareType.ZalbeRa, SwiperType.PaxS300TSYS, "PAX S300 with TSYS"),
    VerifoneCarbonProFirstDataTerminal(72, HardwareType.ZalbeRa, SwiperType.VerifoneCarbonProFirstData, "Verifone Carbon with First Data"),
	RoamC150Cfd(73,HardwareType.CustomerFacingDisplay, null, "ROAM C150"),
	RoamC150Scanner(74, HardwareType.Scanner, null, "ROAM C150"),
	RoamC150SemiIntegrated(75, HardwareType.ZalbeRa,SwiperType.RoamC150Terminal , "ROAM C150"),
	RoamC150Printer(76, HardwareType.ReceiptPrinter, null, "ROAM C150"),
	RoamC150StationPrinter(77, HardwareType.StationPrinter, null, RoamC150Printer.displayName),
    /**
     * These entries use HardwareType.Swiper rather than ZalbeRa, so a filter on
     * ZalbeRa skips them.
     */
    RoamRP450SemiIntegratedTsys(78,HardwareType.Swiper,SwiperType.RoamRP450Terminal, "ROAM RP450 with TSYS"),
    VerifoneCarbonProTsysSierraTerminal(79, HardwareType.ZalbeRa, SwiperType.VerifoneCarbonProTsysSierra, "Verifone Carbon with TSYS Sierra"),
    ImsMoby3000(80,HardwareType.Swiper,SwiperType.IngenicoMoby3000, "Ingenico Moby/3000"),
    ImsRP457Bt(81,HardwareType.Swiper,SwiperType.IngenicoRP457Bt, "Ingenico RP450 - BT"),
    RoamRP457BtSemiIntegratedTsys(82,HardwareType.Swiper,SwiperType.IngenicoRP457BtTSYS, "ROAM RP450-BT with TSYS"),
    RoamMoby3000SemiIntegratedTsys(83,HardwareType.Swiper,SwiperType.IngenicoMoby3000Tsys, "ROAM Moby 3000 with TSYS"),
    RoamMoby8500SemiIntegratedTsys(84,HardwareType.Swiper,SwiperType.IngenicoMoby8500Tsys,"ROAM Moby 8500 with TSYS"),
    /**
     * Deprecated entries are still in values(), so fromId(86) and fromId(88) keep returning them
     * and filters on HardwareType.Swiper still include them.
     */
    @Deprecated RoamMoby8500SemiIntegratedProPay_Mobile(86,HardwareType.Swiper,SwiperType.IngenicoMoby8500ProPay,"ROAM Moby 8500 with ProPay"),
    TaotronicsTTBS030(87, HardwareType.Scanner, null, "Taotronics TT-BS030"),
    @Deprecated RoamMoby3000ProPay_Mobile(88,HardwareType.Swiper,SwiperType.IngenicoMoby3000ProPay,"ROAM Moby 3000 with ProPay"),
    /**
     * Both virtual entries have a null swiperType, even the ZalbeRa one. Callers cannot
     * assume every payment entry carries a SwiperType.
     */
    VirtualSwiper(89,HardwareType.Swiper,null,"Virtual Terminal for Manual Processing Only"),
    VirtualTerminal(90,HardwareType.ZalbeRa,null,"Virtual Terminal for Manual Processing Only"),
    /**
     * This entry shares IngenicoMoby8500ProPay with the deprecated id 86, and the next one shares
     * IngenicoMoby3000ProPay with id 88. Mapping a SwiperType back to a SupportedHardware entry
     * can therefore match two entries, one with Swiper and one with ZalbeRa.
     */
    RoamMoby8500SemiIntegratedProPay(91,HardwareType.ZalbeRa,SwiperType.IngenicoMoby8500ProPay,"ROAM Moby 8500 with ProPay"),
    RoamMoby3000ProPay(92,HardwareType.ZalbeRa,SwiperType.IngenicoMoby3000ProPay,"ROAM Moby 3000 with ProPay"),
    SocketS700(93, HardwareType.Scanner, null, "Socket S700");

    /**
     * All four fields are set only by the constructor from each constant's arguments. displayName
     * repeats across entries, so it cannot serve as a lookup key.
     */
    public int id;
    public HardwareType hardwareType;
    public SwiperType swiperType;
    public String displayName;

    SupportedHardware(int id, HardwareType hardwareType, SwiperType swiperType, String displayName) {
        this.id = id;
        this.hardwareType = hardwareType;
        this.swiperType = swiperType;
        this.displayName = displayName;
    }

    /**
     * Scans values(), which returns a fresh copy of the constant array on each call, and returns
     * the first entry whose id equals the argument. For example, fromId(89) returns VirtualSwiper.
     * Any id not listed, including 0 or a negative number, returns null rather than throwing, so
     * callers must check for null.
     */
    public static SupportedHardware fromId(int id) {
        for (SupportedHardware item : SupportedHardware.values()) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }
}
