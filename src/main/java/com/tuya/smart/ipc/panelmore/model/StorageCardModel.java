/*
 * Backs the storage-card settings screen: four funcs built on the shared camera object are kept in
 * a fixed order, the display list is assembled from the ones that report support, and click,
 * switch and check operations are dispatched to the func whose id matches. Camera notifications
 * received on the main thread are turned into handler messages. Motion-record and unmount results
 * go through resultSuccess or resultError, record mode and record switch events post a list
 * refresh plus a success or failure code, and card status, storage, progress and format results
 * are posted with fixed codes, 0 as the second argument on success and 1 on failure. The request
 * methods send commands to the camera and do nothing when it is null.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncRecordModel;
import com.tuya.smart.ipc.panelmore.func.FuncSDCardFormat;
import com.tuya.smart.ipc.panelmore.func.FuncSDCardRecordSwitch;
import com.tuya.smart.ipc.panelmore.func.FuncSDCardStorage;

import java.util.ArrayList;
import java.util.List;

public class StorageCardModel extends BasePanelMoreModel implements IStorageCardModel {

    public static final int MSG_MOTION_MONITOR_RECORD_SUCC = 111;
    public static final int MSG_MOTION_MONITOR_RECORD_FAIL = 112;
    public static final int MSG_UMOUNT_SUCC = 113;
    public static final int MSG_UMOUNT_FAIL = 114;
    public static final int MSG_FORMAT_SUCC = 115;
    public static final int MSG_FORMAT_FAIL = 116;
    public static final int MSG_SDCARD_IS_NONE = 117;

    /**
     * These three codes are posted straight to mHandler when record mode or record switch
     * notifications arrive.
     */
    public static final int MSG_UPDATE_LIST = 1678;
    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;

    private List<IDisplayableItem> mData = new ArrayList<>();

    /**
     * Order of addition sets both display order and which func matches first during dispatch.
     */
    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    public StorageCardModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initData();
    }

    private void initData() {
        // Every func shares mMQTTCamera from the base model; they are constructed even when it is
        // null.
        mAllFuncList.add(new FuncSDCardStorage(mMQTTCamera));

        mAllFuncList.add(new FuncSDCardRecordSwitch(mMQTTCamera));

        mAllFuncList.add(new FuncRecordModel(118, mMQTTCamera));

        mAllFuncList.add(new FuncSDCardFormat(mMQTTCamera));

    }

    private void initList(){
        mData.clear();
        for (ICameraFunc iCameraFunc : mAllFuncList) {
            // Unsupported funcs contribute no items; if none are supported the list comes back
            // empty.
            if (iCameraFunc.isSupport()) {
                mData.addAll(iCameraFunc.getDisplayableItemClassType(mContext));
            }
        }
    }
    @Override
    public void isExistSDCard() {
        // A status request goes out only when the camera exists and supports card status.
        if (mMQTTCamera != null && mMQTTCamera.isSupportSDcardStatus()) {
            mMQTTCamera.requestSDStatus();
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onOperateClick(String id) {
        // Click and switch use exact id matching only, unlike onOperateCheck.
        for (ICameraFunc iCameraFunc : mAllFuncList) {
            if (iCameraFunc.getId().equals(id)) {
                iCameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK,false, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateSwitch(String id, boolean open) {
        for (ICameraFunc iCameraFunc : mAllFuncList) {
            if (iCameraFunc.getId().equals(id)) {
                iCameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, open, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateCheck(String id, boolean open) {
        for (ICameraFunc iCameraFunc : mAllFuncList) {
            // The prefix test lets an id extending a func id with a suffix reach that func; the
            // first match wins.
            if (iCameraFunc.getId().equals(id) || id.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, open, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        // Base handling runs before this model's own dispatch.
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case MOTION_MONITOR:
                // Only the RECORD_NATIVE sub-action is reported; other motion-monitor events are
                // ignored here.
                if (notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.RECORD_NATIVE) {
                    if (notifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                        resultSuccess(MSG_MOTION_MONITOR_RECORD_SUCC, null);
                    } else {
                        resultError(MSG_MOTION_MONITOR_RECORD_FAIL, notifyModel.getErrorCode(), (String) notifyModel.getObj());
                    }
                }
                break;
            case SDCARD:
                sdcardEventDeal(notifyModel);
                break;
            case RECORD_MODEL:
            case SDCARD_RECORD_SWITCH:
                // The refresh is queued before the outcome message, so the handler sees the list
                // update first.
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                if (notifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;
        }
    }

    private void sdcardEventDeal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case UMOUNT:
                if (notifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    resultSuccess(MSG_UMOUNT_SUCC, null);
                } else {
                    resultError(MSG_UMOUNT_FAIL, notifyModel.getErrorCode(), (String) notifyModel.getObj());
                }
                break;
            case SDCARD_STATUS:
                mHandler.sendMessage(MessageUtil.getMessage(2061, 0, notifyModel.getObj()));
                break;
            case REQUEST_STORAGE:
                switch (notifyModel.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        // The object's text is split on "|" into up to three fields, and missing
                        // trailing fields become null. For example "a|b" gives "a", "b" and null.
                        // A null object becomes the text "null" via String.valueOf.
                        String[] storage = String.valueOf(notifyModel.getObj()).split("\\|");
                        mHandler.sendMessage(MessageUtil.getMessage(2060, 0, new CameraSDInfoBean(storage[0],
                                storage.length > 1 ? storage[1] : null, storage.length > 2 ? storage[2] : null)));
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        mHandler.sendMessage(MessageUtil.getMessage(2060, 1, notifyModel.getErrorMsg()));
                        break;
                }
                break;
            case PROGRESS:
                switch (notifyModel.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 0, notifyModel.getObj()));
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 1, notifyModel.getErrorMsg()));
                        break;
                    default:
                        break;
                }
                break;
            case FORMAT:
                switch (notifyModel.getStatus()) {
                    case CameraNotifyModel.STATUS_SUCCESS:
                        // A successful format posts its code with no object attached.
                        mHandler.sendMessage(MessageUtil.getMessage(2063, 0));
                        break;
                    case CameraNotifyModel.STATUS_FAIL:
                        mHandler.sendMessage(MessageUtil.getMessage(2063, 1, notifyModel.getErrorMsg()));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // This runs after the switch for every SDCARD sub-action, so any failure also posts 2061
        // with 1 as the second argument. For example, a failed FORMAT posts 2063 and then 2061.
        if (notifyModel.getStatus() == CameraNotifyModel.STATUS_FAIL) {
            mHandler.sendMessage(MessageUtil.getMessage(2061, 1, notifyModel.getObj()));
        }
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        // Reports false when there is no camera.
        return mMQTTCamera != null && mMQTTCamera.isSDCardRecordSwitch();
    }

    @Override
    public void requestSDFormatPercent() {
        // Each request below is skipped silently when the camera is null.
        if (mMQTTCamera != null) {
            mMQTTCamera.requestFormatStatus();
        }
    }

    @Override
    public void requestSDStorage() {
        if (mMQTTCamera != null) {
            mMQTTCamera.requestSDStorage();
        }
    }

    @Override
    public void formatSDCard() {
        if (mMQTTCamera != null) {
            mMQTTCamera.formatSdcard();
        }
    }
}
