package app.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the transaction store: the shared connection of DatabaseHelper, one lock per
 * transaction number and the conversions between column values and domain values. Money and
 * quantities are stored as text so that no precision is lost.
 */
public class TransactionsDao
{
    private static final Map<Long, Object> locks = new HashMap<>();

    private final Context context;

    protected SQLiteDatabase database;

    public TransactionsDao(Context context)
    {
        this.context = context;
    }

    /**
     * DatabaseHelper keeps one connection for the app's life, so every store shares it.
     */
    protected void openWritableDatabase()
    {
        database = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Runs after each unit of store work. The shared connection stays open for the next one.
     */
    protected void onInit()
    {
    }

    /**
     * Runs after each write, inside its SQLite transaction. The rows are written in place, so no
     * file is left to remove.
     */
    protected void deleteTransactionDb()
    {
    }

    /**
     * The same object for the same transaction number, so that work on one transaction is serial.
     */
    protected Object lockFor(long transactionNumber)
    {
        synchronized (locks)
        {
            Object lock = locks.get(transactionNumber);
            if (lock == null)
            {
                lock = new Object();
                locks.put(transactionNumber, lock);
            }
            return lock;
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit)
    {
        openWritableDatabase();
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    protected String toDbString(BigDecimal value)
    {
        return value == null ? null : value.toPlainString();
    }

    protected BigDecimal parseDecimal(String value)
    {
        return TextUtils.isEmpty(value) ? null : new BigDecimal(value);
    }

    protected boolean intToBoolean(int value)
    {
        return value != 0;
    }

    /**
     * An unset date column reads as 0 and gives null.
     */
    protected Date toDate(long millis)
    {
        return millis == 0 ? null : new Date(millis);
    }

    protected Integer readInteger(Cursor cursor, String column)
    {
        int index = cursor.getColumnIndex(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
