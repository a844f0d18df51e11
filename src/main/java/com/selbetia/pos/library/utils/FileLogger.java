/*
 * Manages the app's files on external storage: database paths under db/, daily text logs under
 * logs/, an adb pull hint for a database, file existence and deletion, and bitmap decoding. Every
 * location resolves through getLogDirectory, which uses the app's external files directory, or
 * else a folder named after appName at the external storage root. setAppName therefore affects
 * every later log name and fallback path. logToFile appends one timestamped line per call, opening
 * and closing the file each time, and skips writing when external storage is not mounted
 * read-write.
 */
package com.selbetia.pos.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FileLogger
{
    private static final String logTag = "com.selbetia.pos.library.utils.h";

    public static String getFilesDirPath(Context context)
    {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean fileExists(String filePath)
    {
        return new File(filePath).exists();
    }

    /**
     * Falls back to the bare filename when AppConfig is not initialized, storage is not writable
     * or path setup throws. Otherwise "pos.db" becomes <log directory>/db/pos.db, with the db
     * folder created.
     */
    public static String getDatabasePath(String filename)
    {
        if (!AppConfig.isInitialized())
        {
            return filename;
        }

        if (!isExternalStorageWritable())
        {
            return filename;
        }

        try
        {
            File db = new File(getLogDirectory(), "/db/" + filename);
            //noinspection ResultOfMethodCallIgnored
            db.getParentFile().mkdirs();
            return db.toString();
        }
        catch (Exception ex)
        {
            AppLogger.logThrowableWithTag(logTag, ex);
            return filename;
        }
    }

    /**
     * Only logs the adb command that would copy the database off the device. With emulated
     * storage, the part of the path before "/Android/" is swapped for EXTERNAL_STORAGE, so
     * "/storage/emulated/0/Android/data/pkg/files" with EXTERNAL_STORAGE "/sdcard" gives
     * "/sdcard/Android/data/pkg/files/db/pos.db".
     */
    @SuppressLint({ "SdCardPath", "HardwareIds" })
    public static void logDatabaseRetrievalPath(String filename)
    {
        if (!AppConfig.isInitialized())
        {
            return;
        }

        String emulatedStoragePath = System.getenv("EXTERNAL_STORAGE");
        if (emulatedStoragePath == null)
        {
            emulatedStoragePath = "/sdcard/";
        }

        // Should return something like /mnt/sdcard/Android/data/<package-name>/files/*
        String storagePath = null;
        File baseLogDir = AppConfig.getAppContext().getExternalFilesDir(null);
        if (baseLogDir != null)
        {
            storagePath = baseLogDir.getPath();
            if (Environment.isExternalStorageEmulated())
            {
                // Emulated storage
                String[] p = storagePath.split("\\/Android\\/");
                if (p.length >= 2)
                {
                    storagePath = emulatedStoragePath + "/Android/" + p[1];
                }
            }
        }
        else
        {
            // Storage not available (not mounted) or doesn't exist.
            storagePath = emulatedStoragePath + "/" + appName;
        }

        String db = storagePath + "/db/" + filename;
        AppLogger.logConfig(logTag, "DATABASE \"" + filename + "\" RETRIEVABLE VIA: adb -s " + Build.SERIAL + " pull " + db);
    }

    /**
     * Shared by log file names and the fallback directories; changing it mid-run sends later log
     * lines to a differently named file.
     */
    private static String appName = "im3pos";

    public static void setAppName(String an)
    {
        appName = an;
    }

    /**
     * Returns null if resolving the log directory throws, and logToFile then writes nothing.
     */
    private static File getLogFile(String filename)
    {
        try
        {
            File logFile = new File(getLogDirectory(), "/logs/" + filename);
            //noinspection ResultOfMethodCallIgnored
            logFile.getParentFile().mkdirs();
            return logFile;
        }
        catch (Exception ex)
        {
            Log.e(logTag, "getLogStoragePath() failed to access writeable storage", ex);
            return null;
        }

    }

    public static void deleteFile(String filePath)
    {
        if (!fileExists(filePath))
        {
            return;
        }

        File f = new File(filePath);
        //noinspection ResultOfMethodCallIgnored
        f.delete();
    }

    /**
     * One file per calendar day in the device's default time zone, named <appName>_yyyyMMdd.txt,
     * so lines written after local midnight go to a new file.
     */
    private static String getLogFileName()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        dateFormat.setTimeZone(TimeZone.getDefault());

        String today = dateFormat.format(new Date());

        return appName + "_" + today + ".txt";
    }

    /**
     * Creates a Bitmap from an encoded file, decoded with the RGB_565 config.
     *
     * @param filePath   The absolute filePath to the encoded file.
     * @param halfSample True to use Options.inSampleSize = 2, false to just use the BitmapFactory defaults.
     * @return On success, the decoded Bitmap is returned. If null is returned, then the decode failed.
     */
    public static Bitmap decodeBitmapFile(String filePath, boolean halfSample)
    {
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel; with halfSample a 4000×3000 image decodes to
            // 2000×1500.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (halfSample)
            {
                options.inSampleSize = 2;
            }

            return BitmapFactory.decodeFile(filePath, options);
        }
        catch (Exception e)
        {
            AppLogger.logException(e);
            return null;
        }
    }

    private static String getTimestamp()
    {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        timeFormat.setTimeZone(TimeZone.getDefault());

        return timeFormat.format(new Date());
    }

    /**
     * IO failures are reported only to logcat through Log.e and never reach the caller.
     */
    static void logToFile(String tag, String message)
    {
        try
        {
            if (isExternalStorageWritable())
            {
                File logFile = getLogFile(getLogFileName());
                if (logFile == null)
                {
                    return;
                }
                // Opened in append mode, so each call adds to that day's file.
                FileOutputStream fOut = new FileOutputStream(logFile, true);

                PrintWriter writer = new PrintWriter(fOut);

                if (message != null)
                {
                    writer.append(getTimestamp())
                            .append(" : ")
                            .append(tag)
                            .append("  >  ")
                            .append(message)
                            .append("\n");
                }
                else
                {
                    // A null message writes only a blank line, with no timestamp or tag.
                    writer.append("\n");
                }
                writer.flush();
                writer.close();

                fOut.close();
            }

        }
        catch (IOException ex)
        {
            Log.e(logTag, "logToFile() failed to access writeable storage", ex);
        }
    }

    /**
     * Only MEDIA_MOUNTED counts: a read-only mount sets available but not writeable, so it returns
     * false.
     */
    private static boolean isExternalStorageWritable()
    {
        String state = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            // We can only read the media
            mExternalStorageAvailable = true;
        }

        return mExternalStorageAvailable && mExternalStorageWriteable;
    }

    /**
     * Falls back to <external storage root>/<appName>/ when getExternalFilesDir returns null, for
     * example when that storage is not currently available.
     */
    private static File getLogDirectory()
    {
        File f = AppConfig.getAppContext().getExternalFilesDir(null);
        if (f != null)
        {
            return f;
        }
        return new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), "/" + appName + "/");
    }
}
