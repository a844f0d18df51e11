package com.selbetia.posmobile;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide executors, created eagerly during class initialization, so getInstance() needs no
 * locking.
 */
public class AppExecutors
{
    private static final AppExecutors instance = new AppExecutors();

    public final Executor diskIO;
    public final Executor networkIO;
    public final Executor mainThread;

    // The same executors under the other names that callers use: disk and database work on
    // diskIO, network and other background tasks on networkIO.
    public final Executor diskIo;
    public final Executor dbExecutor;
    public final Executor networkIo;
    public final Executor networkExecutor;
    public final Executor backgroundExecutor;
    public final Executor taskExecutor;

    private AppExecutors()
    {
        // One thread, so disk tasks run one at a time in submission order.
        diskIO = Executors.newSingleThreadExecutor();
        // At most four network tasks run at once; further tasks wait in the queue.
        networkIO = Executors.newFixedThreadPool(4);
        mainThread = new MainThreadExecutor();
        diskIo = diskIO;
        dbExecutor = diskIO;
        networkIo = networkIO;
        networkExecutor = networkIO;
        backgroundExecutor = networkIO;
        taskExecutor = networkIO;
    }

    public static AppExecutors getInstance()
    {
        return instance;
    }

    // Runs submitted tasks on the main (UI) thread.
    private class MainThreadExecutor implements Executor
    {
        /**
         * Bound to the main looper, so commands run on the UI thread whatever thread calls
         * execute.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command)
        {
            mainHandler.post(command);
        }
    }
}
