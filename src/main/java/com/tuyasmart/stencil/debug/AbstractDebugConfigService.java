package com.tuyasmart.stencil.debug;

import android.content.Context;

import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.api.service.MicroService;
import com.tuyasmart.stencil.app.ApiConfig;

/**
 * The debug settings service that a debug build registers: which cloud environment to use, its
 * API addresses, a tag for the environment and whether packet capture is allowed.
 */
public abstract class AbstractDebugConfigService extends MicroService {

    public abstract ApiConfig.EnvConfig getEnv();

    public abstract ApiUrlProvider getApiUrlProvider(Context context);

    public abstract String getEnvTag();

    public abstract boolean isPacketCaptureEnabled();
}
