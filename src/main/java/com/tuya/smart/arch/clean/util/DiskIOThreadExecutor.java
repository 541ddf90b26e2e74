/*
 * Runs each command on the executor returned by ThreadEnv.ioExecutor(), which is fetched once when
 * the instance is built.
 */
package com.tuya.smart.arch.clean.util;

import com.tuya.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.Executor;

/**
 * 磁盘读写子线程调取器
 */
class DiskIOThreadExecutor implements Executor {
    private final Executor mDiskIO;

    public DiskIOThreadExecutor() {
        this.mDiskIO = ThreadEnv.ioExecutor();
    }

    @Override
    public void execute(Runnable command) {
        mDiskIO.execute(command);
    }
}
