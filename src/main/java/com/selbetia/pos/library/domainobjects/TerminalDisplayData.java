/*
 * Collects optional text lines for a terminal display, kept in the order they were added.
 */
package com.selbetia.pos.library.domainobjects;

import java.util.ArrayList;
import java.util.List;

public class TerminalDisplayData {
    private final List<String> mOptionalDisplayLines = new ArrayList<>();

    public TerminalDisplayData() {
    }

    /**
     * Null lines are dropped without error, and returning this lets calls chain.
     */
    public TerminalDisplayData addOptionalDisplayLine(String line) {
        if (null != line) {
            mOptionalDisplayLines.add(line);
        }
        return this;
    }

    public List<String> getOptionalDisplayLines() {
        return mOptionalDisplayLines;
    }
}
