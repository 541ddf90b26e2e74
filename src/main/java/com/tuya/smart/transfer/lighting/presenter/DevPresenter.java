/*
 * Sits between a device-list view and DevListModel. View actions go to the model, and the model
 * answers through handler messages. Update and rename-success messages trigger refreshDevList,
 * which requests title and data beans together and passes both to the view on the UI thread once
 * both callbacks have succeeded. Change notifications are debounced on a main-looper handler, so a
 * burst of them redraws once from the model's current beans.
 */
package com.tuya.smart.transfer.lighting.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.model.DevListModel;
import com.tuya.smart.transfer.lighting.model.IDevModel;
import com.tuya.smart.transfer.lighting.view.IClientListLocalView;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DevPresenter extends BasePresenter {

    private final static String TAG = "DevPresenter";
    private IDevModel mModel;
    private Context mContext;
    private IClientListLocalView mView;
    /**
     * Kept apart from the base mHandler, so the removeCallbacksAndMessages call in the debounce
     * clears only the pending redraw.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper());

    public DevPresenter(Context context, IClientListLocalView view) {
        super(context);
        this.mContext = context;
        this.mModel = new DevListModel(context, mHandler);
        this.mView = view;

    }

    @Override
    public boolean handleMessage(Message msg) {
        // A data update and a successful rename both rebuild the lists from the model; the switch
        // codes and any other codes go only to the base handler.
        switch (msg.what) {
            case IDevModel.MSG_UPDATE_DATA:
            case IDevModel.MSG_EDIT_NAME_SUC:
                refreshDevList();
                break;

            case IDevModel.MSG_EDIT_NAME_FAIL:
                ToastUtil.shortToast(mContext, R.string.device_name_edit_failure);
                break;

            case IDevModel.MSG_NOTIFY_DATA_CHANGED:
                notifyDeviceItemChanged();
                break;
        }
        return super.handleMessage(msg);
    }

    private void notifyDeviceItemChanged() {
        L.i(TAG, "notifyDeviceItemChanged");
        // Cancelling the pending redraw before posting a new one means three notifications 100 ms
        // apart give a single update 500 ms after the third.
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "timerHandler-->run");
                // Reads the model's current beans directly and starts no new fetch.
                mView.updateData(mModel.getOldTitleBeans(), mModel.getOldDataBeans());
            }
        }, 500);
    }

    private void refreshDevList() {
        final List<CategoryUITitleBean> uiTitleBeans = new ArrayList<>();
        final List<CategoryUIDataBean> uiDataBeans = new ArrayList<>();
        // Counts finished fetches; the callback that brings it to 2 schedules the view update. If
        // either fetch reports an error, its onError does nothing, the count stays below 2 and the
        // view keeps its old data.
        final AtomicInteger atomicInteger = new AtomicInteger();

        mModel.getUITitleBeans(new ITuyaResultCallback<List<CategoryUITitleBean>>() {
            @Override
            public void onSuccess(List<CategoryUITitleBean> result) {
                if (result != null) {
                    uiTitleBeans.addAll(result);
                    L.i(TAG, "getUITitleBeans:" + result.size());
                }
                atomicInteger.incrementAndGet();
                if (atomicInteger.get() >= 2) {
                    // The view update is posted to the UI executor whichever thread the callback
                    // ran on.
                    ThreadEnv.ui().execute(new Runnable() {
                        @Override
                        public void run() {
                            // On this path the view only gets lists of equal length; for example,
                            // 3 titles with 2 data categories are dropped.
                            if (uiTitleBeans.size() != uiDataBeans.size()) {
                                return;
                            }
                            mView.updateData(uiTitleBeans, uiDataBeans);
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
        mModel.getUIDataBeans(new ITuyaResultCallback<List<CategoryUIDataBean>>() {
            @Override
            public void onSuccess(List<CategoryUIDataBean> result) {
                if (result != null) {
                    uiDataBeans.addAll(result);
                    L.i(TAG, "getUIDataBeans:" + result.size());
                }
                atomicInteger.incrementAndGet();
                if (atomicInteger.get() >= 2) {
                    ThreadEnv.ui().execute(new Runnable() {
                        @Override
                        public void run() {
                            mView.updateData(uiTitleBeans, uiDataBeans);
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });

    }

    /**
     * The first argument is passed to the model's devId parameter.
     */
    public void onSwitchClick(String productId, boolean isChecked, String dpId) {
        mModel.onSwitchClick(productId, isChecked, dpId);
    }

    public void onDevNameChanged(String devId, String newName) {
        mModel.editDevName(devId, newName);
    }

    public void updateData(List<DeviceBean> tuyaDevBeans) {
        mModel.updateData(tuyaDevBeans);
    }

    public void updateData(List<DeviceBean> tuyaDevBeans, Label label) {
        mModel.updateData(tuyaDevBeans,label);
    }
    public void setNeedReload(boolean needReload) {
        mModel.setNeedReload(needReload);
    }

    public void setAreaBean(AreaBean areaBean) {
        mModel.setAreaBean(areaBean);
    }

    public void needVirtualDevice(boolean show) {
        mModel.needVirtualDevice(show);
    }

    @Override
    public void onDestroy() {
        ((DevListModel) mModel).onDestroy();
        super.onDestroy();
    }

    public void hideAllCategory() {
        mModel.hideAllCategory();
    }

    public void chooseLabel(Label label) {
        mModel.chooseLabel(label);
    }

    public void hideCategoryWithOne() {
        mModel.hideCategoryWithOne();
    }

    public void chooseAllItem() {
        mModel.chooseAllItem();
    }

    /**
     * Forwards to the model, whose callback receives the extra items for the given category.
     */
    public void loadMoreData(String  categoryId, List<DeviceBean> devBeans, boolean isApplyListOrderList, ITuyaResultCallback<List<IClientUiBean>> callback) {
        mModel.loadMoreData( categoryId,devBeans,  isApplyListOrderList,callback);
    }

   public void clearCacheDevices(){
        mModel.clearCacheDevices();
   }
}
