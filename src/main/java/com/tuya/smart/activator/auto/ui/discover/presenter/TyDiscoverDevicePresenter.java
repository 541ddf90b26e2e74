/*
 * Drives the discover-device popup. It loads beans passed as JSON in the fragment's
 * scanFindBeansJson argument, shows them as items under a count title, and appends further devices
 * that arrive as DeviceScanConfigBean events. Those events arrive only between start, which
 * registers on the SDK event bus, and destroy, which unregisters. The right button hands the list
 * to the config page and calls operateAdd. The left button, or an empty starting list, finishes
 * the activity and calls operateNotAdd.
 */
package com.tuya.smart.activator.auto.ui.discover.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.discover.event.DeviceScanEvent;
import com.tuya.smart.activator.auto.ui.discover.fragment.DiscoverDeviceFragment;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TyDiscoverDevicePresenter implements IPopupConfigContract.Presenter, DeviceScanEvent {

    private IPopupConfigContract.PopupView mView;
    private Context mContext;
    private List<DeviceScanConfigBean> beanList;

    public TyDiscoverDevicePresenter(Context context, IPopupConfigContract.PopupView view, Fragment currentFragment) {
        beanList = new ArrayList<>();
        mContext = context;
        Bundle bundle = currentFragment.getArguments();
        if(bundle != null) {
            String scanFindBeansJson = bundle.getString("scanFindBeansJson");
            if (!TextUtils.isEmpty(scanFindBeansJson)) {
                // The list is parsed from the JSON string in the fragment arguments.
                List<DeviceScanConfigBean> tempBeanList = JSON.parseArray(scanFindBeansJson, DeviceScanConfigBean.class);
                beanList.clear();
                beanList.addAll(tempBeanList);
            }
        }
        view.setPresenter(this);
        mView = view;
    }

    @Override
    public void onRegister() {
        mView.onLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                confirmCancel();
            }
        });
        mView.onRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The config page receives this presenter's own list, which the manager's
                // clearCache does not empty.
                mView.onJumpToConfigPage(beanList);
                TyDeviceDiscoverManager.getInstance().operateAdd();
            }
        });

        // An empty starting list closes the popup right away and reports a decline to the manager.
        if (beanList.size() > 0) {
            itemUpdate(beanList);
        } else {
            confirmCancel();
        }
    }

    private void confirmCancel() {
        mView.onActivityFinish();
        TyDeviceDiscoverManager.getInstance().operateNotAdd();
    }


    @Override
    public void start() {
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void destroy() {
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(DeviceScanConfigBean deviceConfigBean) {
        // Skips beans whose config id is already shown; TextUtils.equals treats two null ids as
        // equal, so a second bean with a null id is dropped.
        Iterator iterator = beanList.iterator();
        while (iterator.hasNext()) {
            DeviceScanConfigBean scanConfigBean = (DeviceScanConfigBean) iterator.next();
            if(TextUtils.equals(scanConfigBean.getDeviceConfigId(), deviceConfigBean.getDeviceConfigId())) {
                return;
            }
        }
        beanList.add(deviceConfigBean);
        List<DeviceScanConfigBean> deviceScanConfigBeans = new ArrayList<>();
        deviceScanConfigBeans.add(deviceConfigBean);
        // Only the new bean is passed, so the view appends one item while the title counts the
        // whole list.
        itemUpdate(deviceScanConfigBeans);
    }

    private void itemUpdate(List<DeviceScanConfigBean> deviceConfigBeans) {
        if (deviceConfigBeans == null || deviceConfigBeans.size() == 0) {
            return;
        }
        // The title uses the total count: for example, 3 loaded beans plus 1 event gives 4.
        String title = mContext.getResources().getString(R.string.ty_activator_dialog_add_dev, beanList.size());
        mView.onUpdateTitle(title);

        List<DiscoverDeviceFragment.Item>  items = new ArrayList<>(deviceConfigBeans.size());
        for (DeviceScanConfigBean bean : deviceConfigBeans) {
            DiscoverDeviceFragment.Item item = new DiscoverDeviceFragment.Item();
            item.deviceName = bean.getDeviceConfigName();
            item.iconUrl = bean.getDeviceConfigIcon();
            items.add(item);
        }
        mView.onAddItem(items);
    }
}
