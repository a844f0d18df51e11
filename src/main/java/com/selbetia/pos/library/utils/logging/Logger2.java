/*
 * Holds one lazily created LevelFilter instance, reachable only through getInstance.
 */
package com.selbetia.pos.library.utils.logging;

public class Logger2 extends LevelFilter {
    private static Logger2 instance;

    private Logger2() {
    }

    public static Logger2 getInstance() {
        if (instance == null) {
            instance = new Logger2();
        }
        return instance;
    }
}
