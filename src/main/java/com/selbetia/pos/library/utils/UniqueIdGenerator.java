/*
 * Hands out increasing long ids from a counter stored in default SharedPreferences under
 * "last_unique_number". The counter is seeded once from a date and the device number in AppConfig.
 * nextId increments under a lock and commits each new value, so ids continue after a restart.
 * encodeId turns an id into text through SaltedIdEncoder.
 */
package com.selbetia.pos.library.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

//Class for creating the unique id from time val
public class UniqueIdGenerator {

    private static SharedPreferences.Editor prefsEditor;

    private static final Object lock = new Object();

    private static AtomicLong counter;

    public static boolean initFromDate(Date usingTxnDate) {
        SharedPreferences mP = PreferenceManager.getDefaultSharedPreferences(AppConfig.getAppContext());
        prefsEditor = mP.edit();
        long lastNumber = mP.getLong("last_unique_number", -1);
        // A seed is built only when a date is given and nothing is stored yet; otherwise the
        // stored value is used. The digits are concatenated: device 3 at second 3600 of day 5 in
        // 2024 gives "3"+"24"+"005"+"03600" = 32400503600. The year part is not zero-padded.
        if (usingTxnDate != null && lastNumber == -1) {
            AbstractDateTime initTime = new DateTime(usingTxnDate);
            //noinspection HardCodedStringLiteral
            lastNumber = Long.parseLong("" + AppConfig.getDeviceNumber() + initTime.getYear() % 100 +
                    String.format(Locale.getDefault(), "%03d", initTime.getDayOfYear()) + String.format(Locale.getDefault(), "%05d", initTime.getSecondOfDay()));
            prefsEditor.putLong("last_unique_number", lastNumber).apply();
        }
        if (lastNumber != -1) {
            counter = new AtomicLong(lastNumber);
        }
        // Returns false when nothing was stored and no date was given, which leaves the counter
        // unset.
        return counter != null;
    }

    private static final String SALT = "SALT_PLACEHOLDER";

    public static long nextId() {
        long nextId;
        synchronized (lock) {
            if (prefsEditor == null || counter == null) {
                UniqueIdGenerator.initFromDate(null);
            }
            nextId = counter.incrementAndGet();
            // commit writes synchronously while the lock is held, so the new value is stored
            // before the id is returned.
            prefsEditor.putLong("last_unique_number", nextId).commit();
        }
        return nextId;
    }

    public static String encodeId(final long id) {
        return new SaltedIdEncoder(SALT).encode(id);
    }
}
