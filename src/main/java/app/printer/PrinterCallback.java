package app.printer;

/**
 * Callback passed to {@link PrinterService#createPrinter}.
 */
public interface PrinterCallback {
}
