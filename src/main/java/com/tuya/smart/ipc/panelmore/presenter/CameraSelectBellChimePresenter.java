/*
 * Builds the doorbell chime list itself, with no separate model. It owns an MQTT camera manager
 * and listens on the SDK event bus. In choice mode the rows are one check item per chime kind,
 * checked where the kind's data point value equals the camera's current chime value. In match mode
 * the rows are a tip and a single button. A check or a click shows loading and sends the change,
 * and a ring-exist status notice hides loading. onDestroy undoes the bus registration and releases
 * the manager.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's chime screens: the choice of the chime's kind, or (match) the binding of a
 * chime, which marks the chime as present on the doorbell and closes the screen.
 */
public class CameraSelectBellChimePresenter extends BasePanelMorePresenter {

    private static final String MATCH = "match";
    /**
     * MODES and LABELS are parallel arrays: entry i of LABELS is the text shown for entry i of
     * MODES, so both must change together.
     */
    private static final ChimeMode[] MODES = {ChimeMode.MECHIANEL, ChimeMode.DIGITAL, ChimeMode.WITHOUT};
    private static final int[] LABELS = {R.string.ipc_chime_type_mechanical, R.string.ipc_chime_type_digital,
            R.string.ipc_chime_type_without};

    private final Context mContext;
    private final IBaseListView mView;
    private final ITuyaMqttCameraDeviceManager mMQTTCamera;
    private final boolean mMatch;

    public CameraSelectBellChimePresenter(Context context, IBaseListView view, String devId) {
        this(context, view, devId, false);
    }

    public CameraSelectBellChimePresenter(Context context, IBaseListView view, String devId, boolean match) {
        super(context);
        mContext = context;
        mView = view;
        mMatch = match;
        // The manager gets this presenter as its second argument. Notices are later accepted only
        // when their hash code equals this presenter's identity hash.
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this);
        // This registration is undone in onDestroy; otherwise the bus would keep delivering
        // notices to a finished presenter.
        TuyaSdk.getEventBus().register(this);
        mView.updateSettingList(getListShowData());
    }

    private List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());
        if (mMatch) {
            items.add(DelegateUtil.generateTitleItem("", mContext.getString(R.string.ipc_settings_chime_match_tip)));
            items.add(DelegateUtil.generateButtonItem(MATCH, mContext.getString(R.string.ipc_settings_chime_match)));
            return items;
        }
        // The chime value becomes a string to compare with each mode's data point value. A value
        // matching no mode leaves every row unchecked.
        String current = String.valueOf(mMQTTCamera.getChimeValue());
        for (int i = 0; i < MODES.length; i++) {
            // Each row's id is the mode's enum name, which onChecked maps back to the mode.
            items.add(DelegateUtil.generateCheckItem(MODES[i].name(), mContext.getString(LABELS[i]),
                    NormaItem.LOCATE.MIDDLE, MODES[i].getDpValue().equals(current)));
        }
        return items;
    }

    public void onChecked(String id) {
        for (ChimeMode mode : MODES) {
            // There is no break, but MODES holds distinct enum constants, so at most one name can
            // match.
            if (mode.name().equals(id)) {
                mView.showLoading();
                mMQTTCamera.setChimeMode(mode);
            }
        }
    }

    public void onClick(String id) {
        if (MATCH.equals(id)) {
            mView.showLoading();
            mMQTTCamera.setDoorBellRingExistStatus(DoorBellRingMode.EXIST);
        }
    }

    public void onEventMainThread(CameraNotifyModel model) {
        // Only ring-exist status notices for this presenter pass. Any other action or requester is
        // ignored.
        if (model.getHashCode() != System.identityHashCode(this)
                || model.getAction() != CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS) {
            return;
        }
        mView.hideLoading();
        // A successful match closes the hosting Activity. A failure, or a context that is not an
        // Activity, leaves the screen open and redraws it instead.
        if (mMatch && model.getStatus() == CameraNotifyModel.STATUS_SUCCESS && mContext instanceof Activity) {
            ((Activity) mContext).finish();
            return;
        }
        mView.updateSettingList(getListShowData());
    }

    @Override
    public void onDestroy() {
        // The bus registration is removed before the camera manager is released and the base
        // presenter is torn down.
        TuyaSdk.getEventBus().unregister(this);
        mMQTTCamera.onDestroy();
        super.onDestroy();
    }
}
