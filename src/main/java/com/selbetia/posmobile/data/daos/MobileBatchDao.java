package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.selbetia.posmobile.data.entities.Batch;

/**
 * Batches are looked up by batch number; the latest batch is the highest number.
 */
@Dao
public interface MobileBatchDao {

    /**
     * Gets the latest (and highest) batch number in the DB.
     *
     * @return The highest batch number in the DB.
     */
    @Query("SELECT batch_number FROM batches ORDER BY batch_number DESC LIMIT 1")
    Long getLatestBatchNumber();

    /**
     * On a unique-key conflict, REPLACE removes the existing row and inserts this batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void createBatch(Batch batch);

    /**
     * Returns null when no batch has this number.
     */
    @Query("SELECT * FROM batches WHERE batch_number = :latestBatchNumber")
    Batch getBatch(long latestBatchNumber);
}
