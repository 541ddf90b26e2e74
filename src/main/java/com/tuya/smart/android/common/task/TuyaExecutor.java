package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared background executors: a general pool, one ordered single thread, and two
 * bounded pools that either run an overflowing task on the caller's thread or drop it.
 */
public class TuyaExecutor {

    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final int QUEUE_SIZE = 64;

    private static final TuyaExecutor INSTANCE = new TuyaExecutor();

    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private final ExecutorService mSingleThread = Executors.newSingleThreadExecutor();
    private final ThreadPoolExecutor mCallerRunsExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(QUEUE_SIZE), new ThreadPoolExecutor.CallerRunsPolicy());
    private final ThreadPoolExecutor mDiscardExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(QUEUE_SIZE), new ThreadPoolExecutor.DiscardPolicy());
    private final ThreadPoolExecutor mDiscardOldestExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(QUEUE_SIZE), new ThreadPoolExecutor.DiscardOldestPolicy());

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutorService() {
        return mExecutorService;
    }

    /** Tasks run one after another, in the order given. */
    public void executeSingleThread(Runnable runnable) {
        mSingleThread.execute(runnable);
    }

    /** When the pool and its queue are full, the task runs on the calling thread. */
    public void excutorCallerRunsPolicy(Runnable runnable) {
        mCallerRunsExecutor.execute(runnable);
    }

    /** When the pool and its queue are full, the task is dropped. */
    public void excutorDiscardPolicy(Runnable runnable) {
        mDiscardExecutor.execute(runnable);
    }

    /** When the pool and its queue are full, the oldest waiting task is dropped for this one. */
    public void excutorDiscardOldestPolicy(Runnable runnable) {
        mDiscardOldestExecutor.execute(runnable);
    }
}
