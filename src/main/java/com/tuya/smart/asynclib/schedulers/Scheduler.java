package com.tuya.smart.asynclib.schedulers;

import java.util.concurrent.Executor;

/**
 * A place to run work: now, or after a delay.
 */
public interface Scheduler extends Executor {

    void executeDelay(Runnable command, long delayMillis);
}
