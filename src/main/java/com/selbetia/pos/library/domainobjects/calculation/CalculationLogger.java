package com.selbetia.pos.library.domainobjects.calculation;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the text tables that CartCalculator writes to the debug log: a title, a header of column
 * titles and one row per value set, each column right-aligned to its width.
 */
public class CalculationLogger {

    public static class ColumnSpec {
        final String title;
        final String format;
        final int width;

        /**
         * @param format a java.util.Formatter conversion without the leading % and width, such as ".2f" or "s"
         */
        public ColumnSpec(String title, String format, int width) {
            this.title = title;
            this.format = format;
            this.width = width;
        }
    }

    private List<ColumnSpec> mColumns = new ArrayList<>();
    private final StringBuilder mOutput = new StringBuilder();

    public void setColumns(List<ColumnSpec> columns) {
        mColumns = columns;
    }

    public void addNewline() {
        mOutput.append('\n');
    }

    public void addTitle(String title) {
        mOutput.append(title).append('\n');
    }

    public void addHeader() {
        StringBuilder line = new StringBuilder();
        for (ColumnSpec column : mColumns) {
            line.append(String.format("%" + column.width + "s", column.title));
        }
        mOutput.append(line).append('\n');
    }

    /**
     * Values beyond the columns set are left out; a value that does not fit its format is written
     * as text.
     */
    public void addRow(Object... values) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length && i < mColumns.size(); i++) {
            ColumnSpec column = mColumns.get(i);
            String cell;
            try {
                cell = String.format("%" + column.width + column.format, values[i]);
            } catch (RuntimeException e) {
                cell = String.format("%" + column.width + "s", values[i]);
            }
            line.append(cell);
        }
        mOutput.append(line).append('\n');
    }

    public String getOutput() {
        return mOutput.toString();
    }

    public void reset() {
        mOutput.setLength(0);
    }
}
