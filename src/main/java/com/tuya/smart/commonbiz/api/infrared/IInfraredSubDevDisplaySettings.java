package com.tuya.smart.commonbiz.api.infrared;

/**
 * The store of the gateways' infrared sub-device display settings; the writes answer whether
 * they changed anything.
 */
public interface IInfraredSubDevDisplaySettings {

    boolean get(Long homeId, String gwId);

    boolean update(Long homeId, String gwId, Boolean shown);

    boolean remove(Long homeId, String gwId);

    void clearMemCache();
}
