/*
 * Public executor that forwards each command to the executor obtained from ThreadEnv.ioExecutor()
 * in its constructor.
 */
package com.tuya.smart.arch.clean.util;

import com.tuya.smart.asynclib.schedulers.ThreadEnv;

import java.util.concurrent.Executor;

/**
 * 网络请求子线程调取器
 */
public class NetworkIOThreadExecutor implements Executor{
    private final Executor mNetworkIO;

    public NetworkIOThreadExecutor() {
        this.mNetworkIO = ThreadEnv.ioExecutor();
    }

    @Override
    public void execute(Runnable command) {
        mNetworkIO.execute(command);
    }
}
