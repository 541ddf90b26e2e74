/*
 * Shared contract for every list widget, generic over the item type T, which the sub-interfaces
 * fix to DeviceBean or AreaBean. It covers getting the drawn View, the tab colour, and listeners
 * for labels, area choice and loading more. It also feeds data and offers a set of switches that
 * hide or show parts of the list. The area choice callback delivers its result as a list of
 * strings.
 */
package com.tuya.smart.transfer.lighting.api;

import android.content.Context;
import android.view.View;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.view.ClientListPage;

import java.util.List;

public interface IClientListWidget<T> {
    /**
     * 获取绘制的view类
     *
     * @return view
     */
    View getView(Context context);

    /**
     * 设置tab背景颜色
     *
     * @param color
     */
    void setTabBackgroundColor(int color);

    void setOnLabelClickListener(OnLabelClickListener onLabelClickListener);

    void setOnChooseAreaClickListener(ITuyaResultCallback<List<String>> callback);

    void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener);

    /**
     * A full refresh takes items of type T, whereas loadMoreData below always takes DeviceBean
     * items, whatever T is.
     */
    void updateDevData(List<T> deviceBeanList);

    /**
     * Adds one page of results for a ClientListPage and Label; isHasMore reports whether further
     * pages exist.
     */
    void loadMoreData(ClientListPage page,
                      String message,
                      List<DeviceBean> deviceBeanList,
                      Label label,
                      boolean isHasMore);

    void hideDefaultItemClick();

    void hideArea();

    void hideNumber();

    void hideUnAreaLabel();

    void hideLabels();

    void onDestroy();

    void needVirtualDevice(boolean need);

    void setAreaBean(AreaBean areaBean);

    void hideAllCategory();

    void showEditName();

    void hideCategoryWithOne();

    void chooseIllegal();

    void hideTagsAll();

    void showVerifyBtn();

    /**
     * The area id is a long here, while OnLoadMoreListener receives it as a String.
     */
    void setAreaId(long areaId);
}
