/*
 * Builds the basic camera settings list for one device and reports the results of setting changes
 * back through the handler. The constructor picks the feature objects once, based on whether the
 * device is shared. It then builds the display list from the features that report support, and
 * getListShowData rebuilds that list on every call. NormaItem rows get start, end or single
 * positions so the first and last rows can be styled. Camera notifications are filtered to those
 * tagged with this instance's identity hash and turned into success or failure messages, with the
 * list rebuilt where the shown state may need refreshing.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncAntiFlickerSetting;
import com.tuya.smart.ipc.panelmore.func.FuncCalibrate;
import com.tuya.smart.ipc.panelmore.func.FuncElectricLock;
import com.tuya.smart.ipc.panelmore.func.FuncFullColor;
import com.tuya.smart.ipc.panelmore.func.FuncMirror;
import com.tuya.smart.ipc.panelmore.func.FuncMirrorFlip;
import com.tuya.smart.ipc.panelmore.func.FuncStatusLight;
import com.tuya.smart.ipc.panelmore.func.FuncTalkMode;
import com.tuya.smart.ipc.panelmore.func.FuncWDR;
import com.tuya.smart.ipc.panelmore.func.FuncWaterMark;

import java.util.ArrayList;
import java.util.List;

/*
 * 摄像机基础功能
 */
public class CameraFuncModel extends BasePanelMoreModel implements ICameraFuncModel {

    //OnEventMainThread
    public static final int MSG_ON_FPS_CLICK = 110;
    /**
     * Message codes for outcomes: 120 for a successful operation, 119 for a failed one, and 112
     * when a displayed value changed.
     */
    public static final int MSG_NOTIFY_DATA_CHANGED = 112;
    public static final int MSG_NOTIFY_OPERATE_SUCC = 120;
    public static final int MSG_NOTIFY_OPERATE_FAIL = 119;
    //OnClick 单独处理
    public static final int MSG_CLICK_TALK_MODE = 121; //对讲模式
    /**
     * Click codes handed to the talk mode, anti-flicker and picture reversal features at
     * construction, so taps on those rows are handled apart from plain toggles.
     */
    public static final int MSG_CLICK_TOCO_DEVICE_VOLUME = 122;
    public static final int MSG_CLICK_ANTI_FLICKER = 123; //抗闪烁
    public static final int MSG_CLICK_PICTURE_REVERSAL = 124;//画面反转

    /**
     * Rows shown to the UI. The same list object is cleared and refilled on every rebuild, so a
     * caller holding the returned reference sees it change.
     */
    private List<IDisplayableItem> mShowData = new ArrayList<>();
    /**
     * Feature objects chosen once in the constructor. Their order sets the order of rows in
     * mShowData, and getCameraFuncById searches this list.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    public CameraFuncModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // The feature list must exist before the display list is built from it. If the device bean
        // is missing, the feature list stays empty and the display holds only the leading
        // SpaceItem.
        initAllFuncList();
        initCommonFuncList();
    }

    private void initAllFuncList() {
        if (mDeviceBean == null) {
            return;
        }
        // A shared device gets at most the talk mode entry, and a device whose UI name equals the
        // literal below gets nothing.
        if (mDeviceBean.getIsShare()) { //分享设备
            if (!"TOSEECamera".equals(mDeviceBean.getUiName())) {
                SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
                // The stored count defaults to -1 when absent, so talk mode is offered only when
                // exactly 2 has been saved under this device id.
                int call_mode_count = sharedPreferencesUtil.getIntValue("callmode_count", -1);
                if (call_mode_count == 2) {
                    mFuncList.add(new FuncTalkMode(MSG_CLICK_TALK_MODE, mDeviceBean.getDevId())); //对讲模式
                }
            }
        } else { //非分享设备
            // An owned device always gets nine features. Talk mode is placed between wide dynamic
            // range and anti-flicker only when the same stored count equals 2.
            mFuncList.add(new FuncStatusLight(mMQTTCamera)); //指示灯
            mFuncList.add(new FuncMirror(mMQTTCamera)); //镜像
            mFuncList.add(new FuncMirrorFlip(mMQTTCamera, MSG_CLICK_PICTURE_REVERSAL)); //翻转
            mFuncList.add(new FuncWaterMark(mMQTTCamera)); //水印
            mFuncList.add(new FuncFullColor(mMQTTCamera)); //全彩
            mFuncList.add(new FuncWDR(mMQTTCamera)); //宽动态范围

            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDeviceBean.getDevId());
            int call_mode_count = sharedPreferencesUtil.getIntValue("callmode_count", -1);
            if (call_mode_count == 2) {
                mFuncList.add(new FuncTalkMode(MSG_CLICK_TALK_MODE, mDeviceBean.getDevId())); //对讲模式
            }

            mFuncList.add(new FuncAntiFlickerSetting(mMQTTCamera, MSG_CLICK_ANTI_FLICKER));///抗闪烁
            mFuncList.add(new FuncCalibrate(mMQTTCamera));///校准
            mFuncList.add(new FuncElectricLock(mMQTTCamera));///电锁
        }
    }

    /**
     * 生成共用的摄像机功能显示列表
     */
    private void initCommonFuncList() {
        // Rebuilt from scratch each time so that changes in feature support take effect. The
        // SpaceItem always comes first.
        mShowData.clear();
        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                // A supported feature may contribute several rows, which are appended in feature
                // order.
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        analysisItems();
    }

    /**
     * Sets row positions among NormaItem rows only, skipping the SpaceItem and any other item
     * type.
     */
    private void analysisItems() {
        List<NormaItem> normaItems = new ArrayList<>();
        for (IDisplayableItem iDisplayableItem : mShowData) {
            if (iDisplayableItem instanceof NormaItem) {
                normaItems.add((NormaItem) iDisplayableItem);
            }
        }
        int len = normaItems.size();
        if (len == 0)
            return;
        // With three NormaItem rows, the first becomes START and the third END, while the middle
        // one keeps whatever position its feature gave it. A lone row becomes SINGLE.
        if (len == 1) {
            normaItems.get(0).setLocate(NormaItem.LOCATE.SINGLE);
        } else {
            normaItems.get(0).setLocate(NormaItem.LOCATE.START);
            normaItems.get(normaItems.size() - 1).setLocate(NormaItem.LOCATE.END);
        }

    }


    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilding here means each call reflects the current feature support and values.
        initCommonFuncList();
        return mShowData;
    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {
        for (ICameraFunc item : mFuncList) {
            // Returns the first feature whose id equals the given id exactly, or null if none
            // matches.
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 更新DisplayableItem列表中对应项的值，有变化时通知刷新
     *
     * @param id     显示项的id
     * @param values 新的值
     */
    private void updateShowData(String id, Object[] values) {
        boolean isChange = false;
        // Only the first row with a matching id is updated. The message is sent only when
        // updateValues reports a change, and nothing happens if no row matches.
        for (IDisplayableItem item : mShowData) {
            if (id.equals(item.getId())) {
                isChange = item.updateValues(values);
                break;
            }
        }
        if (isChange) {
            mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
        }
    }

    @Override
    public String getDevId() {
        // Null when the device bean could not be loaded.
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    @Override
    public void startCalibrate() {
        // Does nothing when there is no camera object.
        if (mMQTTCamera != null) {
            mMQTTCamera.startCalibrate();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        // The base class sees every notification. The identity-hash check below limits the rest of
        // this method to notifications tagged for this instance, so other instances ignore them.
        super.onEventMainThread(notifyModel);
        int hashCode = System.identityHashCode(this);
        if (notifyModel.getHashCode() != hashCode) {
            return;
        }
        switch (notifyModel.getAction()) {
            case IR_NIGHT_VISION_MODE: {  //夜视模式更改
                // The list is rebuilt before reporting, whatever the status. Statuses other than
                // success and fail produce no message.
                initCommonFuncList();
                if (notifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (notifyModel.getStatus() == CameraNotifyModel.STATUS_FAIL) {
                    // The error text comes from casting the notification's object to String, so
                    // that object must be a String or null here.
                    resultError(MSG_NOTIFY_OPERATE_FAIL, notifyModel.getErrorCode(), (String) notifyModel.getObj());
                }
                break;
            }
            case WDR:
            case SLEEP:
            case WATERMARK:
            case FRAME_FLIP:
            case INDICATOR_LIGHT:
            case FRAME_DIRECTION:
            // For these toggles the list is rebuilt only on failure, so the rows are regenerated
            // from the features' state before the error is reported. Success only sends message
            // 120.
            case LLL_FULL_COLOR: {
                if (notifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (notifyModel.getStatus() == CameraNotifyModel.STATUS_FAIL) {
                    //需要更新UI
                    initCommonFuncList();
                    resultError(MSG_NOTIFY_OPERATE_FAIL, notifyModel.getErrorCode(), (String) notifyModel.getObj());
                }
                break;
            }
            // Calibration never rebuilds the list and only reports the outcome.
            case CALIBRATION: {
                if (notifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
                    resultSuccess(MSG_NOTIFY_OPERATE_SUCC, null);
                } else if (notifyModel.getStatus() == CameraNotifyModel.STATUS_FAIL) {
                    resultError(MSG_NOTIFY_OPERATE_FAIL, notifyModel.getErrorCode(), (String) notifyModel.getObj());
                }
                break;
            }
            default:
                break;
        }
    }

}
