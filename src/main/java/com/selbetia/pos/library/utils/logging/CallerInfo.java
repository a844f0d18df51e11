/*
 * Builds a short "Name.method()[line]" label for a frame of the current call stack. describeCaller
 * asks three helpers for the file name, method name and line number of the same frame; each helper
 * captures its own stack trace one frame deeper than describeCaller, so the requested index is
 * shifted by two.
 */
package com.selbetia.pos.library.utils.logging;

public class CallerInfo {
    public static String describeCaller(int callNumber) {
        // Index 0 in a helper's trace is the helper and 1 is describeCaller, so callNumber 0 maps
        // to index 2, the method that called describeCaller.
        callNumber = callNumber + 2;
        String className = getFileName2(callNumber);
        String methodName = getMethodName2(callNumber);
        int lineNumber = getLineNumber2(callNumber);
        String caller = "";
        if (className != null) {
            String end;
            // The file extension is cut off, so "OrderView.java" yields "OrderView"; the whole
            // result is null when no part was found.
            if (className.contains(".")) {
                end = className.substring(0, className.lastIndexOf('.'));
            } else {
                end = className;
            }
            caller += end;
        }
        if (methodName != null) {
            if (caller.length() > 0) {
                caller += ".";
            }
            caller += methodName + "()";
        }
        if (lineNumber > 0) {
            caller += "[" + lineNumber + "]";
        }
        return caller.isEmpty() ? null : caller;
    }

    private static String getFileName2(int capture) {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        if (ste.length > capture) {
            String className = ste[capture].getFileName();
            if (className != null) {
                return className;
            }
        }
        return null;
    }

    private static int getLineNumber2(int capture) {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        if (ste.length > capture) {
            return ste[capture].getLineNumber();
        }
        return -1;
    }

    private static String getMethodName2(int capture) {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        if (ste.length > capture) {
            String methodName = ste[capture].getMethodName();
            if (methodName != null) {
                return methodName;
            }
        }
        return null;
    }
}
