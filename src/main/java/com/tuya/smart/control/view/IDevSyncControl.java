package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.DeviceSyncControlBean;

/**
 * Sync control of a device: the model that loads and changes its sync group, and the screen that
 * shows the groups and devices to sync with.
 */
public interface IDevSyncControl {

    interface IDevSyncControlModel {
        void getDevList(long homeId, String devId);

        void updateSyncControlGroup(long homeId, String devIds, long originGroupId, long targetGroupId);

        void onDestroy();
    }

    interface IDevSyncControlView {
        void showData(DeviceSyncControlBean bean);

        void updateTextState(boolean enabled);

        void finishOut();
    }
}
