/*
 * Implements every PrinterCallback event with an empty body. Callers get a callback object that
 * ignores cash-drawer, paper, error and print-complete notifications.
 */
package com.selbetia.posmobile.util;

import app.printer.PrinterCallback;

public class EmptyPrinterListener implements PrinterCallback {
    @Override
    public void iM3PrinterOnCashDrawerOpen() {

    }

    @Override
    public void iM3PrinterOnPaperOut() {

    }

    @Override
    public void iM3PrinterOnPaperLow() {

    }

    @Override
    public void iM3PrinterOnError(String errorMessage) {

    }

    @Override
    public void iM3PrinterOnPrintComplete() {

    }
}
