/*
 * Wraps five server calls that link a doorbell to door locks: listing locks it can bind, listing
 * locks already bound, binding, unbinding, and a remote unlock through the doorbell. Each method
 * builds an ApiParams from an API name and version "1.0", adds the doorbell's id as srcDevId plus
 * any target id, and hands the request to an async helper inherited from Business. That helper
 * parses the reply and delivers it to the caller's ResultListener. The class holds no state of its
 * own, so the calls may be made in any order.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;

import java.util.ArrayList;

public class DoorbellRemoteUnlockBusiness extends Business {

    private static final String API_DOORBELL_REMOTE_UNLOCK_BINDABLE_LIST = "tuya.m.device.bindable.lock.list";
    private static final String API_DOORBELL_REMOTE_UNLOCK_BOUND_LOCK = "tuya.m.device.bound.lock.list";
    private static final String API_DOORBELL_REMOTE_UNLOCK_BIND = "tuya.m.device.bind";
    private static final String API_DOORBELL_REMOTE_UNLOCK_UNBIND = "tuya.m.device.unbind";
    private static final String API_DOORBELL_REMOTE_UNLOCK_OPEN = "tuya.m.device.lock.remote.host.unlock";




    public DoorbellRemoteUnlockBusiness(){

    }

    /**
     * The helper parses the reply as an array, so the listener receives an ArrayList with one
     * DoorLockBean per element.
     */
    public void getDoorLockBindableList(String srcDevId, ResultListener<ArrayList<DoorLockBean>> listener) {
        ApiParams apiParams = new ApiParams(API_DOORBELL_REMOTE_UNLOCK_BINDABLE_LIST, "1.0");

        apiParams.putPostData("srcDevId", srcDevId);
        asyncArrayList(apiParams, DoorLockBean.class, listener);
    }

    /**
     * Sends the same single parameter as getDoorLockBindableList and parses the reply the same
     * way; only the API name differs.
     */
    public void getDoorLockBoundList(String srcDevId, ResultListener<ArrayList<DoorLockBean>> listener) {
        ApiParams apiParams = new ApiParams(API_DOORBELL_REMOTE_UNLOCK_BOUND_LOCK, "1.0");

        apiParams.putPostData("srcDevId", srcDevId);
        asyncArrayList(apiParams, DoorLockBean.class, listener);
    }

    /**
     * targetDevIds is a single String sent exactly as given, so the caller must already have
     * formatted it the way the server expects.
     */
    public void bindDoorLock(String srcDevId,String targetDevIds, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_DOORBELL_REMOTE_UNLOCK_BIND, "1.0");

        apiParams.putPostData("srcDevId", srcDevId);
        apiParams.putPostData("targetDevIds", targetDevIds);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * Mirrors bindDoorLock with the same two parameters; only the API name differs.
     */
    public void unBindDoorLock(String srcDevId,String targetDevIds, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_DOORBELL_REMOTE_UNLOCK_UNBIND, "1.0");

        apiParams.putPostData("srcDevId", srcDevId);
        apiParams.putPostData("targetDevIds",targetDevIds );
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * The target lock goes under the key destDevId, unlike the targetDevIds key used by bind and
     * unbind.
     */
    public void remoteUnlockByDoorbell(String srcDevId,String destDevId,ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_DOORBELL_REMOTE_UNLOCK_OPEN, "1.0");
        apiParams.putPostData("srcDevId", srcDevId);
        apiParams.putPostData("destDevId", destDevId);

        // Uses the generic typed request with Boolean.class rather than the boolean helper used by
        // bind and unbind, so the reply body itself is parsed as a Boolean.
        asyncRequest(apiParams, Boolean.class, listener);

    }

}
