package app.printer;

import java.util.List;

/**
 * A container for a list of PrintItem objects that together form a complete print job.
 *
 * @see PrintItem
 * @see PrinterListener
 */
public class PrintJob {

    /**
     * Stays null until setItems is called; a new job also has cutAfter false, so no cut is
     * requested unless setCutAfter(true) is called.
     */
    private List<PrintItem> items;
    private boolean cutAfter;

    /**
     * Sets the list of print items for this job.
     *
     * @param items The list of PrintItem objects to print
     * @return This PrintJob for method chaining
     */
    public PrintJob setItems(List<PrintItem> items) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list change
        // this job.
        this.items = items;
        return this;
    }

    /**
     * Sets whether to perform a paper cut after printing.
     *
     * @param cutAfter true to cut paper after printing, false otherwise
     * @return This PrintJob for method chaining
     */
    public PrintJob setCutAfter(boolean cutAfter) {
        this.cutAfter = cutAfter;
        return this;
    }
}
