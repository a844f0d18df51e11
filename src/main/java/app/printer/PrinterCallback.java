/*
 * Declares the printer event hooks a caller hands to PrinterService.createPrinter, one method per
 * event.
 */
package app.printer;

/**
 * Callback passed to {@link PrinterService#createPrinter}.
 */
public interface PrinterCallback {

    void iM3PrinterOnCashDrawerOpen();

    void iM3PrinterOnPaperOut();

    void iM3PrinterOnPaperLow();

    /**
     * This is the only event that carries data: a message describing the error.
     */
    void iM3PrinterOnError(String errorMessage);

    void iM3PrinterOnPrintComplete();
}
