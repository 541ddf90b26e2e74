/*
 * Supplies the fixed list of three network check items for the network check screen. getCheckData
 * delegates to updateCheckData, which builds a new list on each call. Items have ids "1" to "3",
 * zero resource ids, no tips, and names from the string resources.
 */
package com.tuya.smart.panel.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.view.INetworkCheck;
import com.tuya.smart.panel.usecase.panelmore.bean.NetworkCheckBean;

import java.util.ArrayList;
import java.util.List;

public class NetworkCheckModel extends BaseModel implements INetworkCheck.INetworkCheckModelView {

    /**
     * Its own context field shadows the inherited one. Both constructors assign it, so
     * updateCheckData can resolve strings whichever constructor was used.
     */
    private Context mContext;

    public NetworkCheckModel(Context context, SafeHandler handler) {
        super(context, handler);
        this.mContext = context;
    }

    public NetworkCheckModel(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public List<NetworkCheckBean> getCheckData() {
        return updateCheckData();
    }

    //更新检测项列表
    public List<NetworkCheckBean> updateCheckData() {
        // A new list on each call, so callers may change it without affecting later calls.
        List<NetworkCheckBean> checkList = new ArrayList<>();

        NetworkCheckBean networkCheckBean = new NetworkCheckBean();
        // Ids are numeric strings in display order.
        networkCheckBean.setId("1");
        // Zero resource ids mean no icon has been set for the item yet.
        networkCheckBean.setResId(0);
        networkCheckBean.setResBackId(0);
        networkCheckBean.setCheckTips(null);
        networkCheckBean.setCheckName(mContext.getString(R.string.ty_device_network_detect_pre_1));
        checkList.add(networkCheckBean);

        networkCheckBean = new NetworkCheckBean();
        networkCheckBean.setId("2");
        networkCheckBean.setResId(0);
        networkCheckBean.setResBackId(0);
        networkCheckBean.setCheckTips(null);
        networkCheckBean.setCheckName(mContext.getString(R.string.ty_device_network_detect_pre_2));
        checkList.add(networkCheckBean);

        networkCheckBean = new NetworkCheckBean();
        networkCheckBean.setId("3");
        networkCheckBean.setResId(0);
        networkCheckBean.setResBackId(0);
        networkCheckBean.setCheckTips(null);
        networkCheckBean.setCheckName(mContext.getString(R.string.ty_device_network_detect_pre_3));
        checkList.add(networkCheckBean);

        return checkList;
    }

    @Override
    public void onDestroy() {

    }
}
