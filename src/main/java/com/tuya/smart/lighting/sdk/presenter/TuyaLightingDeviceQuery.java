/*
 * Queries the server for the master devices of the given areas' groups with type 1, skipping any
 * device already in the local cache. queryDevInfo collects one master id per group, drops the
 * cached ones, and hands queryRunnable to TuyaExecutor, which calls queryDev for each remaining
 * id. The isRunning flag stops batches from overlapping: it is set on entry and cleared either
 * when nothing is left to query or when the success and error callbacks together reach the batch
 * size. onDestroy resets this state and drops the shared instance.
 */
package com.tuya.smart.lighting.sdk.presenter;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaLightingDeviceQuery {

    private static final String TAG = "TuyaLightingDeviceQuery";

    /**
     * Volatile because it is cleared from query callbacks and read by queryDevInfo on another
     * thread.
     */
    private volatile boolean isRunning = false;

    /**
     * The counters are shared by all callbacks of one batch; length is the number of ids the batch
     * started with.
     */
    private Runnable queryRunnable = new Runnable() {
        int succCallback = 0;
        int errorCallback = 0;
        int length;

        @Override
        public void run() {
            // counters carry over between runs otherwise
            succCallback = 0;
            errorCallback = 0;
            // Reads the field, which queryDevInfo has just set to the filtered, uncached ids.
            length = subDevList.size();

            for (String devId : subDevList) {
                // Callbacks can arrive after run has returned; each one only bumps a counter and
                // rechecks completion.
                mDeviceListManager.queryDev(devId, new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean bean) {
                        L.d(TAG, "query " + bean.getDevId() + " success");
                        ++succCallback;
                        checkCallback();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        L.d(TAG, "errorCode:" + errorCode + "  msg:" + errorMsg);
                        ++errorCallback;
                        checkCallback();
                    }
                });

            }
        }

        // Example: with 3 ids, two successes and one error give 2 + 1 == 3 and release the flag;
        // until every callback arrives, queryDevInfo ignores new calls.
        private void checkCallback() {
            if (succCallback + errorCallback == length) {
                isRunning = false;
            }
        }
    };

    private static volatile TuyaLightingDeviceQuery instance;


    private ITuyaDeviceListManager mDeviceListManager;
    private final ITuyaDevListCacheManager mListCacheManager;

    /**
     * Replaced on each batch and read by queryRunnable when it runs.
     */
    private CopyOnWriteArrayList<String> subDevList = new CopyOnWriteArrayList<>();

    public static TuyaLightingDeviceQuery getInstance() {

        if (instance == null) {
            synchronized (TuyaLightingDeviceQuery.class) {
                if (instance == null) {
                    instance = new TuyaLightingDeviceQuery();
                }
            }
        }

        return instance;
    }


    private TuyaLightingDeviceQuery() {
        ITuyaDevicePlugin tuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        mListCacheManager = tuyaDevicePlugin.getDevListCacheManager();
        mDeviceListManager = tuyaDevicePlugin.getTuyaSmartDeviceInstance();
    }

    /**
     * If a batch is still in flight the call returns and the given areas are not queued.
     */
    public synchronized void queryDevInfo(List<AreaBean> areaBeanList) {

        if (isRunning()) return;
        isRunning = true;
        Set<GroupBean> groupBeans = filterSigmeshGroup(areaBeanList);
        subDevList = collectSubSigmeshDeviceId(groupBeans);
        queryInfo(subDevList);

    }

    private void queryInfo(CopyOnWriteArrayList<String> subDevList) {


        // A CopyOnWriteArrayList iterator walks a snapshot, so removing ids inside the loop is
        // allowed and every original id is still visited.
        for (String devId : subDevList) {
            DeviceBean deviceBean = mListCacheManager.getDev(devId);
            if (deviceBean != null) {
                subDevList.remove(devId);
            }
        }
        L.d(TAG, "sub dev size:" + subDevList.size());
        // Example: if all 4 collected ids are already cached, the list is empty and the flag is
        // cleared here, because the runnable never runs.
        if (subDevList.size() == 0) {
            isRunning = false;
            return;
        }

        // The runnable reads the field rather than this parameter; they are the same list because
        // queryDevInfo assigned it just before.
        TuyaExecutor.getInstance().excutorDiscardPolicy(queryRunnable);

    }

    private Set<GroupBean> filterSigmeshGroup(List<AreaBean> areaBeanList) {


        Set<GroupBean> groupBeanList = new HashSet<>();
        for (AreaBean areaBean : areaBeanList) {
            // Areas with a null or empty group list add nothing.
            if (areaBean.getAreaGoups() != null && areaBean.getAreaGoups().size() > 0) {

                for (GroupBean groupBean : areaBean.getAreaGoups()) {
                    if (groupBean.getType() == 1) {
                        groupBeanList.add(groupBean);
                    }
                }

            }
        }

        return groupBeanList;
    }

    private CopyOnWriteArrayList<String> collectSubSigmeshDeviceId(Set<GroupBean> groupBeanList) {

        CopyOnWriteArrayList<String> subDevList = new CopyOnWriteArrayList<>();
        for (GroupBean groupBean : groupBeanList) {
            // One master id is added per group, with no check for repeats.
            subDevList.add(groupBean.getMasterDevId());
        }

        return subDevList;
    }


    private boolean isRunning() {

        return isRunning;
    }

    /**
     * Clearing the instance means the next getInstance builds a fresh object with newly fetched
     * managers.
     */
    public void onDestroy() {
        subDevList = null;
        isRunning = false;
        queryRunnable = null;
        instance = null;
    }
}
