/*
 * Deprecated cache of AreaBean objects indexed by long area ID, with bulk put and clear.
 */
package com.tuya.smart.lighting.sdk.api;

import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

@Deprecated
public interface ITuyaAreaCache {
    AreaBean get(long id);

    List<AreaBean> getAll();

    void put(long id, AreaBean areaBean);

    void put(List<AreaBean> all);

    void remove(long id);

    void clear();
}
