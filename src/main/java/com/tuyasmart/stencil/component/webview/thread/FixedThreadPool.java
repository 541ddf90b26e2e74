/*
 * Holds one process-wide executor with two worker threads, and callers reach it through the single
 * instance.
 */
package com.tuyasmart.stencil.component.webview.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small shared pool for background work such as cache writes.
 */
public final class FixedThreadPool {
    private static final FixedThreadPool INSTANCE = new FixedThreadPool();
    /**
     * Executors.newFixedThreadPool keeps an unbounded queue, so execute never blocks; at most two
     * tasks run at once and the rest wait in order.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    private FixedThreadPool() {
    }

    public static FixedThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
