/*
 * Provides one process-wide, static thread pool for running asynchronous tasks, with bounded work
 * queue, numbered worker threads and a rejection handler that only logs. The pool is built once at
 * class load from the constants below, and the static getters and setters reach it by casting
 * sConcurrentThreadPoolExecutor back to ThreadPoolExecutor. Queue size is read from
 * POOL_WORK_QUEUE directly, so it reflects the pool only while the field still holds the original
 * executor.
 */
package com.selbetia.toolkit.utils.concurrent;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Responsible for providing a ThreadPoolExecutor that can be shared throughout the framework
 * for asynchronous task processing.
 */
public class iM3ThreadPoolExecutor
{
    private static final String TAG = iM3ThreadPoolExecutor.class.getSimpleName();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int KEEP_ALIVE = 60;

    public static final int DEFAULT_CORE_POOL_SIZE = CPU_COUNT * 3;
    /**
     * Integer arithmetic: with 4 processors, core is 12 and maximum is 24 - 12/2 = 18.
     */
    public static final int DEFAULT_MAXIMUM_POOL_SIZE = DEFAULT_CORE_POOL_SIZE * 2 - DEFAULT_CORE_POOL_SIZE / 2;
    public static final int DEFAULT_POOL_WORK_QUEUE_LIMIT = 8192;


    /*
     * OBJECTS
     */

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory()
    {
        // Shared by every thread this factory creates, so worker names are unique and start at #1.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r)
        {
            return new Thread(r, "iM3ThreadPoolExecutor #" + mCount.getAndIncrement());
        }
    };

    /**
     * With a bounded queue, ThreadPoolExecutor adds threads beyond the core size only after all
     * 8192 slots are full.
     */
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(DEFAULT_POOL_WORK_QUEUE_LIMIT);

    private static final RejectedExecutionHandler REJECTED_EXECUTION_HANDLER = new RejectedExecutionHandler()
    {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
        {
            // The rejected task is not run or queued; this handler only writes the pool's state to
            // the log and returns.
            Log.e(TAG
                ,"AsyncTask has been rejected by the ThreadPoolExecutor. "
                +"PoolWorkSize: " +POOL_WORK_QUEUE.size()
                +", Active: " +executor.getActiveCount()
                +", Completed: " +executor.getCompletedTaskCount()
                +", Task: " +executor.getTaskCount()
                +", isShutdown: " +executor.isShutdown()
                +", isTerminated: " +executor.isTerminated()
            );
        }
    };

    /**
     * Public and non-final; the getters and setters cast it to ThreadPoolExecutor, so it must keep
     * holding one.
     */
    public static Executor sConcurrentThreadPoolExecutor = new java.util.concurrent.ThreadPoolExecutor(
        DEFAULT_CORE_POOL_SIZE
        , DEFAULT_MAXIMUM_POOL_SIZE
        , KEEP_ALIVE
        , TimeUnit.SECONDS
        , POOL_WORK_QUEUE
        , THREAD_FACTORY
        , REJECTED_EXECUTION_HANDLER
    );


    /*
     * GETTER
     */

    public static int getCorePoolSize()
    {
        ThreadPoolExecutor executor = (ThreadPoolExecutor)sConcurrentThreadPoolExecutor;
        return executor.getCorePoolSize();
    }

    public static int getMaximumPoolSize()
    {
        ThreadPoolExecutor executor = (ThreadPoolExecutor)sConcurrentThreadPoolExecutor;
        return executor.getMaximumPoolSize();
    }

    public static int getPoolWorkSize()
    {
        return POOL_WORK_QUEUE.size();
    }


    /*
     * SETTER
     */

    public static void setCorePoolSize(int newCorePoolSize)
    {
        ThreadPoolExecutor executor = (ThreadPoolExecutor)sConcurrentThreadPoolExecutor;
        // Sets the core size first, then raises the maximum if needed so the maximum is never
        // below the core size.
        executor.setCorePoolSize(newCorePoolSize);

        int maximumPoolSize = executor.getMaximumPoolSize();

        if (maximumPoolSize < newCorePoolSize)
        {
            executor.setMaximumPoolSize(newCorePoolSize);
        }
    }

    public static void setMaximumPoolSize(int newMaximumPoolSize)
    {
        ThreadPoolExecutor executor = (ThreadPoolExecutor)sConcurrentThreadPoolExecutor;
        // Lowering the core size before the maximum keeps core at or below maximum when
        // setMaximumPoolSize runs.
        int corePoolSize = executor.getCorePoolSize();

        if (newMaximumPoolSize < corePoolSize)
        {
            executor.setCorePoolSize(newMaximumPoolSize);
        }

        executor.setMaximumPoolSize(newMaximumPoolSize);
    }
}
