/*
 * Creates each shared scheduler lazily on first use. Each one is built through double-checked
 * locking on the ThreadEnv class. Each getter returns the same instance for the life of the
 * process. The computation scheduler and computationExecutor() share one pool. global() runs on a
 * single background looper thread, so work posted there runs one task at a time, in posting order.
 */
package com.tuya.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared schedulers: ui (main looper), io (cached single-thread workers), computation
 * (one thread per core) and global (one background looper thread).
 */
public final class ThreadEnv {

    /**
     * These fields are volatile so that the unlocked first check never sees a half-built object
     * published by another thread.
     */
    private static volatile Scheduler sUi;
    private static volatile IOScheduler sIo;
    private static volatile Scheduler sComputation;
    private static volatile Scheduler sGlobal;
    private static volatile ScheduledExecutorService sComputationExecutor;
    private static volatile HandlerThread sGlobalThread;

    private ThreadEnv() {
    }

    public static Scheduler ui() {
        if (sUi == null) {
            synchronized (ThreadEnv.class) {
                if (sUi == null) {
                    sUi = new HandlerScheduler(new Handler(Looper.getMainLooper()));
                }
            }
        }
        return sUi;
    }

    public static Scheduler io() {
        if (sIo == null) {
            synchronized (ThreadEnv.class) {
                if (sIo == null) {
                    sIo = new IOScheduler();
                }
            }
        }
        return sIo;
    }

    /**
     * Returns the same IOScheduler instance, typed as a plain Executor.
     */
    public static Executor ioExecutor() {
        return io();
    }

    public static Scheduler computation() {
        if (sComputation == null) {
            synchronized (ThreadEnv.class) {
                if (sComputation == null) {
                    // The scheduler wraps the shared pool, so work given to it and work given to
                    // computationExecutor() directly compete for the same threads.
                    final ScheduledExecutorService executor = computationExecutor();
                    sComputation = new Scheduler() {
                        @Override
                        public void executeDelay(Runnable command, long delayMillis) {
                            executor.schedule(command, delayMillis, TimeUnit.MILLISECONDS);
                        }

                        @Override
                        public void execute(Runnable command) {
                            executor.execute(command);
                        }
                    };
                }
            }
        }
        return sComputation;
    }

    public static ScheduledExecutorService computationExecutor() {
        if (sComputationExecutor == null) {
            synchronized (ThreadEnv.class) {
                if (sComputationExecutor == null) {
                    // The pool has at least two threads: one core gives 2, and eight cores give 8.
                    int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
                    // The thread factory makes daemon threads named with this prefix and a running
                    // count.
                    sComputationExecutor = Executors.newScheduledThreadPool(cores, new CustomThreadFactory("TuyaComputation"));
                }
            }
        }
        return sComputationExecutor;
    }

    public static Scheduler global() {
        if (sGlobal == null) {
            synchronized (ThreadEnv.class) {
                if (sGlobal == null) {
                    sGlobal = new HandlerScheduler(new Handler(getGlobalThreadLooper()));
                }
            }
        }
        return sGlobal;
    }

    public static Looper getGlobalThreadLooper() {
        if (sGlobalThread == null) {
            synchronized (ThreadEnv.class) {
                if (sGlobalThread == null) {
                    HandlerThread thread = new HandlerThread("TuyaGlobalThread");
                    // The thread is started before it is published. getLooper() waits until the
                    // started thread has prepared its looper, so callers always get a looper back.
                    thread.start();
                    sGlobalThread = thread;
                }
            }
        }
        return sGlobalThread.getLooper();
    }

    private static final class HandlerScheduler implements Scheduler {
        private final Handler mHandler;

        HandlerScheduler(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void execute(Runnable command) {
            mHandler.post(command);
        }

        @Override
        public void executeDelay(Runnable command, long delayMillis) {
            // Handler delays count uptime, so time the device spends in deep sleep does not count
            // toward the delay.
            mHandler.postDelayed(command, delayMillis);
        }
    }
}
