/*
 * Looks up, through the family service, the current home id and the room a device belongs to in
 * that home, returning both as a pair.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.app.Activity;
import android.util.Pair;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.RoomBean;

public class FamilyManager {
    /**
     * Resolved once when the singleton is built; if no service is registered then, every lookup
     * returns zeros.
     */
    private AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());


    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes it a single instance.
     */
    static class Holder {
        static final FamilyManager INSTANCE = new FamilyManager();
    }

    private FamilyManager(){

    }

    public static FamilyManager getInstance(){
        return Holder.INSTANCE;
    }
    /* * 根据设备id，获取对应的roomId和homeId
     *
     * @param activity
     * @param devId
     * @return
     */
    public Pair<Long, Long> getHomeIdAndRoomId(Activity activity, String devId) {
        long roomId = 0;
        long homeId = 0;
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
            RoomBean bean = familyService.getRoomBeanByDevIdFromCurrentFamily(devId);
            if (bean != null) {
                roomId = bean.getRoomId();
            }
        }
        // Pair order is (homeId, roomId); roomId stays 0 when the device has no room in the
        // current home.
        return new Pair<>(homeId, roomId);
    }
}
