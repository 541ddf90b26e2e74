package com.tuya.android.tracker.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tracker's worker threads: a small pool for clicks and one thread for ordered work.
 */
final class TrackExecutors {
    private static final ExecutorService FIXED = Executors.newFixedThreadPool(2);
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

    private TrackExecutors() {
    }

    static ExecutorService fixedThreads() {
        return FIXED;
    }

    static ExecutorService singleThread() {
        return SINGLE;
    }
}
