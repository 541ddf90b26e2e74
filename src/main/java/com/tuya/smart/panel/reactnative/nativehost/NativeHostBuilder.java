/*
 * Mutable holder for three host options: UI path, debug flag and camera flag. Its setters return
 * the same instance so calls can be chained. Outside the package, instances come only from the
 * static build(), because the constructor is package-private.
 */
package com.tuya.smart.panel.reactnative.nativehost;

public class NativeHostBuilder {

    private String mUIPath;

    private boolean mDebug;

    private boolean mNeedCamera;

    NativeHostBuilder() {

    }

    public NativeHostBuilder setUIPath(String UIPath) {
        mUIPath = UIPath;
        return this;
    }

    public NativeHostBuilder setDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public NativeHostBuilder setNeedCamera(boolean needCamera) {
        mNeedCamera = needCamera;
        return this;
    }

    public String getUIPath() {
        return mUIPath;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public boolean isNeedCamera() {
        return mNeedCamera;
    }

    public static NativeHostBuilder build() {
        return new NativeHostBuilder();
    }

}
