/*
 * Keeps one flat list of client UI items, one per area, and exposes it as a single category.
 * updateData rebuilds the list and sends MSG_UPDATE_DATA on the shared handler, and the presenter
 * then calls getData to read the result.
 */
package com.tuya.smart.transfer.lighting.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.ClientSceneUiBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;

import java.util.ArrayList;
import java.util.List;

public class SceneModel extends BaseModel implements ISceneModel {

    private List<IClientUiBean> mDatas = new ArrayList<>();

    public SceneModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void updateData(List<AreaBean> tuyaAreaBeans) {
        // The list is cleared first, so each call replaces the old items instead of appending to
        // them; an empty input leaves an empty list but still sends the message.
        mDatas.clear();
        ClientSceneUiBean clientSceneUiBean;
        for (AreaBean tuyaAreaBean : tuyaAreaBeans) {
            clientSceneUiBean = new ClientSceneUiBean();
            clientSceneUiBean.setDevNum(tuyaAreaBean.getClientCount());
            clientSceneUiBean.setName(tuyaAreaBean.getName());
            // The numeric area id is stored as a string in the dev-id slot, so area 42 becomes
            // "42".
            clientSceneUiBean.setDevId(String.valueOf(tuyaAreaBean.getAreaId()));
            mDatas.add(clientSceneUiBean);
        }
        mHandler.sendEmptyMessage(MSG_UPDATE_DATA);
    }

    @Override
    public List<CategoryUIDataBean> getData() {
        // A new one-element wrapper is built on each call, but it holds the live mDatas list, so
        // later updates show through it.
        List<CategoryUIDataBean> mAllCategoryBeans = new ArrayList<>();
        CategoryUIDataBean categoryUIDataBean = new CategoryUIDataBean();
        categoryUIDataBean.setClientUIBeans(mDatas);
        mAllCategoryBeans.add(categoryUIDataBean);
        return mAllCategoryBeans;
    }

    @Override
    public void onDestroy() {

    }
}
