/*
 * Contract for the category device list that ClientListViewWidget and DevPresenter drive. It
 * covers filling titles and data, paging, loading state, listener registration for user actions,
 * and switches that hide or show parts of the list.
 */
package com.tuya.smart.transfer.lighting.view;

import android.view.View;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.transfer.lighting.api.OnChooseModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnDeleteModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnEditNameListener;
import com.tuya.smart.transfer.lighting.api.OnErrorDevListener;
import com.tuya.smart.transfer.lighting.api.OnItemClickListener;
import com.tuya.smart.transfer.lighting.api.OnLabelClickListener;
import com.tuya.smart.transfer.lighting.api.OnLoadMoreListener;
import com.tuya.smart.transfer.lighting.api.OnSwitchListener;
import com.tuya.smart.transfer.lighting.api.OnVerifyAreaListener;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.bean.Label;

import java.util.List;

public interface IClientListLocalView {
    void updateData(List<CategoryUITitleBean> titleBeanList, List<CategoryUIDataBean> dataBeanList);

    void setDataAndNotifyChanged(CategoryUIDataBean categoryUIDataBean);

    /**
     * ClientListViewWidget installs a handler here that forwards every toggle, with its dp code,
     * to the presenter.
     */
    void setOnSwitchListener(OnSwitchListener onSwitchListener);

    void setOnItemClickListener(OnItemClickListener listener);

    /**
     * ClientListViewWidget installs a relay here that passes the event on to whatever listener its
     * caller has set.
     */
    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * Called through a ClientListPage once the presenter has built the UI beans; the label is the
     * one chosen when loading began.
     */
    void loadMoreData(List<IClientUiBean> clientUiBeanList, Label selectedLabel);

    void loadMoreFinish();

    void clearDevList();

    void noMoreData();

    void isShowLoadingView(boolean isShow);

    void stopLoadingListener(View.OnClickListener listener);

    void setVerifyButtonText(String verifyButtonText);

    void setOnVerifyAreaListener(OnVerifyAreaListener listener);

    void setOnChooseModeDevListener(OnChooseModeDevListener chooseModeDevListener);

    void setTabBackgroundColor(int colorRes);

    /**
     * ClientListViewWidget uses this to open its rename dialog for the tapped item.
     */
    void setEditNameListener(OnEditNameListener listener);

    void setOnDeleteModeDevListener(OnDeleteModeDevListener listener);

    void setCategoryControlView(View devView);

    void setOnDevErrorIconListener(OnErrorDevListener listener);

    void setClickAble(boolean isClickAble);

    /**
     * Takes the area id as a long, whereas IAreaPowerView receives area ids as strings.
     */
    void setAreaId(long areaId);

    void setOnChooseAreaClickListener(ITuyaResultCallback<List<String>> cb);

    void hideLabels();

    void showVerifyBtn();

    void showEditName();

    void hideUnAreaLabel();

    void hideDefaultItemClick();

    void hideNumber();

    void setOnLabelClickListener(OnLabelClickListener listener);

    void hideArea();

    void hideTagsAll();

    void setPagePosition(int position);
}
