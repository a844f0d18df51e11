package com.selbetia.toolkit.utils.logging;

import android.os.Looper;
import android.widget.TextView;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * iM3TextViewHandler is a {@link Handler} used specifically for Java logging. This class publishes
 * all logged records to a {@link TextView}.  This class is used in tandem with a {@link Handler}
 * through the {@link Logger#addHandler(Handler)} method.
 * 
 * <p>@see {@link Logger}
 * <p>@see {@link iM3StreamHandler}
 * <p>@see {@link iM3LogcatHandler}
 * <p>@see {@link TextView}
 */
public class iM3TextViewHandler extends Handler
{
    private volatile TextView mTextView;


    /*
     * CONSTRUCTOR
     */

    public iM3TextViewHandler()
    {
        // With this constructor, records are discarded until setTextView supplies a view.
        setFormatter(new SimpleFormatter());
    }

    public iM3TextViewHandler(TextView textView)
    {
        this();
        mTextView = textView;
    }


    /*
     * PRIVATE METHODS
     */

    private void publishOnUIThread(final String logEntry)
    {
        // A TextView may only be touched on the main thread, while publish can run on any thread.
        // Each entry is therefore posted to the main looper.
        android.os.Handler aHandler = new android.os.Handler(Looper.getMainLooper());
        aHandler.post(new Runnable()
        {
            @Override
            public void run() 
            {
                TextView textView = mTextView;
                if (textView != null)
                {
                    textView.append(logEntry);
                }
            }
        });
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
     * Publishes a {@link LogRecord} instance to a text view.
     * 
     * @param logRecord the LogRecord to publish.
     */
    @Override
    public void publish(LogRecord logRecord)
    {
        // Records published while no view is set are dropped, not buffered.
        if (mTextView == null)
        {
            return;
        }

        if (this.isLoggable(logRecord))
        {
            // Each entry is formatted now, on the publishing thread, and only the append is
            // deferred.
            publishOnUIThread(getFormatter().format(logRecord));
        }

        return;
    }

    public void setTextView(TextView textView)
    {
        mTextView = textView;
    }
}
