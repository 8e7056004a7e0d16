/*
 * A lazily created singleton owns one cached thread pool. execute and submit both hand tasks to
 * it, and submit's Future lets the caller wait for the task or cancel it.
 */
package com.veltarel.base.communal.utils.various;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The pool all network work runs on.
 */
public class ThreadManager {
    private static ThreadManager instance;
    /**
     * A cached pool reuses idle threads and starts a new one whenever none is idle, so the number
     * of threads has no cap.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    public Future<?> submit(Runnable runnable) {
        return threadPool.submit(runnable);
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
