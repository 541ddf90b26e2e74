/*
 * Runs a Bluetooth device discovery and pairing screen. Scan results arrive through deviceFound,
 * get a state and a list position, and go to the view, which owns the device list that the
 * presenter reads back through getAllData. Activation handles one batch at a time: startActivate
 * or startAllDeviceActivate picks a batch, realStartActivate builds a request and starts a new
 * active manager with this presenter as listener, and the success, limit, error and finish
 * callbacks update rows and mostly call goNextDeviceActivate to take the next activatable device.
 * Wi-Fi credentials, token and every row update pass through the view, and finishing either goes
 * back or opens the bind-success page.
 */
package com.tuya.smart.activator.bluescan.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager;
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener;
import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.TyBlueScanDeviceManager;
import com.tuya.smart.activator.bluescan.api.TyDeviceBlueActiveTypeEnum;
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.activity.InputWifiActivity;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.BaseActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the scan callback, feeding found devices into the view, and as the activation
 * listener, turning activation results into row updates on that same view.
 */
public class BlueScanDevicePresenter implements ITyMeshDeviceActiveListener, OnScanCallback {

    private static final String TAG = "BlueScanDevicePresenter";

    private IBlueScanDeviceView mView;
    private Context mContext;

    //获取到的需要激活的设备列表
    private List<TyDiscoverDeviceData> mCurrentActivatingDataList;
    //设备激活
    private static final int ACTIVATE_DEVICE_TIME_OUT = 120 * 1000;
    public static final int REQUESTCODE_WIFI_PWD = 388;
    /**
     * Set by startAllDeviceActivate and cleared by findFirstActivatableDevice once no activatable
     * row is left. While it is set, newly found devices go straight into the processing state, and
     * retryable Wi-Fi errors update every processing row that needs Wi-Fi.
     */
    private boolean isAllActivate;
    /**
     * The device that opened the Wi-Fi input screen. startActivateContinue resumes this device
     * once a Wi-Fi name exists, or resumes the whole activate-all run when it is null.
     */
    private TyDiscoverDeviceData needWifiDevice;
    /**
     * Manager for the batch in flight. It is replaced on every realStartActivate and is the only
     * handle stopActivate can stop.
     */
    private ITyActiveManager mITyActiveManager;

    /**
     * True from the start of a SigMesh sub-device batch until onFinish sees that the batch's first
     * row is SigMesh. While it is true, deviceFound drops further SigMesh sub-devices.
     */
    private boolean isSigmeshSubDevicesActivatingNow = false;

    /**
     * Attributes sent with every business-log event this presenter records: a fixed LinkMode
     * entry, plus the target category when one is known.
     */
    private Map<String, String> fillingPointsMap = new HashMap<>();
    /**
     * Makes sure the Wi-Fi input is offered only once per activate-all run. It is set by
     * deviceFound or hasWifiInfo and cleared only by resetInputWifi.
     */
    private boolean isShowedWifiInput = false;

    private String wifiError;

    private String connectError;

    /**
     * The context is later cast to Activity when finishing or opening the bind-success page, so it
     * must be an Activity.
     */
    public BlueScanDevicePresenter(Context context, IBlueScanDeviceView mIDeviceAddView) {
        mContext = context;
        mView = mIDeviceAddView;
        mCurrentActivatingDataList = new ArrayList<>();

        fillingPointsMap.put("LinkMode", "7");
        if (ActivatorContext.INSTANCE.getTargetActivatorCategory() != null) {
            fillingPointsMap.put("category", ActivatorContext.INSTANCE.getTargetActivatorCategory().getCategory());
        }

        // Both failure messages are resolved once here and reused by every failure and retry
        // callback.
        wifiError = mContext.getString(R.string.ty_activator_add_device_failure_code_3);

        connectError = mContext.getString(R.string.ty_activator_add_device_failure);

    }

    /**
     * 开始蓝牙扫描
     */
    public void startBlueScan() {
        // Scanning starts only while the view list is empty, so a screen that already shows
        // devices does not restart the scan.
        if (mView.getAllData().isEmpty()) {
            TyBlueScanDeviceManager.getInstance().startAllTypeScan(this);
        }
    }

    /**
     * 停止蓝牙扫描
     */
    public void stopBlueScan() {
        if (TyBlueScanDeviceManager.getInstance() != null) {
            TyBlueScanDeviceManager.getInstance().stopBlueScan(this);
        }
    }

    @Override
    public void deviceFound(TyDiscoverDeviceData deviceBean) {
        // Devices without a name get a generic "new device" label before they are logged or shown.
        if (TextUtils.isEmpty(deviceBean.getDeviceName())) {
            deviceBean.setDeviceName(mContext.getString(R.string.config_new_device));
        }
        L.d(TAG, "deviceFound: " + deviceBean.getDeviceName());
        //Sigmesh子设备正在激活中，过滤其它Sigmesh子设备数据
        if (isSigmeshSubDevicesActivatingNow && TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(deviceBean.getDeviceType())) {
            return;
        }
        if (isAllActivate) {
            // In activate-all mode, a device that needs Wi-Fi while no Wi-Fi name is known cannot
            // join the running batch directly.
            if (deviceBean.isNeedWifiDevice() && TextUtils.isEmpty(mView.getWifiName())){
                // Only the first such device triggers the dialog. Later ones are just added as
                // waiting rows.
                if (isShowedWifiInput){
                    //如果点击接入全部，弹过一次Wi-Fi弹窗以后，
                    // 发现多个需要Wi-Fi进行配网的设备，直接标记为待配网
                    deviceBean.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
                    // The position is the list size before the view adds the row, which is the
                    // index the row takes if the view appends it at the end.
                    deviceBean.setPositionInList(mView.getAllData().size());
                    mView.isFindDevice(deviceBean);
                }else {
                    isShowedWifiInput = true;
                    //需要Wi-Fi进行配网，并且Wi-Fi获取为空
                    showAllAddDialog(deviceBean);
                }
            } else {
                // During activate-all, every other found device is marked processing at once
                // instead of waiting for a manual add.
                deviceBean.setDeviceState(TyDeviceStateEnum.DEVICE_PROCESS_STATE);
                deviceBean.setPositionInList(mView.getAllData().size());
                mView.isFindDevice(deviceBean);
            }
        } else {
            // Outside activate-all, found devices only appear as waiting to be added.
            deviceBean.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
            deviceBean.setPositionInList(mView.getAllData().size());
            mView.isFindDevice(deviceBean);
        }
    }

    /**
     * 接入全部时，对需要Wi-Fi的设备弹窗确认是否输入Wi-Fi
     */
    private void showAllAddDialog(TyDiscoverDeviceData deviceBean) {


        // Both buttons add the device as a waiting row. Confirm also remembers it as
        // needWifiDevice and opens the Wi-Fi input screen under REQUESTCODE_WIFI_PWD, passing
        // whether it supports 5 GHz.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                deviceBean.getDeviceName() + mContext.getString(R.string.ty_activator_comfirm_wifi), "",
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        deviceBean.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
                        deviceBean.setPositionInList(mView.getAllData().size());
                        mView.isFindDevice(deviceBean);
                        needWifiDevice = deviceBean;
                        InputWifiActivity.actionStart(mContext,checkSupport5G(deviceBean),REQUESTCODE_WIFI_PWD);
                    }

                    @Override
                    public void onCancelClick() {
                        deviceBean.setDeviceState(TyDeviceStateEnum.DEVICE_ADD_STATE);
                        deviceBean.setPositionInList(mView.getAllData().size());
                        mView.isFindDevice(deviceBean);
                    }
                });
    }

    /**
     * Reads the lowest bit of the device flag. For example, flag 3 gives 3 & 1 = 1, which returns
     * true, while flag 2 gives 0, which returns false. A null device returns false.
     */
    private boolean checkSupport5G(TyDiscoverDeviceData deviceBean) {
        if (deviceBean==null ){
            return false;
        }
        if ((deviceBean.getFlag()&1)>0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 重置Wi-Fi输入状态
     */
    public void resetInputWifi() {
        // Lets the next activate-all pass prompt for Wi-Fi again.
        isShowedWifiInput = false;
    }

    /**
     * 单个设备激活
     */
    public void startActivate(TyDiscoverDeviceData deviceBean) {
        // A null device is how goNextDeviceActivate stops once findFirstActivatableDevice finds
        // nothing.
        if (deviceBean == null) {
            return;
        }
        // If Wi-Fi details are missing, this call ends after the input screen opens, and
        // startActivateContinue picks up the work later.
        if (!hasWifiInfo(Arrays.asList(deviceBean))){
            return;
        }
        //List集合用于存放这次需要激活的设备
        //一般情况下，只是存放一个设备
        //Mesh子设备由于可能存在多个子设备同时入网的情况，需要给到一个List集合
        needWifiDevice = null;
        // Collects the batch for this call. It is a single device, except for mesh sub-devices,
        // which can join the network together.
        List<TyDiscoverDeviceData> needActiveList = new ArrayList<>();
        if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(deviceBean.getDeviceType())
                || TyDeviceBlueActiveTypeEnum.MESH_SUB.equals(deviceBean.getDeviceType())) {
            if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(deviceBean.getDeviceType())) {
                //对于SigMesh子设备，由于存在同时入网，从设备列表中，选择待配网的设备进行入网
                //这里选例了两种状态，重试状态和待配网状态
                List<TyDiscoverDeviceData> allData = mView.getAllData();
                // For SigMesh, the batch is every SigMesh row that is in retry or add state or
                // reports itself activatable. The tapped device is included only if it matches
                // these rules.
                for (TyDiscoverDeviceData data : allData) {
                    if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB == data.getDeviceType() &&
                            (data.getDeviceState() == TyDeviceStateEnum.DEVICE_RETRY_STATE ||
                                    data.getDeviceState() == TyDeviceStateEnum.DEVICE_ADD_STATE || data.isActivatable())) {
                        needActiveList.add(data);
                    }
                }
            }
            // For classic mesh, the batch is every activatable mesh sub-device row, plus the
            // tapped device when the list does not already contain it (by equals).
            if (TyDeviceBlueActiveTypeEnum.MESH_SUB == deviceBean.getDeviceType()) {
                for (TyDiscoverDeviceData data : mView.getAllData()) {
                    if (data.getDeviceType() == TyDeviceBlueActiveTypeEnum.MESH_SUB && data.isActivatable()) {
                        needActiveList.add(data);
                    }
                }
                if (!needActiveList.contains(deviceBean))
                    needActiveList.add(deviceBean);
            }
        } else {
            needActiveList.add(deviceBean);
        }
        // While another device is activating, meaning it is processing with non-zero progress, the
        // batch goes to the view's processDeviceStatus instead of starting a second manager.
        if (isHasActiviatingDevice() != null) {
            //存在正在激活的设备
            mView.processDeviceStatus(needActiveList);
        } else {
            realStartActivate(needActiveList);
        }
    }

    /**
     * 继续激活接口
     */
    public void startActivateContinue(){
        // Without a pending Wi-Fi device this resumes activate-all. Otherwise it retries that
        // device, but only once a Wi-Fi name exists, so it does nothing if the user left the name
        // empty.
        if (needWifiDevice == null) {
            startAllDeviceActivate();
        }else if (!TextUtils.isEmpty(mView.getWifiName())){
            startActivate(needWifiDevice);
        }
    }

    private boolean hasWifiInfo(List<TyDiscoverDeviceData> needActiveList) {
       // A lone device that needs Wi-Fi without a name always opens the input screen and is stored
       // as needWifiDevice, even if the prompt was already shown.
       if (needActiveList.size()==1 && needActiveList.get(0).isNeedWifiDevice() && TextUtils.isEmpty(mView.getWifiName())){
           needWifiDevice = needActiveList.get(0);
           InputWifiActivity.actionStart(mContext,checkSupport5G(needWifiDevice),REQUESTCODE_WIFI_PWD);
           return false;
       }
       // After the prompt has been shown once, a multi-device list passes even if the name is
       // still empty. For example, with three rows where the second needs Wi-Fi, the first call
       // opens the screen and returns false, and the next call returns true.
       if (isShowedWifiInput){
           return true;
       }else {
          // Only the first device that needs Wi-Fi opens the screen. The flag then blocks further
          // prompts.
          for (TyDiscoverDeviceData deviceBean:needActiveList){
              if (deviceBean.isNeedWifiDevice() && TextUtils.isEmpty(mView.getWifiName())){
                  isShowedWifiInput = true;
                  //需要Wi-Fi进行配网，并且Wi-Fi获取为空
                  InputWifiActivity.actionStart(mContext,checkSupport5G(deviceBean),REQUESTCODE_WIFI_PWD);
                  return false;
              }
          }
           return true;
       }

    }

    /**
     * 配网入口，所有设备接入
     */
    public void startAllDeviceActivate() {
        // Clears any pending single-device Wi-Fi retry, because the whole list is now the target.
        needWifiDevice = null;
        isAllActivate = true;
        List<TyDiscoverDeviceData> allList = mView.getAllData();
        if (!hasWifiInfo(allList)){
            return;
        }
        // One row in add, retry or processing state is enough to start the run. Only one
        // goNextDeviceActivate is issued here, and later devices are chained from the activation
        // callbacks.
        for (TyDiscoverDeviceData data : allList) {
            if (data.getDeviceState().equals(TyDeviceStateEnum.DEVICE_ADD_STATE) ||
                    data.getDeviceState().equals(TyDeviceStateEnum.DEVICE_RETRY_STATE) ||
                    data.getDeviceState().equals(TyDeviceStateEnum.DEVICE_PROCESS_STATE)) {
                mView.startAllDeviceActivate();
                // The toast only informs the user. goNextDeviceActivate still runs and, through
                // startActivate, passes the new batch to the view's processDeviceStatus.
                if (isHasActiviatingDevice() != null) {
                    //设备正在激活中
                    ToastUtil.showToast(mContext, R.string.ty_activator_has_clicked_add_all);
                }
                goNextDeviceActivate();
                return;
            }
        }

        // Reached when no row is waiting, retrying or processing.
        ToastUtil.showToast(mContext, mContext.getString(R.string.ty_activator_add_all_finish));

    }

    /**
     * 正在激活的设备
     */
    private TyDiscoverDeviceData isHasActiviatingDevice() {
        // Returns the first processing row with non-zero progress. Processing rows that have not
        // reported progress yet, such as devices found during activate-all, do not count.
        List<TyDiscoverDeviceData> mDeviceBeans = mView.getAllData();
        for (TyDiscoverDeviceData deviceBean : mDeviceBeans) {
            if (TyDeviceStateEnum.DEVICE_PROCESS_STATE.equals(deviceBean.getDeviceState())) {
                if (deviceBean.getProcess() != 0) {
                    return deviceBean;
                }
            }
        }
        return null;
    }

    /**
     * 寻找下一个需要激活的设备
     */
    private TyDiscoverDeviceData findFirstActivatableDevice() {
        // Takes the first activatable row in list order. When none is found it also ends
        // activate-all mode, so later discoveries fall back to the waiting state.
        List<TyDiscoverDeviceData> list = mView.getAllData();
        TyDiscoverDeviceData deviceBean = null;
        for (int i = 0; i < list.size(); i++) {
            TyDiscoverDeviceData item = list.get(i);
            if (item.isActivatable()) {
                deviceBean = item;
                break;
            }
        }
        if (deviceBean == null) {
            isAllActivate = false;
        }
        return deviceBean;
    }

    /**
     * 寻找下一个需要激活的设备
     */
    public void goNextDeviceActivate() {
        TyDiscoverDeviceData firstActivatableDevice = findFirstActivatableDevice();
        startActivate(firstActivatableDevice);
    }

    /**
     * 停止激活
     */
    private void stopActivate() {
        // Does nothing until realStartActivate has created a manager.
        if (mITyActiveManager == null)
            return;
        mITyActiveManager.stopActive();
    }

    /**
     * 取消正在激活的设备
     */
    public void cancelCurrentDeviceActivate(TyDiscoverDeviceData deviceBean) {
        if (deviceBean == null) {
            return;
        }
        // Rejects rows whose stored position is outside the view list, because the position is
        // used to address the row in the view.
        int position = deviceBean.getPositionInList();
        if (position >= mView.getAllData().size() || position < 0){
            return;
        }
        boolean isActivateDevice = false;
        // Membership in the current batch is decided by list position, not by object identity.
        for (TyDiscoverDeviceData data : mCurrentActivatingDataList) {
            if (data.getPositionInList() == deviceBean.getPositionInList()) {
                isActivateDevice = true;
                break;
            }
        }
        if (isActivateDevice) {
            int activeCount = 0;
            // More than one processing row means a mesh group is running, and cancelling one
            // device would stop all of them.
            for (TyDiscoverDeviceData data : mCurrentActivatingDataList) {
                if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_PROCESS_STATE) {
                    activeCount++;
                }
            }
            if (activeCount > 1) {
                //如果处于Mesh配网的判断是否为处于配网状态
                String title = deviceBean.getDeviceName();
                TyDiscoverDeviceData tipDevice = null;
                // Chooses another batch device to name in the dialog. It compares by name, so if
                // the first batch entry has the same name as the cancelled device, the second
                // entry is used. activeCount > 1 guarantees that this second entry exists.
                if (mCurrentActivatingDataList.get(0).getDeviceName().equals(deviceBean.getDeviceName())) {
                    tipDevice = mCurrentActivatingDataList.get(1);
                } else {
                    tipDevice = mCurrentActivatingDataList.get(0);
                }
                String content = tipDevice.getDeviceName();
                // The count passed is the number of other processing devices that the cancel would
                // also stop.
                showMeshGrounpCancelDialog(title, content, activeCount - 1);
            } else {
                // A single active device can be stopped directly, after which the next activatable
                // device starts.
                stopActivate();
                mView.activateCancel(position);
                goNextDeviceActivate();
            }
        } else {
            // A row outside the current batch is only cancelled in the view, and the manager keeps
            // running.
            mView.activateCancel(position);
        }
    }

    private void showMeshGrounpCancelDialog(String currentDeviceName, String nextDeviceName, int count) {
        // Uses the multi-device text when two or more other devices would be affected, and the
        // single-device text otherwise.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_title), currentDeviceName),
                count >= 2 ?
                        String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_content_muti_device),
                                nextDeviceName,
                                count)
                        : String.format(mContext.getString(R.string.ty_activator_activate_stop_dialog_content_one_device), nextDeviceName),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Confirming stops the whole manager, cancels every batch row that is not
                        // already complete or failed, and then moves on.
                        stopActivate();
                        for (TyDiscoverDeviceData data : mCurrentActivatingDataList) {
                            if (data.getDeviceState() != TyDeviceStateEnum.DEVICE_COMPLETE_STATE &&
                                    data.getDeviceState() != TyDeviceStateEnum.DEVICE_FAIL_STATE) {
                                int position = data.getPositionInList();
                                mView.activateCancel(position);
                            }
                        }
                        goNextDeviceActivate();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }



    /**
     * 开始设备激活
     */
    private void realStartActivate(List<TyDiscoverDeviceData> needActiveDevice) {
        // An empty batch starts nothing, which leaves the previous batch and manager as they were.
        if (needActiveDevice == null || needActiveDevice.isEmpty()) {
            return;
        }
        //当前激活的列表赋值
        mCurrentActivatingDataList = needActiveDevice;
        // The uuid, activation type and mode all come from the first row, so each batch is
        // expected to hold a single device type.
        mView.startDeviceActivate(needActiveDevice);
        String uuid = needActiveDevice.get(0).getUuid();
        TyDeviceBlueActiveTypeEnum blueActiveType = needActiveDevice.get(0).getDeviceType();
        TyDeviceActiveBuilder builder = new TyDeviceActiveBuilder()
                .setContext(mContext)
                .setHomeId(ActivatorContext.INSTANCE.getHomeId())
                .setSsid(mView.getWifiName())
                .setPassword(mView.getWifiPwd())
                .setToken(mView.getToken())
                .setUuid(uuid)
                .setTimeOut(ACTIVATE_DEVICE_TIME_OUT)
                .setActiveModel(getActiveMode(blueActiveType));

        // Mesh batches carry every device's raw data parsed from JSON into search beans, using the
        // SigMesh subclass for SigMesh sub-devices.
        if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(blueActiveType) ||
                TyDeviceBlueActiveTypeEnum.MESH_SUB.equals(blueActiveType) ||
                TyDeviceBlueActiveTypeEnum.MESH_GW.equals(blueActiveType)) {
            List<SearchDeviceBean> subList = new ArrayList<>();
            for (TyDiscoverDeviceData needActive : needActiveDevice) {
                SearchDeviceBean childListBean = JSONObject.parseObject(needActive.getData(),
                        TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(blueActiveType) ?
                                SigMeshSearchDeviceBean.class : SearchDeviceBean.class);
                subList.add(childListBean);
            }
            builder.setMeshSearchBeans(subList);
        }
        if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(blueActiveType)) {
            isSigmeshSubDevicesActivatingNow = true;
        }
        //开始配网，激活设备进入激活队列
        builder.setListener(this);
        // A new manager is created for each batch, so stopActivate only affects the latest one.
        mITyActiveManager = TyDeviceActivator.INSTANCE.newTyActiveManager();
        mITyActiveManager.startActive(builder);
        // Logs one pairing-start event for a non-mesh batch, or one event per mesh search bean.
        if (builder.getMeshSearchBeans() == null || builder.getMeshSearchBeans().isEmpty()) {
            ConfigBusinessLogUpdate.getInstance().eventMapUpdateBusinessLog("ble_manual_pairing_start", fillingPointsMap);
        } else {
            for (SearchDeviceBean ignored : builder.getMeshSearchBeans()) {
                ConfigBusinessLogUpdate.getInstance().eventMapUpdateBusinessLog("ble_manual_pairing_start", fillingPointsMap);
            }
        }

    }

    /**
     * 完成添加设备
     */
    public void finishActivityLogic() {
        // Asks for confirmation when a device is still activating or a row is waiting or needs a
        // retry. Otherwise it closes at once.
        if (isHasActiviatingDevice() != null) {
            //有设备正在激活
            showFinishTipDialog(mContext.getString(R.string.ty_activator_pairing_comfirm_adding));
            return;
        }
        boolean result = false;
        List<TyDiscoverDeviceData> allData = mView.getAllData();
        for (TyDiscoverDeviceData deviceBean : allData) {
            if (deviceBean.getDeviceState().equals(TyDeviceStateEnum.DEVICE_ADD_STATE) ||
                    deviceBean.getDeviceState().equals(TyDeviceStateEnum.DEVICE_RETRY_STATE)) {
                //有设备等待配网 或者失败需要重试
                result = true;
                break;
            }
        }
        if (result) {
            showFinishTipDialog(mContext.getString(R.string.ty_activator_pairing_comfirm_not_add));
            return;
        }
        realFinishActivity();
    }

    /**
     * 完成添加设备(跳转场景的方法)
     */
    public void finishActivityLogicNextStep() {
        // With a device still activating, the user must confirm before moving to the bind-success
        // page. Cancel leaves everything running.
        if (isHasActiviatingDevice() != null) {
            //有设备正在激活

            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.ty_activator_pairing_comfirm_adding), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    finishGoNext();
                }

                @Override
                public void onCancelClick() {

                }
            });
            return;
        }

        finishGoNext();

    }

    /**
     * 展示二次确认窗
     */
    private void showFinishTipDialog(String content) {
        // Only confirm closes the screen. Cancel does nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, content, "", new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                realFinishActivity();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * 真实关闭Activity
     */
    private void realFinishActivity() {
        // Stops scanning and activation before going back, so no callbacks reach a closed screen.
        stopBlueScan();
        stopActivate();
        BaseActivityUtils.back((Activity) mContext, 1);
    }

    /**
     * Hands the bound devices to the bind-success page and then registers a result listener for
     * its return.
     */
    private void finishGoNext() {
        stopBlueScan();
        stopActivate();
        BindDeviceManager.getInstance().setDataToBindDeviceSuccessPage();
        TyBindSuccessManager.INSTANCE.actionStartPage((Activity) mContext, 3, false);
        TyBindSuccessManager.INSTANCE.registerResultListener(new IResultListener() {
            @Override
            public void finishAndBackActivity(boolean isJump, List<String> gwIds) {
                // Opens the device panel only when exactly one device was bound, a jump was
                // requested, the id list is non-null and that device's id is not in it.
                if (!BindDeviceManager.getInstance().getDevList().isEmpty() && BindDeviceManager.getInstance().getDevList().size() == 1 && isJump) {
                    if (gwIds != null && !gwIds.contains(BindDeviceManager.getInstance().getDevList().get(0).getDevId())) {
                        TuyaDeviceActivatorImpl.getInstance().openDevicePanel(BindDeviceManager.getInstance().getDevList().get(0).getDevId());
                    }
                }
                // Clears the bound-device data before finishing the activity.
                BindDeviceManager.getInstance().onDestroy();
                ((Activity) mContext).finish();
            }

        });
    }

    /**
     * Written only by getActiveMode, which stores the mode it last returned.
     */
    private TyDeviceActiveModeEnum currentActivateMode;

    /**
     * 返回蓝牙激活的模式
     */
    private TyDeviceActiveModeEnum getActiveMode(TyDeviceBlueActiveTypeEnum blueActiveType) {
        // Maps each Bluetooth activation type to the mode with the same name. Any other type
        // throws, which stops realStartActivate.
        switch (blueActiveType) {
            case SINGLE_BLE:
                currentActivateMode = TyDeviceActiveModeEnum.SINGLE_BLE;
                break;
            case BLE_WIFI:
                currentActivateMode = TyDeviceActiveModeEnum.BLE_WIFI;
                break;
            case MESH_GW:
                currentActivateMode = TyDeviceActiveModeEnum.MESH_GW;
                break;
            case SIGMESH_SUB:
                currentActivateMode = TyDeviceActiveModeEnum.SIGMESH_SUB;
                break;
            case MESH_SUB:
                currentActivateMode = TyDeviceActiveModeEnum.MESH_SUB;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + blueActiveType.getType());
        }
        return currentActivateMode;
    }

    /**
     * 获取当前设备的position
     */
    private int getCurrentPosition(DeviceBean bean) {
        // Plain mesh devices (mesh but not mesh-Wi-Fi) are matched by MAC and all others by UUID.
        // The result is -1 for a null bean or when no row matches.
        if (bean == null) {
            return -1;
        }
        if (bean.isBleMesh() && !bean.isBleMeshWifi()) {
            String mac = bean.getMac();
            for (TyDiscoverDeviceData data : mView.getAllData()) {
                if (data.getMac().equals(mac)) {
                    return data.getPositionInList();
                }
            }
        } else {
            String uuid = bean.getUuid();
            for (TyDiscoverDeviceData data : mView.getAllData()) {
                if (uuid.equals(data.getUuid())) {
                    return data.getPositionInList();
                }
            }
        }
        return -1;
    }

    @Override
    public void onFinish() {
        L.d(TAG, "onFinish: ");
        //全部配网结束，对于当前正在激活状态的设备进行刷新处理
        //对于Mesh这类可以设置多个的数据，循环遍历刷新
        for (TyDiscoverDeviceData deviceBean : mCurrentActivatingDataList) {
            mView.activateFailure(deviceBean.getPositionInList(), connectError);
        }
        // Clears the SigMesh filter so deviceFound accepts SigMesh sub-devices again.
        if (TyDeviceBlueActiveTypeEnum.SIGMESH_SUB.equals(mCurrentActivatingDataList.get(0).getDeviceType())) {
            isSigmeshSubDevicesActivatingNow = false;
        }
        goNextDeviceActivate();
    }

    @Override
    public void onFind(String devId) {
        L.d(TAG, "onFind: " + devId);
    }

    @Override
    public void onBind(String devId) {
        L.d(TAG, "onBind: " + devId);
    }

    @Override
    public void onActiveSuccess(DeviceBean deviceBean) {
        L.d(TAG, "onActiveSuccess: " + deviceBean.name);
        ConfigBusinessLogUpdate.getInstance().eventMapUpdateBusinessLog("ble_manual_pairing_success", fillingPointsMap);
        int position;
        // For a dual-mode mesh gateway, the batch's first row position is used, because its rows
        // may not be matched by UUID.
        if (deviceBean.isBlueMeshWifi() && !mCurrentActivatingDataList.isEmpty() && mCurrentActivatingDataList.get(0).getDeviceType().equals(TyDeviceBlueActiveTypeEnum.MESH_GW)) {
            //如果是WIFI+BLE双模的Mesh网关设备，会获取到正在激活中的多个列表，有可能没有Mesh子设备具有UUID
            //但是会存在多个子设备同时入网，所以需要提前进行判断
            position = mCurrentActivatingDataList.get(0).getPositionInList();
        } else {
            //不是双模Mesh网关，正常获取UUID
            position = getCurrentPosition(deviceBean);
        }

        // A success that matches no row is ignored: it is not recorded, shown or advanced.
        if (position == -1) {
            return;
        }
        // Records the bound device before the row is marked successful.
        BindDeviceManager.getInstance().configDevSuccess(deviceBean);
        mView.activateSuccess(position);
        boolean sigMesh = false;
        // Mesh-type rows do not advance here, because their batch is still running. onFinish
        // advances later.
        if (position < mView.getAllData().size()) {
            TyDiscoverDeviceData deviceBeanData = mView.getAllData().get(position);
            sigMesh = deviceBeanData.isSigMeshSubOrMeshSubOrMeshGW();
        }
        if (!sigMesh) {
            //配网成功结束后，进行下一个设备的配网
            //Mesh设备会存在同时配网多个设备的情况，需要单独进行处理逻辑
            goNextDeviceActivate();
        }
    }

    @Override
    public void onActiveLimited(TyDeviceActiveLimitBean deviceActiveLimitBean) {
        L.d(TAG, "onActiveLimited: " + deviceActiveLimitBean.getErrorCode());
        ConfigBusinessLogUpdate.getInstance().eventMapUpdateBusinessLog("ble_manual_pairing_failed", fillingPointsMap);
        BindDeviceManager.getInstance().configDevFailure(deviceActiveLimitBean);
        String id = deviceActiveLimitBean.getUuid();
        // Only the first batch row whose non-empty UUID equals the limited UUID is marked failed
        // and gets the next button. The run then advances whether or not a row matched.
        for (TyDiscoverDeviceData mDeviceBean : mCurrentActivatingDataList) {
            if (!TextUtils.isEmpty(mDeviceBean.getUuid()) && mDeviceBean.getUuid().equals(id)) {
                mView.activateFailure(mDeviceBean.getPositionInList(), connectError);
                mView.showNextBtn();
                break;
            }
        }
        goNextDeviceActivate();
    }

    @Override
    public void onActiveError(TyDeviceActiveErrorBean deviceActiveErrorBean) {
        L.d(TAG, "onActiveError: " + deviceActiveErrorBean.getErrCode());
        // Mesh errors match rows by the error id. Retryable errors compare it with the row id, and
        // non-retryable ones compare it with the row MAC.
        if (deviceActiveErrorBean.getMode().equals(TyDeviceActiveModeEnum.SIGMESH_SUB) ||
                deviceActiveErrorBean.getMode().equals(TyDeviceActiveModeEnum.MESH_SUB)) {
            //Mesh配网失败
            String id = deviceActiveErrorBean.getId();
            if (deviceActiveErrorBean.isCanRetry()) {
                for (TyDiscoverDeviceData data : mCurrentActivatingDataList) {
                    if (data.getId().equals(id)) {
                        mView.activateCanRetry(data.getPositionInList(), connectError);
                        break;
                    }
                }
            } else {
                // A network business error fails every device in the mesh batch. Any other
                // non-retryable error fails only the matching row.
                if (!TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.getErrorCode().equals(deviceActiveErrorBean.getErrCode())) {
                    for (TyDiscoverDeviceData data : mCurrentActivatingDataList) {
                        if (data.getMac().equals(id)) {
                            mView.activateFailure(data.getPositionInList(), connectError);
                            break;
                        }
                    }
                } else {
                    //Mesh中的网络错误配网失败，所有配网设备都处于失败的状态
                    //场景为某个Mesh子设备处于网络连接异常的场景，全部子设备处于失败状态
                    for (TyDiscoverDeviceData data : mCurrentActivatingDataList) {
                        mView.activateFailure(data.getPositionInList(), connectError);
                    }
                }
            }
        } else if (deviceActiveErrorBean.getMode() == TyDeviceActiveModeEnum.BLE_WIFI) {
            //普通蓝牙+Wi-Fi的设备
            String id = deviceActiveErrorBean.getId();
            // A non-retryable Bluetooth plus Wi-Fi error fails the row whose UUID matches.
            if (!deviceActiveErrorBean.isCanRetry()) {
                //不可重试，直接标记为配网失败
                for (TyDiscoverDeviceData data : mCurrentActivatingDataList) {
                    if (data.getUuid().equals(id)) {
                        mView.activateFailure(data.getPositionInList(), connectError);
                        break;
                    }
                }
            } else {
                //Wi-Fi错误，
                //在点击的是接入全部的情况下，需要判断如果是S双模设备还是Wi-Fi设备
                //如果是Wi-Fi设备，配网状态直接切换为Wi-Fi错误，并展示更换Wi-Fi按钮
                //如果不是Wi-Fi设备，配网状态切换为配网失败，并且切换到下一个配网状态中
                if (isAllActivate) {
                    // In activate-all mode, a Wi-Fi error affects every processing row that needs
                    // Wi-Fi. Bluetooth plus Wi-Fi rows become retryable with the Wi-Fi error, and
                    // other types fail.
                    for (TyDiscoverDeviceData data : mView.getAllData()) {
                        if (data.getDeviceState() == TyDeviceStateEnum.DEVICE_PROCESS_STATE && data.isNeedWifiDevice()) {
                            if (data.getDeviceType() == TyDeviceBlueActiveTypeEnum.BLE_WIFI) {
                                mView.activateCanRetry(data.getPositionInList(), wifiError);
                            } else {
                                mView.activateFailure(data.getPositionInList(), connectError);
                            }
                        }
                    }
                } else {
                    // Outside activate-all, only the matching row becomes retryable with the Wi-Fi
                    // error.
                    for (TyDiscoverDeviceData data : mCurrentActivatingDataList) {
                        if (data.getUuid().equals(id)) {
                            mView.activateCanRetry(data.getPositionInList(), wifiError);
                            break;
                        }
                    }
                }
                // Every retryable Bluetooth plus Wi-Fi error, in either branch, asks the view to
                // reset the Wi-Fi name, password and token.
                mView.resetWifiNamePwdAndToken();
            }
        } else {
            //其它模式的设备收到Error回调
            //表示配网失败，全部标记为失败
            for (TyDiscoverDeviceData data : mCurrentActivatingDataList) {
                mView.activateFailure(data.getPositionInList(), connectError);
            }
        }

        // Non-mesh errors end the batch: the run advances and a failure event is logged. Mesh
        // errors leave the batch to onFinish.
        if (!deviceActiveErrorBean.getMode().equals(TyDeviceActiveModeEnum.SIGMESH_SUB) &&
                !deviceActiveErrorBean.getMode().equals(TyDeviceActiveModeEnum.MESH_SUB) &&
                !deviceActiveErrorBean.getMode().equals(TyDeviceActiveModeEnum.MESH_GW)) {
            //如果是Mesh设备，忽略该Error回调
            //表示配网失败，自动进入下一个配网状态
            goNextDeviceActivate();
            ConfigBusinessLogUpdate.getInstance().eventMapUpdateBusinessLog("ble_manual_pairing_failed", fillingPointsMap);
        }
    }
}
