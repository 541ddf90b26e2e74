/*
 * Adds and removes devices and groups in one room through the cloud, then mirrors each confirmed
 * change in the rooms of the cached homes. Every operation goes through request, which posts the
 * room id and one id field and runs a Runnable once the call succeeds. The add Runnables first
 * detach the item from whatever cached room currently holds it and then append it here; the remove
 * Runnables only detach it.
 */
package com.tuya.smart.home.sdk.room;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * One room through the cloud; what it confirms is written to the room of the loaded home. A device
 * or group is in one room at a time.
 */
public class TuyaRoom extends Business implements ITuyaRoom {
    public static final String API_DEVICE_ADD = "tuya.m.room.dev.add";
    public static final String API_DEVICE_REMOVE = "tuya.m.room.dev.remove";
    public static final String API_GROUP_ADD = "tuya.m.room.group.add";
    public static final String API_GROUP_REMOVE = "tuya.m.room.group.remove";

    /**
     * Posted as roomId on every request and matched against RoomBean ids when looking up the
     * cached room.
     */
    private final long mRoomId;

    public TuyaRoom(long roomId) {
        mRoomId = roomId;
    }

    @Override
    public void addDevice(final String devId, IResultCallback callback) {
        request(API_DEVICE_ADD, "devId", devId, callback, new Runnable() {
            @Override
            public void run() {
                // The device and target room are looked up before the detach step, so the same
                // DeviceBean object is moved rather than fetched again.
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                RoomBean room = room();
                // Detaching first keeps the device in one cached room; if this room already held
                // it, it is removed and re-added, so it is not listed twice.
                removeDeviceFromRooms(devId);
                // If the device or this room is not cached, the device ends up in no cached room
                // after the detach.
                if (room != null && device != null) {
                    room.getDeviceList().add(device);
                }
            }
        });
    }

    @Override
    public void removeDevice(final String devId, IResultCallback callback) {
        request(API_DEVICE_REMOVE, "devId", devId, callback, new Runnable() {
            @Override
            public void run() {
                removeDeviceFromRooms(devId);
            }
        });
    }

    @Override
    public void addGroup(final long groupId, IResultCallback callback) {
        request(API_GROUP_ADD, "groupId", groupId, callback, new Runnable() {
            @Override
            public void run() {
                GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                RoomBean room = room();
                // Same order as for devices: detach from the current room, then append here only
                // if both the group and the room are cached.
                removeGroupFromRooms(groupId);
                if (room != null && group != null) {
                    room.getGroupList().add(group);
                }
            }
        });
    }

    @Override
    public void removeGroup(final long groupId, IResultCallback callback) {
        request(API_GROUP_REMOVE, "groupId", groupId, callback, new Runnable() {
            @Override
            public void run() {
                removeGroupFromRooms(groupId);
            }
        });
    }

    /**
     * The value is typed Object, so the String device id and the long group id share this path;
     * the Runnable is the only cache update done on success.
     */
    private void request(String api, String key, Object value, final IResultCallback callback, final Runnable done) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("roomId", mRoomId);
        apiParams.putPostData(key, value);
        asyncRequest(apiParams, Boolean.class, new Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean result) {
                done.run();
            }
        });
    }

    /** This room in the loaded homes. */
    private RoomBean room() {
        // Scans every cached home and returns the first room with this id, or null when no loaded
        // home contains it.
        for (HomeBean home : ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).getHomeList()) {
            for (RoomBean room : home.getRooms()) {
                if (room.getRoomId() == mRoomId) {
                    return room;
                }
            }
        }
        return null;
    }

    private static void removeDeviceFromRooms(String devId) {
        // Only the room that the cache reports for the device is searched, not every room.
        RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        if (room != null) {
            for (DeviceBean device : room.getDeviceList()) {
                if (devId.equals(device.getDevId())) {
                    // Returning right after the removal means the loop never steps on over a list
                    // it has just changed.
                    room.getDeviceList().remove(device);
                    return;
                }
            }
        }
    }

    private static void removeGroupFromRooms(long groupId) {
        RoomBean room = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupId);
        if (room != null) {
            for (GroupBean group : room.getGroupList()) {
                // Group ids are long values, so == compares values; the first match is removed and
                // the loop ends at once.
                if (group.getId() == groupId) {
                    room.getGroupList().remove(group);
                    return;
                }
            }
        }
    }
}
