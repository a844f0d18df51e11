/*
 * Checks the batch manager's local numbering. It opens batches on the disk executor and reads back
 * the stored current batch. It also checks the order numbers handed out, including their wrap
 * after 999 and a register series prefix, driven through stored preferences.
 */
package com.selbetia.posmobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.entities.Batch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The register's own batch and order numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosMobileApp.class)
public class BatchManagerTest {

    /**
     * Runs the job on the app's disk executor and blocks up to 20 seconds; a failure comes back as
     * an ExecutionException and a stall as a TimeoutException.
     */
    private static void onDisk(Runnable job) throws Exception {
        FutureTask<Void> task = new FutureTask<>(job, null);
        AppExecutors.getInstance().diskIO.execute(task);
        task.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void eachOpenedBatchTakesTheNextLocalNumberAndIsStored() throws Exception {
        // The first sync seeds the id generator from the server's time.
        UniqueIdGenerator.initFromDate(new Date());
        BatchManager batches = BatchManager.getInstance();
        // Opens two batches in a row; the second's local number must be one above the first's.
        onDisk(() -> batches.openBatch("ann", 7, new BigDecimal("50.00")));
        int first = BatchManager.getCurrentLocalBatchNumber();
        onDisk(() -> batches.openBatch("ann", 7, BigDecimal.ZERO));

        assertEquals(first + 1, BatchManager.getCurrentLocalBatchNumber());
        assertTrue(batches.hasOpenBatch());
        long current = BatchManager.getCurrentBatchNumber();
        // Loads the stored batch from the database so it can be compared with the numbers kept in
        // memory.
        onDisk(batches::loadCurrentBatch);
        Batch stored = batches.getCurrentBatch();
        assertEquals(current, stored.getBatchNumber());
        assertEquals(first + 1, stored.getLocalBatchNumber());

        batches.clearCurrentBatch();
        assertFalse(batches.hasOpenBatch());
    }

    @Test
    public void orderNumbersCountFromOneAndWrapAfter999() {
        // With no order number stored yet, false gets -1. True issues the next number, starting at
        // 1, and false then returns the last one issued, 2.
        assertEquals(-1, BatchManager.getNextOrderNumber(false));
        assertEquals(1, BatchManager.getNextOrderNumber(true));
        assertEquals(2, BatchManager.getNextOrderNumber(true));
        assertEquals(2, BatchManager.getNextOrderNumber(false));

        // With 998 stored, the next number is 999 and the one after wraps to 1.
        Preferences.putInt(PreferenceKey.BATCH_CURRENT_ORDER_NUMBER, 998);
        assertEquals(999, BatchManager.getNextOrderNumber(true));
        assertEquals(1, BatchManager.getNextOrderNumber(true));
    }

    @Test
    public void aRegisterSeriesPrefixesOrderNumbersThatStartAtZero() {
        // With series 12, numbers are 12 × 1000 plus a count from 0: 12000, then 12001.
        Preferences.putInt(PreferenceKey.REGISTER_ORDER_NUMBER_SERIES, 12);
        assertEquals(12000, BatchManager.getNextOrderNumber(true));
        assertEquals(12001, BatchManager.getNextOrderNumber(true));
    }
}
