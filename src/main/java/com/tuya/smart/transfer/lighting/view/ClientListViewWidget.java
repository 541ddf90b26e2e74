/*
 * Wraps a CategoryListView and a DevPresenter built over that same view behind the three
 * client-list widget interfaces. Data work goes to the presenter: device lists, labels, the area
 * bean, reload, selection, virtual devices, cache clearing and destroy. Display toggles and most
 * listeners are set directly on the view. At construction three view events are intercepted: a
 * name edit opens an input dialog and sends the confirmed text to the presenter, a switch tap goes
 * to the presenter, and a load-more request is relayed to a listener the caller supplies later.
 */
package com.tuya.smart.transfer.lighting.view;

import android.content.Context;
import android.view.View;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.lighting.api.IClientListChooseWidget;
import com.tuya.smart.transfer.lighting.api.IClientListDeleteWidget;
import com.tuya.smart.transfer.lighting.api.IClientListShownWidget;
import com.tuya.smart.transfer.lighting.api.OnChooseModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnDeleteModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnEditNameListener;
import com.tuya.smart.transfer.lighting.api.OnErrorDevListener;
import com.tuya.smart.transfer.lighting.api.OnItemClickListener;
import com.tuya.smart.transfer.lighting.api.OnLabelClickListener;
import com.tuya.smart.transfer.lighting.api.OnLoadMoreListener;
import com.tuya.smart.transfer.lighting.api.OnSwitchListener;
import com.tuya.smart.transfer.lighting.api.OnVerifyAreaListener;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.bean.Mode;
import com.tuya.smart.transfer.lighting.presenter.DevPresenter;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings(value = {"unused"})
public class ClientListViewWidget implements IClientListShownWidget, IClientListChooseWidget, IClientListDeleteWidget {
    // Holds the host context weakly; it is read again from here each time the rename dialog opens.
    private WeakReference<Context> activityWeakReference;
    // Built as a CategoryListView; getView also casts it to View, so that class must be an android
    // View as well as this interface.
    private IClientListLocalView mView;
    // Presenter created with mView; it receives every data-related call from this widget.
    private DevPresenter mPresenter;
    // Caller's load-more listener; it is null until setOnLoadMoreListener runs, and load-more
    // events arriving before then are dropped.
    private OnLoadMoreListener onLoadMoreListener;

    public ClientListViewWidget(Context context, Mode mode) {
        activityWeakReference = new WeakReference<>(context);
        // The view is created before the presenter because the presenter's constructor takes it.
        mView = new CategoryListView(activityWeakReference.get(), mode);
        mPresenter = new DevPresenter(activityWeakReference.get(), mView);
        // Listeners are wired only after both objects exist, since their handlers call the
        // presenter.
        initViewClick();
    }

    // Same as the two-argument constructor except that isDev is passed on to the CategoryListView.
    public ClientListViewWidget(Context context, Mode mode, boolean isDev) {
        activityWeakReference = new WeakReference<>(context);
        mView = new CategoryListView(activityWeakReference.get(), mode, isDev);
        mPresenter = new DevPresenter(activityWeakReference.get(), mView);
        initViewClick();
    }

    private void initViewClick() {
        mView.setEditNameListener(new OnEditNameListener() {
            @Override
            public void onEditName(String id, String currentName) {
                // The dialog opens prefilled with currentName under the ty_update_name title,
                // using the context fetched from the weak reference at click time.
                FamilyDialogUtils.showInputNotEmptyDialog(activityWeakReference.get(),
                        activityWeakReference.get().getResources().getString(R.string.ty_update_name), "", "", currentName, new FamilyDialogUtils.SaveListener() {
                            @Override
                            public boolean onConfirm(String content) {
                                // Sends the device id and the entered text to the presenter;
                                // returning true reports the confirm as handled.
                                mPresenter.onDevNameChanged(id, content);
                                return true;
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        mView.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitch(String devId, boolean isOn, String dpCode) {
                mPresenter.onSwitchClick(devId, isOn, dpCode);
            }
        });
        mView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final ClientListPage page, String id, final Label selectedLabel) {
                // This relay is installed in the constructor, before any caller listener exists,
                // so null has to be tolerated here.
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore(page, id, selectedLabel);
                }
            }
        });
    }

    @Override
    public View getView(Context context) {
        // The context argument is ignored; every call returns the same view instance built in the
        // constructor.
        return (View) mView;
    }

    @Override
    public void updateDevData(List<DeviceBean> categoryList) {
        mPresenter.updateData(categoryList);
    }

    @Override
    public void updateDevData(List<DeviceBean> categoryList, Label label) {
        mPresenter.updateData(categoryList, label);
    }

    @Override
    public void setNeedReload(boolean needRefresh) {
        mPresenter.setNeedReload(needRefresh);
    }

    @Override
    public void setAreaBean(AreaBean areaBean) {
        // The area bean goes to the presenter, whereas setAreaId below goes to the view; this
        // class does not pass one to the other.
        mPresenter.setAreaBean(areaBean);
    }

    @Override
    public void loadMoreData(final ClientListPage page, String id, List<DeviceBean> categoryList, final Label label, boolean isLocalSort) {
        // A null page makes the call a no-op, and the presenter is never asked to build items.
        if (page != null) {
            // The presenter turns the raw device list into UI beans, sorting locally when
            // isLocalSort is set, and reports back through this callback.
            mPresenter.loadMoreData(id, categoryList, isLocalSort, new ITuyaResultCallback<List<IClientUiBean>>() {
                @Override
                public void onSuccess(List<IClientUiBean> clientUiBeans) {
                    // The built items go to the page that was passed in, together with the label
                    // captured when the call was made.
                    page.loadMoreData(clientUiBeans, label);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                }
            });
        }
    }

    @Override
    public void setOnChooseModeDevListener(OnChooseModeDevListener listener) {
        mView.setOnChooseModeDevListener(listener);
    }

    @Override
    public void chooseAllItem() {
        mPresenter.chooseAllItem();
    }

    @Override
    public void isShowLoadingView(boolean isShow) {
        mView.isShowLoadingView(isShow);
    }

    @Override
    public void stopLoadingListener(View.OnClickListener listener) {
        mView.stopLoadingListener(listener);
    }

    @Override
    public void setVerifyButtonText(String verifyButtonText) {
        mView.setVerifyButtonText(verifyButtonText);
    }

    @Override
    public void setTabBackgroundColor(int colorRes) {
        mView.setTabBackgroundColor(colorRes);
    }

    @Override
    public void onDestroy() {
        // Only the presenter is told about destruction; the view and its listeners are left as
        // they are.
        mPresenter.onDestroy();
    }

    @Override
    public void setOnDeleteModeDevListener(OnDeleteModeDevListener listener) {
        mView.setOnDeleteModeDevListener(listener);
    }

    @Override
    public void setCategoryControlView(View devView) {
        mView.setCategoryControlView(devView);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mView.setOnItemClickListener(listener);
    }

    @Override
    public void setOnVerifyAreaListener(OnVerifyAreaListener listener) {
        mView.setOnVerifyAreaListener(listener);
    }

    @Override
    public void setOnDevErrorIconClick(OnErrorDevListener onDevErrorIconClick) {
        mView.setOnDevErrorIconListener(onDevErrorIconClick);
    }

    @Override
    public void clearCacheDevices() {
        mPresenter.clearCacheDevices();
    }

    @Override
    public void hideLabels() {
        mView.hideLabels();
    }

    @Override
    public void showVerifyBtn() {
        mView.showVerifyBtn();
    }

    @Override
    public void showEditName() {
        mView.showEditName();
    }

    @Override
    public void hideUnAreaLabel() {
        mView.hideUnAreaLabel();
    }

    @Override
    public void hideDefaultItemClick() {
        mView.hideDefaultItemClick();
    }

    @Override
    public void hideAllCategory() {
        mPresenter.hideAllCategory();
    }

    @Override
    public void hideCategoryWithOne() {
        mPresenter.hideCategoryWithOne();
    }

    @Override
    public void hideNumber() {
       mView.hideNumber();
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Kept in a field rather than set on the view: the relay installed in initViewClick reads
        // this field on every event, so the listener can be replaced at any time.
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mView.setOnLabelClickListener(listener);
    }

    @Override
    public void needVirtualDevice(boolean need) {
        mPresenter.needVirtualDevice(need);
    }

    @Override
    public void hideArea() {
        mView.hideArea();
    }

    @Override
    public void hideTagsAll() {
        mView.hideTagsAll();
    }

    @Override
    public void setAreaId(long areaId) {
        mView.setAreaId(areaId);
    }

    @Override
    public void setOnChooseAreaClickListener(ITuyaResultCallback<List<String>> cb) {
        mView.setOnChooseAreaClickListener(cb);
    }

    @Override
    public void chooseIllegal() {
        mPresenter.chooseLabel(Label.ILLEGAL);
    }

    @Override
    public void chooseLabel(Label label) {
        mPresenter.chooseLabel(label);
    }

    @Override
    public void clearDevListInPage(ClientListPage page) {
        // A null page is ignored, the same way loadMoreData treats it.
        if (page == null) {
            return;
        }
        page.clearDevList();
    }

    @Override
    public void setPagePosition(int position) {
        mView.setPagePosition(position);
    }
}
