package app.printer;

import android.content.Context;

import com.selbetia.pos.library.webservices.enums.DeviceType;

import java.util.List;

/**
 * Service interface for printer hardware operations.
 */
public interface PrinterService {

    /**
     * Create a printer session instance.
     *
     * @param context the Android context
     * @param printerCode the printer manufacturer code
     * @param printerSize the printer paper size
     * @param address the printer address
     * @param isPrimary whether this is the primary printer
     * @param callback the printer callback
     * @return a PrinterListener instance
     */
    PrinterListener createPrinter(
        Context context,
        int printerCode,
        int printerSize,
        String address,
        boolean isPrimary,
        PrinterCallback callback);

    /**
     * Get the paper sizes supported for a manufacturer code.
     *
     * @param manufacturerCode the manufacturer code
     * @return array of supported printer sizes
     */
    int[] getSizes(int manufacturerCode);

    /**
     * Returns the printer sizes for a given DeviceType.
     *
     * @param deviceType the DeviceType
     * @return array of printer sizes
     */
    int[] getDeviceSizes(DeviceType deviceType);

    /**
     * Returns the printer sizes for the given manufacturer codes.
     *
     * @param manufacturerCodes the manufacturer codes to query
     * @param providerName the provider identifier
     * @return array of printer sizes
     */
    int[] getSizesFor(List<Integer> manufacturerCodes, String providerName);

    /**
     * Returns the display names for printers of a given printer size.
     *
     * @param printerSize the printer size to match
     * @param manufacturerCode the manufacturer code
     * @return array of display names
     */
    String[] getNames(int printerSize, int manufacturerCode);

    /**
     * Check if printing is supported for the given printer configuration.
     *
     * @param printerCode the printer manufacturer code
     * @param printerSize the printer paper size
     * @return true if printing is supported, false otherwise
     */
    boolean isSupported(int printerCode, int printerSize);

}
