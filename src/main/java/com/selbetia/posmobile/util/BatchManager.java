/*
 * Opens, tracks and clears the till batch and hands out order numbers. The batch row lives in the
 * database through MobileBatchDao, while its number, local number, open time and starting cash are
 * copied to Preferences so they outlast the process; the singleton only keeps the Batch object in
 * memory. hasOpenBatch reads Preferences, so after a restart loadCurrentBatch must run before
 * getCurrentBatch returns anything. Order numbers come from a separate preference counter that
 * wraps below 1000 and gets the register's order number series as a thousands prefix.
 */
package com.selbetia.posmobile.util;

import app.audit.logger.AuditLogger;

import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.daos.MobileBatchDao;
import com.selbetia.posmobile.data.entities.Batch;

import java.math.BigDecimal;
import java.util.Date;

public class BatchManager {

    private static final BatchManager INSTANCE = new BatchManager();

    /**
     * In-memory copy of the open batch; null until openBatch or loadCurrentBatch sets it, and
     * again after clearCurrentBatch.
     */
    private Batch currentBatch;

    private BatchManager() {
    }

    public static long getCurrentBatchNumber() {
        return Preferences.getLong(PreferenceKey.BATCH_CURRENT_NUMBER, -1L);
    }

    public static long getCurrentOpenDateTime() {
        return Preferences.getLong(PreferenceKey.BATCH_CURRENT_OPEN_DATETIME, -1L);
    }

    public static BigDecimal getCurrentStartingCash() {
        return Preferences.getDecimal(PreferenceKey.BATCH_CURRENT_STARTING_CASH, BigDecimal.ZERO);
    }

    public static int getCurrentLocalBatchNumber() {
        return Preferences.getInt(PreferenceKey.BATCH_CURRENT_LOCAL_NUMBER, -1);
    }

    public static BatchManager getInstance() {
        return INSTANCE;
    }

    private static MobileBatchDao getBatchDao() {
        return ConfigDatabase.getInstance().getBatchDao();
    }

    private static synchronized int getOrderNumberStart() {
        // With a series the counter starts at 0, otherwise at 1, so a register with series 7 can
        // issue 7000 while one without a series starts at 1.
        return AppSettings.getRegisterOrderNumberSeries() != -1 ? 0 : 1;
    }

    public void openBatch(String originator, int openUserId, BigDecimal startingCash) {
        Long batchNumber = ConfigDatabase.getInstance().getBatchDao().getLatestBatchNumber();
        int localBatchNumber = 10001;

        // The local number is the latest batch's local number plus one, starting at 10001. A null
        // latest number is replaced by 10001 and looked up like any other, and if no row has that
        // number 10001 is kept; a latest batch with local number 10004 gives 10005.
        if( batchNumber == null) {
            batchNumber = (long) 10001;
        }

        if (batchNumber != -1L) {
            Batch lastBatch = getBatchDao().getBatch(batchNumber);
            if (lastBatch != null) {
                localBatchNumber = lastBatch.getLocalBatchNumber() + 1;
            }
        }

        currentBatch = new Batch();
        // The batch number is a freshly generated id, separate from the sequential local number.
        currentBatch.setBatchNumber(UniqueIdGenerator.nextId());
        currentBatch.setCreationDateTime(new Date());
        currentBatch.setCreationUserId(openUserId);
        currentBatch.setRevisionDateTime(new Date());
        currentBatch.setRevisionUserId(openUserId);
        currentBatch.setLocalBatchNumber(localBatchNumber);
        currentBatch.setOpenDateTime(new Date());
        currentBatch.setOpenUserId(openUserId);
        currentBatch.setNotificationType(NotificationType.Ok);
        currentBatch.setStartingCash(startingCash);
        // The row is created before the preferences are written, so the preferences only receive a
        // number once its row exists.
        getBatchDao().createBatch(currentBatch);

        setCurrentBatchNumber(currentBatch.getBatchNumber());
        setCurrentLocalBatchNumber(currentBatch.getLocalBatchNumber());
        // The open time kept in preferences is the creation time, taken from a different new
        // Date() call than the open date-time field.
        setCurrentOpenDateTime(currentBatch.getCreationDateTime().getTime());
        setCurrentStartingCash(currentBatch.getStartingCash());

        // AuditLogger gets the numbers read back from preferences, so later audit entries carry
        // this batch.
        AuditLogger.updateBatchInfo(getCurrentBatchNumber(), getCurrentLocalBatchNumber());

        PosAuditLogger.logBatchOpened(originator, currentBatch);
    }

    public Batch getCurrentBatch() {
        return currentBatch;
    }

    public boolean hasOpenBatch() {
        // Based on the stored number rather than currentBatch, so it stays true across restarts
        // until clearCurrentBatch runs.
        return getCurrentBatchNumber() != -1L;
    }

    /**
     * Loads the current batch from the database, using the stored current batch number.
     */
    public void loadCurrentBatch() {
        currentBatch = getBatchDao().getBatch(getCurrentBatchNumber());
    }

    private static void setCurrentLocalBatchNumber(int value) {
        Preferences.putInt(PreferenceKey.BATCH_CURRENT_LOCAL_NUMBER, value);
    }

    private static void setCurrentOpenDateTime(long value) {
        Preferences.putLong(PreferenceKey.BATCH_CURRENT_OPEN_DATETIME, value);
    }

    public void clearCurrentBatch() {
        // Clears the in-memory batch and the four batch keys; the order counter key is not
        // removed, so numbering continues into the next batch.
        currentBatch = null;
        Preferences.remove(PreferenceKey.BATCH_CURRENT_NUMBER);
        Preferences.remove(PreferenceKey.BATCH_CURRENT_LOCAL_NUMBER);
        Preferences.remove(PreferenceKey.BATCH_CURRENT_STARTING_CASH);
        Preferences.remove(PreferenceKey.BATCH_CURRENT_OPEN_DATETIME);
    }

    private static void setCurrentBatchNumber(long value) {
        Preferences.putLong(PreferenceKey.BATCH_CURRENT_NUMBER, value);
    }

    private static void setCurrentStartingCash(BigDecimal value) {
        Preferences.putDecimal(PreferenceKey.BATCH_CURRENT_STARTING_CASH, value);
    }

    public static synchronized int getNextOrderNumber(boolean shouldBeIncremented) {
        // Synchronized on the class together with the other static synchronized methods, so
        // reading, incrementing and writing the counter happen as one step. With false the last
        // issued number is returned formatted and nothing changes; before any number has been
        // issued that is -1.
        int lastOrderNumber = Preferences.getInt(PreferenceKey.BATCH_CURRENT_ORDER_NUMBER, -1);
        if (!shouldBeIncremented) {
            return formatOrderNumber(lastOrderNumber);
        }
        int nextOrderNumber;
        // Counting wraps before 1000: with series 7, a stored 999 gives 7999, and the next call
        // stores 0 and gives 7000. Without a series the counter runs 1 to 999 and then wraps to 1.
        if (lastOrderNumber == -1) {
            nextOrderNumber = getOrderNumberStart();
        } else {
            nextOrderNumber = lastOrderNumber + 1;
            if (nextOrderNumber >= 1000) {
                nextOrderNumber = getOrderNumberStart();
            }
        }
        Preferences.putInt(PreferenceKey.BATCH_CURRENT_ORDER_NUMBER, nextOrderNumber);
        return formatOrderNumber(nextOrderNumber);
    }

    private static synchronized int formatOrderNumber(int unFormattedOrderNumber) {
        // -1, meaning no number issued yet, passes through unformatted.
        if (unFormattedOrderNumber == -1) {
            return unFormattedOrderNumber;
        }
        int registerOrderNumberSeries = AppSettings.getRegisterOrderNumberSeries();
        if (registerOrderNumberSeries == -1) {
            return unFormattedOrderNumber;
        }
        // Series 12 and counter 34 give 12034; the counter stays below 1000, so the series always
        // occupies the thousands and above.
        return registerOrderNumberSeries * 1000 + unFormattedOrderNumber;
    }
}
