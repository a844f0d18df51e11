/*
 * Decides whether debug-level output is enabled from one configured java.util.logging Level, which
 * starts as OFF.
 */
package com.selbetia.pos.library.utils.logging;

import java.util.logging.Level;

class LevelFilter {
    private Level level = Level.OFF;

    // True when the configured level is FINE or finer
    public boolean isLoggable() {
        return isEnabledFor(level, Level.ALL) ||
                isEnabledFor(level, Level.FINEST) ||
                isEnabledFor(level, Level.FINER) ||
                isEnabledFor(level, Level.FINE);
    }

    /**
     * True when level is at or above callerLevel and callerLevel is not OFF; a configured FINER
     * (400) passes the FINE (500) check.
     */
    boolean isEnabledFor(Level callerLevel, Level level) {
        return level.intValue() >= callerLevel.intValue() &&
                callerLevel.intValue() != Level.OFF.intValue();
    }
}
