/*
 * Keeps one mesh group's members, name and existence in step with the cloud and with the loaded
 * home data. Each action builds a request that needs a session and carries the group id, then
 * sends it through request. When the cloud answers, a follow-up step edits the cached GroupBean
 * and tells listeners. A static registry of live instances lets several objects for the same group
 * id share events, so a change made through one reaches the listener of each other one. An
 * instance joins the registry when built and leaves it only in onDestroy.
 */
package com.tuya.smart.android.blemesh;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.data.TuyaHomeDataManager;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One group of a mesh network (classic or SIG). A mesh node joins or leaves a group by a local
 * Bluetooth command, which this program can not send (no radio); membership, name and dismissal
 * go through the cloud's group APIs and are written to the loaded group, and the group's listeners
 * are told.
 */
public class TuyaBlueMeshGroup extends Business implements ITuyaBlueMeshGroup {
    public static final String API_EDIT_DEVICES = "tuya.m.device.group.dev.edit";
    public static final String API_RENAME = "tuya.m.device.group.update";
    public static final String API_DISMISS = "tuya.m.device.group.dismiss";

    /**
     * Every instance not yet destroyed, for any group id. Being copy-on-write, it can be iterated
     * by listeners() while another thread builds or destroys an instance.
     */
    private static final List<TuyaBlueMeshGroup> sInstances = new CopyOnWriteArrayList<>();

    private final long mGroupId;
    /**
     * At most one listener per instance; registering again replaces the earlier one.
     */
    private IGroupListener mListener;

    public TuyaBlueMeshGroup(long groupId) {
        mGroupId = groupId;
        // Registering here makes this object's listener reachable from listeners() of any other
        // instance with the same id; it stays in the list until onDestroy.
        sInstances.add(this);
    }

    @Override
    public void addDevice(final String devId, IResultCallback callback) {
        ApiParams apiParams = params(API_EDIT_DEVICES);
        // The edit API takes a list of device ids, so one device is sent as a singleton list; the
        // add flag picks joining (true) or leaving (false).
        apiParams.putPostData("devIds", Collections.singletonList(devId));
        apiParams.putPostData("add", true);
        request(apiParams, callback, new Runnable() {
            @Override
            public void run() {
                GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                // The contains check keeps the cached list free of duplicates when the same device
                // is added twice. A group missing from the cache is skipped, but listeners are
                // still told.
                if (group != null && !group.getDevIds().contains(devId)) {
                    group.getDevIds().add(devId);
                }
                infoUpdated();
            }
        });
    }

    @Override
    public void removeDevice(final String devId, IResultCallback callback) {
        ApiParams apiParams = params(API_EDIT_DEVICES);
        apiParams.putPostData("devIds", Collections.singletonList(devId));
        apiParams.putPostData("add", false);
        request(apiParams, callback, new Runnable() {
            @Override
            public void run() {
                GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                if (group != null) {
                    // Removing an id that is not in the list changes nothing, yet listeners are
                    // still told.
                    group.getDevIds().remove(devId);
                }
                infoUpdated();
            }
        });
    }

    @Override
    public void renameGroup(final String name, IResultCallback callback) {
        ApiParams apiParams = params(API_RENAME);
        apiParams.putPostData("name", name);
        request(apiParams, callback, new Runnable() {
            @Override
            public void run() {
                GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                if (group != null) {
                    group.setName(name);
                }
                infoUpdated();
            }
        });
    }

    @Override
    public void dismissGroup(IResultCallback callback) {
        request(params(API_DISMISS), callback, new Runnable() {
            @Override
            public void run() {
                ((TuyaHomeDataManager) TuyaHomeSdk.getDataInstance()).removeGroup(mGroupId);
                for (IGroupListener listener : listeners()) {
                    listener.onGroupRemoved(mGroupId);
                }
            }
        });
    }

    @Override
    public void registerGroupListener(IGroupListener listener) {
        mListener = listener;
    }

    @Override
    public void unRegisterGroupListener() {
        mListener = null;
    }

    @Override
    public void onDestroy() {
        mListener = null;
        // Leaving the registry stops this listener from getting events raised by other instances
        // of the same group.
        sInstances.remove(this);
        super.onDestroy();
    }

    private void infoUpdated() {
        for (IGroupListener listener : listeners()) {
            listener.onGroupInfoUpdate(mGroupId);
        }
    }

    /**
     * Gathers the listeners of every registered instance with this group id, this one included.
     * Example: two instances for group 7 with listeners, plus one for group 8, give two listeners.
     * The list is filled before any callback runs.
     */
    private List<IGroupListener> listeners() {
        List<IGroupListener> list = new ArrayList<>();
        for (TuyaBlueMeshGroup instance : sInstances) {
            if (instance.mGroupId == mGroupId && instance.mListener != null) {
                list.add(instance.mListener);
            }
        }
        return list;
    }

    private void request(ApiParams apiParams, final IResultCallback callback, final Runnable done) {
        // The caller's callback goes to the Listener base class, and done is run only from the
        // done override. The Boolean result itself is not checked.
        asyncRequestBoolean(apiParams, new Listener<Boolean>(callback) {
            @Override
            protected void done(Boolean result) {
                done.run();
            }
        });
    }

    private ApiParams params(String api) {
        // Every group request uses version 1.0, needs a logged-in session and carries groupId;
        // callers add their own fields afterwards.
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", mGroupId);
        return apiParams;
    }
}
