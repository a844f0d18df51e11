package app.printer;

/**
 * Printer instance created by {@link PrinterService#createPrinter}.
 */
public interface PrinterListener {

    /**
     * Handles a PrintJob.
     *
     * @param job the PrintJob
     */
    void onPrintComplete(PrintJob job);

    /**
     * Handles a printer status change.
     *
     * @param status the status message
     * @param connected whether the printer is currently connected
     */
    void onStatusChanged(String status, boolean connected);

    /**
     * Prints a text.
     *
     * @param text the text to print
     * @param cut whether to cut the paper after it
     */
    void printText(String text, boolean cut);
}
