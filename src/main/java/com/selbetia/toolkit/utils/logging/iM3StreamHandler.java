package com.selbetia.toolkit.utils.logging;

import java.io.ByteArrayOutputStream;
import java.util.logging.Formatter;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

/**
 * iM3StreamHandler is a {@link StreamHandler} used specifically for Java logging. This class publishes
 * all logged records to an {@link OutputStream}.  This class is used in tandem with a {@link Handler}
 * through the {@link Logger#addHandler(Handler)} method.
 * 
 * <p>@see {@link Logger}
 * <p>@see {@link iM3LogcatHandler}
 * <p>@see {@link iM3TextViewHandler}
 * <p>@see {@link StreamHandler}
 * <p>@see {@link OutputStream}
 */
public class iM3StreamHandler extends StreamHandler
{
    /**
     * This is null only if the two-argument constructor receives null. In that case both getters
     * return "".
     */
    private ByteArrayOutputStream mByteArrayOutputStream;


    /*
     * PUBLIC METHODS
     */

    public iM3StreamHandler()
    {
        super();
        // Records are formatted with SimpleFormatter into memory rather than to a file or console.
        mByteArrayOutputStream = new ByteArrayOutputStream();
        setOutputStream(mByteArrayOutputStream);
        setFormatter(new SimpleFormatter());
    }

    /**
     * Returns the output stream content from the byte array output stream and then clears the stream.
     * 
     * @return the output stream content from the byte array output stream.
     */
    public String getAndClearStreamContent()
    {
        String logResultsContent = "";
        if (mByteArrayOutputStream != null)
        {
            // StreamHandler buffers through its writer, so flushing first keeps recent records
            // from being missing from the content.
            flush();
            logResultsContent = mByteArrayOutputStream.toString();
            // After the reset, the next call returns only records published after this one.
            mByteArrayOutputStream.reset();
        }

        return logResultsContent;
    }

    /**
     * Returns the output stream content from the byte array output stream.
     * 
     * @return the output stream content from the byte array output stream.
     */
    public String getStreamContent()
    {
        String logResultsContent = "";
        if (mByteArrayOutputStream != null)
        {
            flush();
            logResultsContent = mByteArrayOutputStream.toString();
        }

        return logResultsContent;
    }

    public iM3StreamHandler(ByteArrayOutputStream out, Formatter formatter)
    {
        super(out, formatter);
        mByteArrayOutputStream = out;
    }
}
