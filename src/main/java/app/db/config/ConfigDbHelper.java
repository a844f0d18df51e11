package app.db.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which of the two config database files is the primary one. The flag lives in its own
 * preferences file so that an app reset of the default preferences keeps it.
 */
public class ConfigDbHelper
{
    private static final String PREFS_NAME = "config_db";
    private static final String KEY_PRIMARY = "is_primary";
    private static final String PRIMARY_DB_NAME = "config.db";
    private static final String SECONDARY_DB_NAME = "config_secondary.db";

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isDbPrimary(Context context)
    {
        return prefs(context).getBoolean(KEY_PRIMARY, true);
    }

    public static void setDbPrimary(Context context, boolean primary)
    {
        prefs(context).edit().putBoolean(KEY_PRIMARY, primary).apply();
    }

    /**
     * The full path of the config database file now in use.
     */
    public static String getDbFileName(Context context)
    {
        String name = isDbPrimary(context) ? PRIMARY_DB_NAME : SECONDARY_DB_NAME;
        return context.getDatabasePath(name).getPath();
    }
}
