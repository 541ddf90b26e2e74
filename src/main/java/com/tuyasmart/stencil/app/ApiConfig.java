package com.tuyasmart.stencil.app;

/**
 * The cloud environment the app talks to.
 */
public class ApiConfig {

    public enum EnvConfig {
        ONLINE, PREVIEW, DAILY
    }

    private final EnvConfig mEnv;

    public ApiConfig(EnvConfig env) {
        mEnv = env == null ? EnvConfig.ONLINE : env;
    }

    public EnvConfig getEnv() {
        return mEnv;
    }
}
