/*
 * Appends timestamped, tagged lines to one file per day, named LOGS_ plus eight yyyyMMdd digits
 * plus .txt, in a LOGS folder under the app's files directory. appendLogLine builds today's name,
 * then openLogFile creates the folder and, if that day's file is not there yet, first prunes dated
 * files past the retention period. getLogsFile exposes the folder to callers that hold a Context.
 */
package app.payment.terminal.providers;

import android.content.Context;
import android.util.Log;

import com.selbetia.pos.library.utils.AppConfig;
import com.selbetia.pos.library.utils.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LogFileWriter {

	private static final String logTag = "c.c.b.b.a.a.m";
	private static final long retentionMillis = TimeUnit.DAYS.toMillis(30);

	private static String resolveLogDirectory(Context context, String subdir) {
		try {
			File logsDirectory;
			if (subdir != null) {
				logsDirectory = new File(context.getFilesDir(), "/" + subdir + "/");
			} else {
				logsDirectory = context.getFilesDir();
			}
			logsDirectory.getParentFile().mkdirs();
			// mkdirs runs on the parent, which is the files directory, so this returns null until
			// openLogFile has created LOGS on a first write.
			return (logsDirectory.exists() ? logsDirectory.toString() : null);
		} catch (Exception e) {
			AppLogger.logThrowableWithTag(logTag, e);
			return null;
		}
	}

	private static String getLogsDirectory(Context context) {
		return resolveLogDirectory(context, "LOGS");
	}

	private static String formatTimestamp() {
		// The US locale keeps the digits ASCII; times are in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		formatter.setTimeZone(TimeZone.getDefault());
		return formatter.format(new Date());
	}

	private static void deleteExpiredLogs() {
		File file = getLogRootDirectory();
		if (file.isDirectory() && retentionMillis != 0) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			File[] logFiles = file.listFiles();
			for (int idx = 0; logFiles != null && idx < logFiles.length; idx++) {
				File logFile = logFiles[idx];
				if (!logFile.isDirectory()) {
					// Only names that are exactly LOGS_ plus eight digits plus .txt are pruned;
					// other files in the folder stay.
					Pattern pattern = Pattern.compile("LOGS_[0-9]{8}\\.txt");
					String name = logFile.getName();
					Matcher matcher = pattern.matcher(name);
					if (matcher.matches()) {
						try {
							// substring(5) skips the five-character LOGS_ prefix and substring(0,
							// 8) keeps the digits; the parsed date is midnight at the start of
							// that day, so a file is removed once 30 days have passed since its
							// day began.
							Date date = dateFormat.parse(name.substring(5).substring(0, 8));
							if (System.currentTimeMillis() - date.getTime() >= retentionMillis) {
								logFile.delete();
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	private static String todayLogFileName() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
		dateFormat.setTimeZone(TimeZone.getDefault());
		return "LOGS_" + dateFormat.format(new Date()) + ".txt";
	}

	static void appendLogLine(String tag, String line) {
		try {
			// The name is rebuilt for every line, so writes after midnight go to the new day's
			// file.
			File file = openLogFile(todayLogFileName());
			if (file == null) {
				return;
			}
			// true opens the file in append mode; the file is opened and closed once for each
			// line.
			FileOutputStream stream = new FileOutputStream(file, true);
			PrintWriter writer = new PrintWriter(stream);
			if (line != null) {
				writer.append(formatTimestamp()).append(" : ").append(tag).append("  >  ").append(line).append("\n");
			} else {
				// A null line writes only a newline, with no timestamp or tag.
				writer.append("\n");
			}
			writer.flush();
			writer.close();
			stream.close();
		} catch (IOException e) {
			Log.e(logTag, "logToFile() failed to access internal storage", e);
		}
	}

	static File getLogsFile(Context context) {
		String logsDirectory = getLogsDirectory(context);
		return logsDirectory == null ? null : new File(logsDirectory);
	}


	private static File getLogRootDirectory() {
		Context appContext = AppConfig.getAppContext();
		File filesDir = appContext.getFilesDir();
		return filesDir != null ? new File(filesDir.getAbsolutePath(), "/LOGS/") : null;
	}

	private static File openLogFile(String logName) {
		try {
			File file = new File(getLogRootDirectory(), "/" + logName);
			// Pruning runs only when the day's file does not exist yet, so normally once per day,
			// on its first write.
			if (!file.exists()) {
				deleteExpiredLogs();
			}
			// This creates the LOGS folder itself, since the file's parent is that folder.
			file.getParentFile().mkdirs();
			return file;
		} catch (Exception e) {
			Log.e(logTag, "getLogStoragePath() failed to access writeable storage", e);
			return null;
		}
	}
}
