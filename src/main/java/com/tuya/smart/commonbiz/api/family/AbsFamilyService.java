/*
 * Abstract micro service for the current family. Its id and name are read synchronously, or
 * requested through a getter that can be cancelled later. Shift and detail observers register and
 * unregister in pairs. Room lookups take a device id or a group id.
 */
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.bean.RoomBean;

/**
 * Holds the current family (project): its id and name, the switch to another one, and the
 * observers of both.
 */
public abstract class AbsFamilyService extends MicroService {

    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    /**
     * Takes both id and name, so both synchronous getters can answer without another load.
     */
    public abstract void shiftCurrentFamily(long familyId, String familyName);

    public abstract void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter);

    /**
     * Takes the same getter object that was handed to requestCurrentFamilyInfo.
     */
    public abstract void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter);

    public abstract void registerFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer);

    public abstract void registerFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer);

    public abstract RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId);

    public abstract RoomBean getRoomBeanByGroupIdFromCurrentFamily(long groupId);
}
