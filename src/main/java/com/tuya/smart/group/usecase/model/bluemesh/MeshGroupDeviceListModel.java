/*
 * Adds and then removes the devices of a mesh group one at a time. Each operateDevice call builds
 * its own Operation, which walks the add list and then the delete list with one index. It starts
 * the next device only from the previous device's callback, and reports each result and finally
 * the failed devices.
 */
package com.tuya.smart.group.usecase.model.bluemesh;

import android.content.Context;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.group.usecase.bean.MeshGroupFailBean;
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for the devices of a mesh group: adds and removes devices through the mesh group
 * instance, one device at a time, and reports each result and the failed devices at the end.
 */
public class MeshGroupDeviceListModel extends BaseModel {

    public MeshGroupDeviceListModel(Context context) {
        super(context);
    }

    /**
     * Adds every device of addDevices, then removes every device of deleteDevices. A device whose
     * call fails is counted and listed, and the next device goes on.
     */
    public void operateDevice(ITuyaBlueMeshGroup group, List<DeviceBean> addDevices, List<DeviceBean> deleteDevices,
                              IMeshOperateGroupListener listener) {
        // The counters and the fail list live in a new Operation, so separate calls never share
        // them.
        new Operation(group, addDevices, deleteDevices, listener).next();
    }

    private static class Operation {
        private final ITuyaBlueMeshGroup mGroup;
        private final List<DeviceBean> mAddDevices;
        private final List<DeviceBean> mDeleteDevices;
        private final IMeshOperateGroupListener mListener;
        private final ArrayList<MeshGroupFailBean> mFailList = new ArrayList<>();
        private int mIndex;
        private int mSuccessCount;

        Operation(ITuyaBlueMeshGroup group, List<DeviceBean> addDevices, List<DeviceBean> deleteDevices,
                  IMeshOperateGroupListener listener) {
            mGroup = group;
            // Null lists count as empty. With both empty, the first next reports operateFinish
            // with an empty list.
            mAddDevices = addDevices != null ? addDevices : new ArrayList<DeviceBean>();
            mDeleteDevices = deleteDevices != null ? deleteDevices : new ArrayList<DeviceBean>();
            mListener = listener;
        }

        void next() {
            int addCount = mAddDevices.size();
            // One index covers both lists. With 2 adds and 1 delete, indexes 0 and 1 add, 2
            // removes the first delete device, and 3 finishes.
            if (mIndex >= addCount + mDeleteDevices.size()) {
                mListener.operateFinish(mFailList);
                return;
            }
            final boolean add = mIndex < addCount;
            final DeviceBean bean = add ? mAddDevices.get(mIndex) : mDeleteDevices.get(mIndex - addCount);
            // Advanced before the call, so a callback that runs at once moves on to the next
            // device.
            mIndex++;
            IResultCallback callback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    mFailList.add(new MeshGroupFailBean(bean.getDevId(), bean.getName(), bean.getIconUrl()));
                    // The fail count passed on is the size of the fail list, and successes are
                    // counted separately.
                    mListener.operateFail(bean, mFailList.size());
                    // The walk goes on only from a callback, so a call that never calls back stops
                    // it and operateFinish is never reported.
                    next();
                }

                @Override
                public void onSuccess() {
                    mSuccessCount++;
                    mListener.operateSuccess(bean, mSuccessCount);
                    next();
                }
            };
            if (add) {
                mGroup.addDevice(bean.getDevId(), callback);
            } else {
                mGroup.removeDevice(bean.getDevId(), callback);
            }
        }
    }
}
