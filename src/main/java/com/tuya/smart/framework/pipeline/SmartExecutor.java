package com.tuya.smart.framework.pipeline;

import com.tuya.smart.api.logger.LogUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs posted pipeline work in order on one background thread named after the framework.
 */
public class SmartExecutor {

    private static final String TAG = "SmartExecutor";
    private static final SmartExecutor INSTANCE = new SmartExecutor();

    private final Executor mExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SmartExecutor");
        thread.setDaemon(true);
        return thread;
    });

    public static SmartExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * A task that throws is logged with its tag; later tasks still run.
     */
    public void postTask(final TaggedRunnable task) {
        mExecutor.execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                LogUtil.e(TAG, "task failed: " + task.tag, t);
            }
        });
    }

    public abstract static class TaggedRunnable implements Runnable {
        public final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }
    }
}
