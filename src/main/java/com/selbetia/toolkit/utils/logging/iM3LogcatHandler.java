package com.selbetia.toolkit.utils.logging;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * iM3LogcatHandler is a {@link Handler} used specifically for Java logging. This class publishes
 * all logged records to LogCat.  This class is used in tandem with a {@link Handler}
 * through the {@link Logger#addHandler(Handler)} method.
 * 
 * <p>@see {@link Logger}
 * <p>@see {@link iM3StreamHandler}
 * <p>@see {@link iM3TextViewHandler}
 * <p>@see {@link android.util.Log}
 */
public class iM3LogcatHandler extends Handler
{
    private void publishToAndroidLog(LogRecord logRecord)
    {
        // SEVERE maps to error, WARNING to warn, INFO up to just below WARNING to info, CONFIG to
        // debug, and FINE or lower to verbose. The STDOUT (853) and STDERR (854) levels land on
        // info.
        int levelIntValue = logRecord.getLevel().intValue();

        if (levelIntValue >= Level.SEVERE.intValue())
        {
            // The tag is the logger name and the source method name joined by "/".
            Log.e(logRecord.getLoggerName() +"/" +logRecord.getSourceMethodName(), logRecord.getMessage());
        }
        else if (levelIntValue >= Level.WARNING.intValue())
        {
            Log.w(logRecord.getLoggerName() +"/" +logRecord.getSourceMethodName(), logRecord.getMessage());
        }
        else if (levelIntValue >= Level.INFO.intValue())
        {
            Log.i(logRecord.getLoggerName() +"/" +logRecord.getSourceMethodName(), logRecord.getMessage());
        }
        else if (levelIntValue >= Level.CONFIG.intValue())
        {
            Log.d(logRecord.getLoggerName() +"/" +logRecord.getSourceMethodName(), logRecord.getMessage());
        }
        else
        {
            Log.v(logRecord.getLoggerName() +"/" +logRecord.getSourceMethodName(), logRecord.getMessage());
        }
    }


    /*
     * OVERRIDDEN METHODS
     */

    @Override
    public void close() {}

    @Override
    public void flush() {}


    /*
     * PUBLIC METHODS
     */

    /**
     * Publishes a {@link LogRecord} instance to <i>LogCat</i>.
     * 
     * @param logRecord the LogRecord to publish.
     */
    @Override
    public void publish(LogRecord logRecord)
    {
        // Null records and records with a null or empty message are dropped before the level
        // check.
        if ((logRecord != null) && (logRecord.getMessage() != null) && (logRecord.getMessage().length() != 0))
        {
            if (this.isLoggable(logRecord))
            {
                this.publishToAndroidLog(logRecord);
            }
        }

        return;
    }
}
