/*
 * Provides thread pools sized from the processor count: a shared default pool, a shared pool that
 * drops rejected tasks, and a factory for new named pools. All three use the same sizes, a
 * one-second keep-alive and an unbounded LinkedBlockingQueue, so tasks that arrive while the core
 * threads are busy wait in the queue. Each pool gets its own NamedThreadFactory, whose counter
 * numbers that pool's threads from 1.
 */
package com.selbetia.pos.library.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncExecutors {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the core size is 5 and the maximum size is 9.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maximumPoolSize = cpuCount * 2 + 1;

    @Deprecated
    public static final Executor defaultExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory("DEFAULT_EXECUTOR", Thread.NORM_PRIORITY));

    /**
     * DiscardPolicy drops any task the pool rejects, such as one submitted after shutdown, without
     * throwing; this pool's threads also run at minimum priority.
     */
    public static final Executor discardingExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
            1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory("DISCARDING_EXECUTOR", Thread.MIN_PRIORITY),
            new ThreadPoolExecutor.DiscardPolicy());


    public static Executor newExecutor(String name) {
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new
                NamedThreadFactory(name, Thread.NORM_PRIORITY));
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private String namePrefix;
        private int priority;

        NamedThreadFactory(String namePrefix, int priority) {
            this.namePrefix = namePrefix;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Names look like "DEFAULT_EXECUTOR-Thread_1-Priority_5"; getAndIncrement keeps the
            // numbers unique even when threads are created concurrently.
            Thread newThread = new Thread(runnable, namePrefix + "-Thread_" + threadNumber.getAndIncrement() + "-Priority_" + priority);
            newThread.setPriority(priority);
            return newThread;
        }
    }
}
