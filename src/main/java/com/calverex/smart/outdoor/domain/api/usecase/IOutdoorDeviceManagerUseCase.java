/*
 * Declares two lookups, each keyed by the same devId and dpId pair.
 */
package com.calverex.smart.outdoor.domain.api.usecase;

import androidx.annotation.Nullable;

import com.calverex.smart.android.device.bean.SchemaBean;

public interface IOutdoorDeviceManagerUseCase {

    SchemaBean getSchema(String devId, String dpId);

    /**
     * Callers must handle null, and clazz fixes the result type T.
     */
    public @Nullable <T> T getDeviceDataAs(String devId, String dpId, Class<T> clazz);
}
