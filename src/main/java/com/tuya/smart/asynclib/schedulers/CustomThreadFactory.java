package com.tuya.smart.asynclib.schedulers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads "prefix-n"; they are daemons so that idle workers do not keep the process alive.
 */
class CustomThreadFactory implements ThreadFactory {

    private final String mPrefix;
    private final AtomicInteger mCount = new AtomicInteger();

    CustomThreadFactory(String prefix) {
        mPrefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mPrefix + "-" + mCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
