/*
 * Drives a dialog that adds scanned Bluetooth mesh devices into the current home's mesh and
 * reports the outcome to the caller. The model posts result codes to the shared mHandler.
 * handleMessage turns each code into a row in mCompleteData, the per-device list the view shows,
 * and refreshes a found/added summary. A mesh must be known before any device is added: checkMesh
 * either picks the home's first mesh or asks the model to create one, and a later create message
 * sets mBlueMeshBean. doLocalConfig and retryConfig start work only when mBlueMeshBean is set, and
 * finish packs the gathered results into an Intent for the view to close with.
 */
package com.tuya.smart.activator.auto.ui.mesh.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.adatper.MeshNewAddDeviceAdapter;
import com.tuya.smart.activator.auto.ui.mesh.bean.MeshAddDeviceBean;
import com.tuya.smart.activator.auto.ui.mesh.model.AddMeshDeviceModel;
import com.tuya.smart.activator.auto.ui.mesh.model.AddMeshNewModel;
import com.tuya.smart.activator.auto.ui.mesh.util.ByteUtils;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshDeviceDialogView;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.ui.kit.utils.UrlUtil;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.StringUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddMeshDeviceDialogPresenter extends BasePresenter {
    private static final String TAG = "AddMeshDeviceDialogPresenter";
    protected IAddMeshDeviceDialogView mView;
    protected Activity mContext;
    protected AddMeshNewModel mModel;
    /**
     * Result rows shown by the view, meant to hold one row per device id. The success and failure
     * handlers update a matching row in place or append a new one, and setCompleteData replaces
     * all rows at once.
     */
    protected ArrayList<MeshAddDeviceBean> mCompleteData = new ArrayList<MeshAddDeviceBean>();
    /**
     * Mesh that devices are added into. checkMesh sets it from the home's first mesh, or a
     * create-mesh success message sets it; until then it is null.
     */
    protected BlueMeshBean mBlueMeshBean;
    /**
     * Holds one of the three status constants below. It starts at NOT_CONFIG_STATUS unless the
     * result-restoring constructor sets CONFIG_FINISH_STAUTS.
     */
    protected int mConfigStatus = 0;
    public static int CONFIGING_STAUTS = 1;
    public static int CONFIG_FINISH_STAUTS = 2;
    //配网页面没配过
    public static int NOT_CONFIG_STATUS = 0;

    /**
     * Fresh session: the model gets only the scanned devices, and status stays NOT_CONFIG_STATUS.
     */
    public AddMeshDeviceDialogPresenter(Activity context, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> dataList) {
        mView = view;
        mContext = context;
        initMode(dataList);
    }

    /**
     * Restores a finished session. The model is seeded with earlier found devices and MAC lists,
     * and status starts at CONFIG_FINISH_STAUTS, so getConfigStatus reports configuration as done.
     */
    public AddMeshDeviceDialogPresenter(Activity context, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> dataList,
                                        ArrayList<DeviceBean> foundBeans, ArrayList<String> macAddress, ArrayList<String> addingMacAddress) {
        mView = view;
        mContext = context;
        initMode(dataList, foundBeans, macAddress, addingMacAddress);
        mConfigStatus = CONFIG_FINISH_STAUTS;
    }

    /**
     * Runs from the constructor after mContext is assigned, because the model receives mContext
     * and the handler it will post results to.
     */
    protected void initMode(ArrayList<SearchDeviceBean> dataList) {
        mModel = new AddMeshNewModel(mContext, mHandler, dataList);
    }

    protected void initMode(ArrayList<SearchDeviceBean> dataList, ArrayList<DeviceBean> foundBeans, ArrayList<String> macAddress, ArrayList<String> addingMacAddress) {
        mModel = new AddMeshNewModel(mContext, mHandler, dataList, foundBeans, macAddress, addingMacAddress);
    }

    /**
     * Handles the result codes the model posts to mHandler. After the switch, every case returns
     * the base handler's result.
     */
    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "msg what:" + msg.what);
        switch (msg.what) {
            case AddMeshDeviceModel.WHAT_MESH_ADD_NETWORK_ERROR:
                //网络错误
                showNetWorkErrorDialog();
                break;
            case AddMeshDeviceModel.WHAT_MESH_ADD_DEVICE_SUCC:
                // 局域网配对成功
                String id = (String) ((Result) msg.obj).obj;
                //延迟一下，保证获取设备信息及时
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The payload must be two values joined by '|'. For example, "d1|m1" gives
                        // devId "d1" and row id "m1". Any other shape is ignored and no row is
                        // added or refreshed.
                        if (id.split("\\|").length == 2) {
                            addSuccessDevice(id.split("\\|")[0], id.split("\\|")[1]);
                            updateUi();
                        }

                    }
                }, 500);
                // 显示结果页面
                mView.showSearchResultAnim();
                break;
            // The payload is the failed device's id, which addFailDevice passes to the model's
            // lookup by MAC.
            case AddMeshDeviceModel.WHAT_MESH_ADD_DEVICE_FAIL:
                addFailDevice((String) ((Result) msg.obj).obj);
                updateUi();
                // 显示结果页面
                mView.showSearchResultAnim();
                break;
            // Marks the whole run finished, stops the progress animation and shows the final list.
            case AddMeshDeviceModel.WHAT_MESH_ADD_DEVICE_FINISH:
                mConfigStatus = CONFIG_FINISH_STAUTS;
                mView.openAnimationView(false);
                updateUi();
                mView.showSearchResultAnim();
                break;
            // Create-mesh results answer the queryAndCreateMeshList call that checkMesh makes when
            // the home has no mesh.
            case AddMeshDeviceModel.WHAT_MESH_CREATE_MESH_FAIL:
                Result failResult = (Result) msg.obj;
                if (failResult != null) {
                    ToastUtil.shortToast(mContext, failResult.errorCode + "  " + failResult.getError());
                }
                mView.createMeshResult(false);
                break;
            // On success the created mesh becomes mBlueMeshBean, so doLocalConfig or retryConfig
            // can proceed. A null result skips the createMeshResult call entirely.
            case AddMeshDeviceModel.WHAT_MESH_CREATE_MESH_SUCC:
                Result result = (Result) msg.obj;
                if (result != null) {
                    mBlueMeshBean = (BlueMeshBean) result.obj;
                    mView.createMeshResult(true);
                }
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Linear search that returns the first row whose id equals the given one, or null when none
     * matches.
     */
    private MeshAddDeviceBean getCompleteBeanById(String id) {
        for (MeshAddDeviceBean bean : mCompleteData) {
            if (TextUtils.equals(bean.getId(), id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Builds or refreshes the row for a device that failed. The status is FAIL_TRY when the model
     * allows another attempt and FAIL_TIP otherwise.
     */
    private void addFailDevice(String id) {
        MeshAddDeviceBean bean = getCompleteBeanById(id);
        if (bean == null) {
            bean = new MeshAddDeviceBean();
            mCompleteData.add(bean);
        }

        SearchDeviceBean deviceBean = mModel.getFailBeanByMac(id);
        if (deviceBean == null) return;
        if (mModel.isTryFailDevice(deviceBean)) {
            bean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
        } else {
            bean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TIP);
        }
        bean.setProductId(ByteUtils.byteToAsciiString(deviceBean.getProductId()));
        // SIG mesh beans carry node, element, beacon and scan-record objects. They are nulled here
        // so the JSON written below leaves them out, and retryConfig later parses this JSON back
        // as a plain SearchDeviceBean.
        if (deviceBean instanceof SigMeshSearchDeviceBean) {
            SigMeshSearchDeviceBean searchDeviceBeanSIG = ((SigMeshSearchDeviceBean) deviceBean);
            searchDeviceBeanSIG.setScanRecordBean(null);
            searchDeviceBeanSIG.setElement(null);
            searchDeviceBeanSIG.setCapabilities(null);
            searchDeviceBeanSIG.setProvisionedMeshNode(null);
            searchDeviceBeanSIG.setUnprovisionedMeshNode(null);
            searchDeviceBeanSIG.setMeshBeacon(null);
        }
        bean.setData(JSON.toJSONString(deviceBean));
        bean.setId(id);
    }

    /**
     * Fills a success row from the SDK's cached device. Name, icon, data and id are set only when
     * the cache holds devId; the row is appended either way.
     */
    private void addSuccessDevice(String devId, String id) {
        MeshAddDeviceBean bean = getCompleteBeanById(id);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) {
            bean = new MeshAddDeviceBean();
            mCompleteData.add(bean);
        }

        if (deviceBean != null) {
            bean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_SUCC);
            bean.setName(deviceBean.getName());
            bean.setIconUrl(deviceBean.getIconUrl());
            bean.setData(devId);
            bean.setId(id);
        }
    }

    /**
     * Starts adding the found devices. The view first gets an empty list and a summary with an
     * added count of 0. The model starts only if a mesh is known; when mBlueMeshBean is null, the
     * call shows only that empty summary.
     */
    public void doLocalConfig() {
        int currSize = mModel.getFoundDevice().size();
        String desc = StringUtils.format(mContext, R.string.ty_mesh_ble_add_complete, String.valueOf(currSize), String.valueOf(0));

        mView.updateView(new ArrayList<MeshAddDeviceBean>(), desc);
        if (mBlueMeshBean != null) {
            mView.openAnimationView(true);
            mConfigStatus = CONFIGING_STAUTS;
            mModel.addMeshDevice(mBlueMeshBean);
        }

    }

    /**
     * The summary string is formatted with the found count and the added count. For example, 5
     * found and 3 added are passed as "5" and "3".
     */
    protected void updateUi() {
        int currSize = mModel.getFoundDevice().size();
        int addedSize = mModel.getAddDevice().size();
        String desc = StringUtils.format(mContext, R.string.ty_mesh_ble_add_complete, String.valueOf(currSize), String.valueOf(addedSize));
        mView.updateView(mCompleteData, desc);
    }

    /**
     * Rebuilds a result list straight from the model in three groups: added devices as successes,
     * failed devices as FAIL_TRY or FAIL_TIP, and devices being retried as TRYING. Unlike the rows
     * in mCompleteData, these rows get no id.
     */
    private ArrayList<MeshAddDeviceBean> getCompleteData() {
        ArrayList<MeshAddDeviceBean> completeData = new ArrayList<MeshAddDeviceBean>();
        // 添加成功的设备
        List<DeviceBean> addDevice = mModel.getAddDevice();
        for (DeviceBean bean : addDevice) {
            MeshAddDeviceBean completeBean = new MeshAddDeviceBean();
            // Name and icon come from the SDK's device cache, looked up by the model bean's devId.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.devId);
            completeBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_SUCC);
            completeBean.setName(deviceBean.getName());
            completeBean.setIconUrl(deviceBean.getIconUrl());
            completeBean.setData(bean.getDevId());
            completeData.add(completeBean);
        }

        // 添加失败的设备
        List<SearchDeviceBean> addFailedDevice = mModel.getAddFailDevice();
        for (SearchDeviceBean bean : addFailedDevice) {
            MeshAddDeviceBean completeBean = new MeshAddDeviceBean();

            if (mModel.isTryFailDevice(bean)) {
                completeBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
            } else {
                completeBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TIP);
            }

            completeBean.setData(JSON.toJSONString(bean));
            completeBean.setProductId(ByteUtils.byteToAsciiString(bean.getProductId()));
            completeData.add(completeBean);
        }

        //添加正在重试的设备
        List<SearchDeviceBean> retryDevice = mModel.getRetryDevice();
        for (SearchDeviceBean bean : retryDevice) {
            MeshAddDeviceBean completeBean = new MeshAddDeviceBean();
            completeBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_TRYING);
            completeBean.setData(JSON.toJSONString(bean));
            completeBean.setProductId(ByteUtils.byteToAsciiString(bean.getProductId()));
            completeData.add(completeBean);
        }
        return completeData;
    }

    /**
     * Returns the code of the home's first mesh and caches that mesh in mBlueMeshBean. It returns
     * an empty string both when the home is missing and when no mesh exists yet. In the second
     * case creation is requested, and its outcome arrives later through handleMessage.
     */
    public String checkMesh() {
        ITuyaHome home = TuyaHomeSdk.newHomeInstance(TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId());
        if (home.getHomeBean() == null) {
            //Need create home before
            ToastUtil.showToast(mContext, "home is not exist");
        } else {
            List<BlueMeshBean> meshList = home.getHomeBean().getMeshList();
            if (meshList == null || meshList.isEmpty()) {

                mModel.queryAndCreateMeshList(getMeshName());
            } else {
                mBlueMeshBean = meshList.get(0);
                return mBlueMeshBean.getCode();
            }
        }
        return "";
    }

    /**
     * Appends whole seconds since the epoch. For example, 12345 ms becomes "tymesh12".
     */
    protected String getMeshName() {
        return "tymesh" + System.currentTimeMillis() / 1000;
    }

    /**
     * Confirming the dialog closes the flow through finish, so the results gathered so far are
     * still returned.
     */
    private void showNetWorkErrorDialog() {
        FamilyDialogUtils.simpleTipDialog(mContext, mContext.getString(R.string.network_error), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                finish();
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * Packs the session into the result Intent. The beans list holds the same row objects as
     * mCompleteData, so the TRYING to FAIL_TRY rewrite below also changes the rows in
     * mCompleteData.
     */
    public void finish() {
        Intent intent = new Intent();
        List<DeviceBean> mAddDevice = mModel.getAddDevice();

        ArrayList<MeshAddDeviceBean> beans = new ArrayList<MeshAddDeviceBean>();
        beans.addAll(mCompleteData);

        // Devices the model reports as never configured are appended as retryable failures keyed
        // by MAC address. SIG beans are stripped the same way as in addFailDevice and named "SIG
        // Mesh".
        List<SearchDeviceBean> noConfigDevice = mModel.filterNoConfigDevcie();
        // 未配网设备
        for (SearchDeviceBean bean : noConfigDevice) {
            MeshAddDeviceBean addBean = new MeshAddDeviceBean();
            if (bean instanceof SigMeshSearchDeviceBean) {
                SigMeshSearchDeviceBean searchDeviceBeanSIG = ((SigMeshSearchDeviceBean) bean);
                searchDeviceBeanSIG.setScanRecordBean(null);
                searchDeviceBeanSIG.setElement(null);
                searchDeviceBeanSIG.setCapabilities(null);
                searchDeviceBeanSIG.setProvisionedMeshNode(null);
                searchDeviceBeanSIG.setUnprovisionedMeshNode(null);
                searchDeviceBeanSIG.setMeshBeacon(null);
                addBean.setName("SIG Mesh");
            }
            addBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
            addBean.setData(JSON.toJSONString(bean));
            addBean.setProductId(ByteUtils.byteToAsciiString(bean.getProductId()));
            addBean.setId(bean.getMacAdress());
            beans.add(addBean);

        }
        // 配网中的
        for (MeshAddDeviceBean bean : beans) {
            // A device still being retried when the dialog closes is reported as a retryable
            // failure.
            if (bean.getStatus() == MeshNewAddDeviceAdapter.ADD_DEVICE_TRYING) {
                bean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
            }
        }
        // True only when the added count equals the found count. For example, 3 of 3 gives true
        // and 2 of 3 gives false; 0 of 0 also gives true.
        boolean addAll = (mAddDevice.size() == mModel.getFoundDevice().size());

        String completeJson = null;
        String successJson = null;
        // If either serialization throws, the extras for the JSON not yet produced are put as
        // null.
        try {
            completeJson = JSON.toJSONString(beans);
            successJson = JSON.toJSONString(toDeviceIdList(mAddDevice));
        } catch (Exception e) {
        }

        intent.putExtra("config_data", completeJson);
        intent.putExtra("success_data", successJson);
        // Copies the config_id from the launching Intent into the result unchanged.
        intent.putExtra("config_id", mContext.getIntent().getStringExtra("config_id"));
        mView.finishActivity(intent, addAll);
    }

    private List<String> toDeviceIdList(List<DeviceBean> addDevice) {
        List<String> deviceIdList = new ArrayList<>();
        for (DeviceBean bean : addDevice) {
            deviceIdList.add(bean.getDevId());
        }
        return deviceIdList;
    }

    /**
     * Releases the model along with the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    /**
     * Looks up the help domain before opening the help page. The full-page loader is hidden on
     * both success and error.
     */
    public void goForHelp() {
        ProgressUtils.showLoadingViewFullPage(mContext);
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("faq", "mesh4", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                ProgressUtils.hideLoadingViewFullPage();
                UrlUtil.gotoHelpUrl(mContext, domain, mContext.getString(R.string.ty_mesh_ble_user_help_title));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.shortToast(mContext, errorMsg);
            }
        });
    }


    /**
     * Retries one row. Its JSON data is parsed back into a SearchDeviceBean, and checkMesh
     * refreshes mBlueMeshBean. When no mesh exists yet, only mesh creation is requested and no
     * retry starts.
     */
    public void retryConfig(MeshAddDeviceBean bean) {
        mConfigStatus = CONFIGING_STAUTS;
        SearchDeviceBean searchDeviceBean = JSONObject.parseObject(bean.getData(), SearchDeviceBean.class);
        checkMesh();
        if (mBlueMeshBean != null) {
            mConfigStatus = CONFIGING_STAUTS;
            mView.openAnimationView(true);
            mModel.retryAddMeshDevice(searchDeviceBean, mBlueMeshBean);
            // Marks the row TRYING in place, so updateUi shows it as retrying until a success or
            // failure message replaces its status.
            bean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_TRYING);
            updateUi();
        }
    }

    public int getConfigStatus() {
        return mConfigStatus;
    }

    /**
     * Replaces the rows with the elements of the given list; the list itself is not kept.
     */
    public void setCompleteData(List<MeshAddDeviceBean> beans) {
        mCompleteData.clear();
        mCompleteData.addAll(beans);
    }
}
