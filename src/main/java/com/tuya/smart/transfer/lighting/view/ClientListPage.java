/*
 * Shows one category's devices as a vertical RecyclerView, with a horizontal strip of filter
 * labels above it and an optional verify-area button. Data comes in through
 * setDataAndNotifyChanged, which decides which labels and device rows to show and passes them to
 * the label and device adapters. The rows it keeps in iClientUiBeans are the list that later
 * updates change in place and push back to the adapter. Taps from the adapters go to listeners
 * registered through the setters, and most of them are blocked while the page is not clickable.
 * Scrolling to the last row while more data is allowed asks the load-more listener for the next
 * page, passing the category and the chosen label.
 */
package com.tuya.smart.transfer.lighting.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;
import com.tuya.smart.lighting.sdk.api.ResultCallback;
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess;
import com.tuya.smart.lighting.sdk.identity.CheckIdentity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.lighting.adapter.DevAdapter;
import com.tuya.smart.transfer.lighting.adapter.LabelAdapter;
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
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.bean.LabelInfoBean;
import com.tuya.smart.transfer.lighting.bean.Mode;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.Utils;
import com.tuya.smart.utils.DensityUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClientListPage extends LinearLayout implements IClientListLocalView {
    private final static String TAG = "ClientListPage";
    private Context mContext;
    private View rootView;
    private LinearLayout ll_content;
    private RecyclerView mRVDev;
    private RecyclerView mRvLabel;
    private String mCategory;
    private CategoryUIDataBean mData;
    private LabelAdapter mLabelAdapter;
    private DevAdapter mDevAdapter;
    private LinearLayoutManager mDevManager;
    /**
     * Rows currently given to mDevAdapter, possibly the UN_AREA-filtered subset. This is null
     * until the first setDataAndNotifyChanged, so changeAreaName and changeDevGroupJoinStatus must
     * only run after data has been set.
     */
    private List<IClientUiBean> iClientUiBeans;
    private List<LabelInfoBean> labelInfoBeans;
    private OnEditNameListener editNameListener;
    private OnItemClickListener itemClickListener;
    private OnSwitchListener switchListener;
    private OnVerifyAreaListener verifyAreaListener;
    private boolean hideLabels;
    private boolean showVerifyBtn;
    /**
     * Its visibility follows the chosen UN_AREA label or the showVerifyBtn flag. Each time it is
     * made visible, AutoActionProcess.bind(ClientListPage.class, rootView) is called right after.
     */
    @CheckIdentity(key = "NON_ASSIGN_ACTION", tag = "NON_ASSIGN_ACTION")
    private TextView tvVerifyArea;
    private boolean hideUnAreaLabel;

    /**
     * initRv must run before initLinstener, because the listener setup attaches callbacks to
     * mLabelAdapter and mDevAdapter, which initRv creates. In the other order those adapters would
     * be null.
     */
    public ClientListPage(@NonNull Context context, Mode mode) {
        super(context);
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.lighting_devlist_with_label, this);
        mRVDev = rootView.findViewById(R.id.rv_dev_list);
        mRvLabel = rootView.findViewById(R.id.rv_label);
        ll_content = rootView.findViewById(R.id.ll_content);
        tvVerifyArea = rootView.findViewById(R.id.tv_verify_area);
        initRv(mode);
        initLinstener();
        initGroupJoinObserver();
        initDeviceAreaChangeObserver();
    }

    private void initDeviceAreaChangeObserver() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Ignores updates with no device ids, an empty area name or an areaId of 0. Otherwise it
     * renames the area on every matching row and refreshes the adapter once after the loop, not
     * once per id.
     */
    private DeviceAreaObserver deviceAreaObserver = new DeviceAreaObserver() {
        @Override
        public void onDeviceAreaChanged(@NonNull List<String> devIds, @NonNull String areaName, long areaId) {
            if (devIds == null || devIds.size() <= 0 || TextUtils.isEmpty(areaName) || areaId == 0) {
                return;
            }

            for (String devId : devIds) {
                changeAreaName(devId, areaName);

            }
            mDevAdapter.updateData(iClientUiBeans);
        }
    };

    private void initGroupJoinObserver() {
    }

    /**
     * Scans every row rather than stopping at the first hit, so duplicate entries for the same
     * devId are all renamed. Only ClientDevUIBean rows carry an area. The adapter is not refreshed
     * here; the caller does that.
     */
    private void changeAreaName(String devId, String areaName) {
        if (iClientUiBeans.size() <= 0) {
            return;
        }
        for (IClientUiBean iClientUiBean : iClientUiBeans) {
            if (iClientUiBean instanceof ClientDevUIBean) {
                if (TextUtils.equals(iClientUiBean.getDevId(), devId)) {
                    ((ClientDevUIBean) iClientUiBean).setAreaIn(areaName);
                }
            }
        }
    }

    /**
     * Clears the master-group-lost flag on rows matching devid and subtracts the number of matches
     * from the MASTER_GROUP_LOST label count. For example, a count of 3 with two matching rows
     * drops to 1; a later single match brings it to 0, and the label is then removed. The label
     * strip is redrawn whether or not the label exists.
     */
    private void changeDevGroupJoinStatus(String devid) {
        if (iClientUiBeans.size() <= 0) {
            return;
        }
        int count = 0;
        for (IClientUiBean iClientUiBean : iClientUiBeans) {
            if (iClientUiBean instanceof ClientDevUIBean) {
                if (TextUtils.equals(iClientUiBean.getDevId(), devid)) {
                    ((ClientDevUIBean) iClientUiBean).setMasterGroupLost(false);
                    count++;
                }
            }
        }
        mDevAdapter.updateData(iClientUiBeans);
        LabelInfoBean labelInfoBean = mLabelAdapter.findLabelInfo(Label.MASTER_GROUP_LOST);
        if (labelInfoBean != null) {
            labelInfoBean.setCount(labelInfoBean.getCount() - count);
            if (labelInfoBean.getCount() <= 0) {
                mLabelAdapter.removeLabelInfo(labelInfoBean);
            }
        }
        mLabelAdapter.notifyDataSetChanged();
    }

    private void initLinstener() {
        // lastItem lives in the listener and keeps its last value between idle events. The check
        // runs only when scrolling settles, so one fling to the end triggers at most one load. For
        // example, with 20 adapter items and last visible position 19, loadingMore runs if
        // hasMoreData is true.
        mRVDev.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastItem = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        L.i("HHHHH", "itemCount:" + mDevAdapter.getItemCount() + ":allcount:" +
                                mData.getAllCount() + ":lastItem:" + lastItem + ";childCount:" + layoutManager.getChildCount());
                    }
                    if ((lastItem == mDevAdapter.getItemCount() - 1) && hasMoreData) {
                        //移到了最后一个，加载更多
                        loadingMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Gathers the DeviceBean of each device row currently shown, which may be the
        // UN_AREA-filtered list, and skips other row types. A null row list becomes an empty list,
        // so the listener always receives a list, possibly empty.
        tvVerifyArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (verifyAreaListener != null) {
                    List<DeviceBean> deviceBeanList = new ArrayList<>();
                    for (IClientUiBean iClientUiBean : iClientUiBeans != null ? iClientUiBeans : new ArrayList<IClientUiBean>()) {
                        if (iClientUiBean instanceof ClientDevUIBean) {
                            ClientDevUIBean dev = (ClientDevUIBean) iClientUiBean;
                            deviceBeanList.add(dev.getDeviceBean());
                        }
                    }
                    verifyAreaListener.onVerifyArea(deviceBeanList);
                }
            }
        });
        // The offset key is reset to "1" before the label listener runs, so the listener already
        // sees the reset value. The verify button is then shown for UN_AREA, or always when
        // showVerifyBtn was requested.
        mLabelAdapter.setOnLabelClick(new LabelAdapter.OnLabelClick() {
            @Override
            public void onClick(Label label) {
                L.i(TAG, "onLabel.Click--" + label);
                resetOffsetKey();
                if (labelClickListener != null) {
                    labelClickListener.onLabelClick(ClientListPage.this, mCategory, label);
                }
                if (label == Label.UN_AREA || showVerifyBtn) {
                    tvVerifyArea.setVisibility(VISIBLE);
                    AutoActionProcess.bind(ClientListPage.class, rootView);
                } else {
                    tvVerifyArea.setVisibility(GONE);
                }
            }
        });
        // Every callback here except onDevErrorIconClick returns early while setClickAble(false)
        // is in effect.
        mDevAdapter.setOnClickListener(new DevAdapter.OnItemClickListener() {
            @Override
            public void onDelete(DeviceBean device) {
                if (!isClickable){
                    return;
                }
                if (deleteModeDevListener != null) {
                    deleteModeDevListener.onDeleteDev(device);
                }
            }

            @Override
            public void onChoose(Object device) {
                if (!isClickable){
                    return;
                }
                if (chooseModeDevListener != null) {
                    // A single tapped device is wrapped in a one-element list, and false is passed
                    // as the second argument.
                    List<Object> devList = new ArrayList<>();
                    devList.add(device);
                    chooseModeDevListener.onNextClickListener(devList, false);
                }
            }

            @Override
            public void onEditName(String devId, String name) {
                if (!isClickable){
                    return;
                }
                if (editNameListener != null) {
                    editNameListener.onEditName(devId, name);
                }
            }

            @Override
            public void onItemClick(String devId, String name) {
                if (!isClickable){
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(devId, name);
                }
            }

            @Override
            public void onSwitch(String code, boolean isOn, String devId) {
                if (!isClickable){
                    return;
                }
                if (switchListener != null) {
                    switchListener.onSwitch(code, isOn, devId);
                }
            }

            // This callback is not gated by isClickable. On failure the callback's errorMsg is
            // shown as a toast; success does nothing here.
            @Override
            public void onDevErrorIconClick(IClientUiBean clientUiBean) {
                if (errorDevListener != null) {
                    errorDevListener.onDevErrorIconClick(clientUiBean
                            , new ResultCallback<IClientUiBean>() {
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    ToastUtil.showToast(mContext, errorMsg);
                                }

                                @Override
                                public void onSuccess(IClientUiBean bean) {
                                }
                            });
                }
            }
        });
    }

    private OnErrorDevListener errorDevListener;
    private OnChooseModeDevListener chooseModeDevListener;
    private OnDeleteModeDevListener deleteModeDevListener;
    private OnLabelClickListener labelClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Starts true. noMoreData sets it false for 20 seconds, during which reaching the end of the
     * list does not ask for more.
     */
    private boolean hasMoreData = true;
    /**
     * Starts as "2" and is reset to "1" by a label click. Callers read and replace it through
     * getOffsetKey and setOffsetKey; this class never reads it itself.
     */
    private String offsetKey = "2";

    private void resetOffsetKey() {
        offsetKey = "1";
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    /**
     * Passes this page, its category and the label chosen in the label adapter, so the listener
     * can tell which list to extend. Nothing happens if no listener is set.
     */
    private void loadingMore() {
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore(this, mCategory, mLabelAdapter.getChooseLabel());
        }
    }


    /**
     * The label strip scrolls horizontally with its own item decoration; the device list uses a
     * vertical LinearLayoutManager. The device list's height is fixed to the screen height minus
     * 44dp and 55dp. For example, on a 1920px screen at density 3 those become 132px and 165px,
     * leaving 1623px.
     */
    private void initRv(Mode mode) {
        LinearLayoutManager layoutLabelManager = new LinearLayoutManager(mContext);
        layoutLabelManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLabel.addItemDecoration(new LabelAdapter.LabelItemDecoration(mContext));
        mRvLabel.setLayoutManager(layoutLabelManager);
        mLabelAdapter = new LabelAdapter(mContext);
        mRvLabel.setAdapter(mLabelAdapter);

        mDevManager = new LinearLayoutManager(mContext);
        mRVDev.setLayoutManager(mDevManager);
        mDevAdapter = new DevAdapter(mContext);
        mDevAdapter.setMode(mode);
        mRVDev.setAdapter(mDevAdapter);

        ViewGroup.LayoutParams layoutParams = mRVDev.getLayoutParams();
        layoutParams.height = Utils.getScreenHeight(getContext()) - DensityUtil.dip2px(getContext(), 44) - DensityUtil.dip2px(getContext(), 55);
        mRVDev.setLayoutParams(layoutParams);
    }

    /**
     * Labels are handled before rows. When the strip is hidden, because there are no labels or
     * hideLabels was called, the label adapter is not updated and keeps its previous entries.
     */
    @Override
    public void setDataAndNotifyChanged(CategoryUIDataBean data) {
        mData = data;
        labelInfoBeans = mData.getLabelInfoBeans();
        if (labelInfoBeans == null || labelInfoBeans.isEmpty() || hideLabels) {
            mRvLabel.setVisibility(View.GONE);
        } else {
            mRvLabel.setVisibility(VISIBLE);
            // With hideUnAreaLabel set, every UN_AREA entry is removed through the iterator from
            // the list returned by getLabelInfoBeans before it reaches the adapter.
            if(hideUnAreaLabel){
                Iterator<LabelInfoBean> iterator = labelInfoBeans.iterator();
                while (iterator.hasNext()){
                    if(iterator.next().getLabel() == Label.UN_AREA){
                        iterator.remove();
                    }
                }
            }
            mLabelAdapter.updateData(labelInfoBeans);
        }

        iClientUiBeans = mData.getClientUIBeans();
        if (iClientUiBeans == null || iClientUiBeans.isEmpty()) {
            mRVDev.setVisibility(View.GONE);
        } else {
            mRVDev.setVisibility(VISIBLE);
            // Filtering happens only when the data's chosen label is UN_AREA. Each non-matching
            // label clears the choice, and a matching label sets it and filters the rows before
            // the loop stops. For labels [A, UN_AREA], the first pass clears the choice and the
            // second filters the rows and selects UN_AREA. If hideUnAreaLabel removed UN_AREA,
            // nothing matches, the choice ends up null and all rows are shown.
            if (labelInfoBeans != null && !labelInfoBeans.isEmpty() && mData.getChooseLabel() == Label.UN_AREA) {
                for (LabelInfoBean labelInfoBean : labelInfoBeans) {
                    if (labelInfoBean.getLabel() == mData.getChooseLabel()) {
                        iClientUiBeans = mData.filter(mData.getChooseLabel());
                        mLabelAdapter.setChooseLabel(mData.getChooseLabel());
                        break;
                    }
                    mLabelAdapter.setChooseLabel(null);
                }
            }
            // The verify-button choice sits inside the non-empty branch. With no rows, the button
            // keeps its previous visibility and the adapter keeps its old rows behind the hidden
            // list.
            if (mData.getChooseLabel() == Label.UN_AREA || showVerifyBtn) {
                tvVerifyArea.setVisibility(VISIBLE);
                AutoActionProcess.bind(ClientListPage.class, rootView);

            } else {
                tvVerifyArea.setVisibility(GONE);
            }

            mDevAdapter.updateData(iClientUiBeans);
        }
    }


    @Override
    public void setEditNameListener(OnEditNameListener editNameListener) {
        this.editNameListener = editNameListener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void setOnSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public void setOnVerifyAreaListener(OnVerifyAreaListener verifyAreaListener) {
        this.verifyAreaListener = verifyAreaListener;
    }


    @Override
    public void stopLoadingListener(OnClickListener listener) {

    }

    public void onDestroyView() {
    }


    @Override
    public void hideTagsAll() {
    }

    @Override
    public void setOnChooseAreaClickListener(final ITuyaResultCallback<List<String>> callback) {
    }

    @Override
    public void setVerifyButtonText(String text) {
    }

    @Override
    public void setPagePosition(int pagePosition) {
    }

    @Override
    public void setTabBackgroundColor(@ColorInt int color) {
    }

    @Override
    public void setAreaId(long areaId) {
    }


    @Override
    public void showEditName() {
        mDevAdapter.showEditName();
    }

    @Override
    public void setCategoryControlView(View view) {
        // A View can have only one parent, and addView rejects a view that is still attached
        // elsewhere, so it is detached first. Each call appends the view at the end of ll_content.
        if(view.getParent() != null){
            ((ViewGroup)view.getParent()).removeView(view);
        }
        ll_content.addView(view);
    }

    @Override
    public void hideLabels() {
        // Only sets a flag, so it takes effect at the next setDataAndNotifyChanged; a strip that
        // is already visible stays visible.
        hideLabels = true;
    }

    /**
     * The flag keeps the button visible through later data updates and label clicks. The button is
     * also shown immediately.
     */
    @Override
    public void showVerifyBtn() {
        showVerifyBtn = true;
        if (showVerifyBtn) {
            tvVerifyArea.setVisibility(VISIBLE);
        }
        AutoActionProcess.bind(ClientListPage.class, rootView);
    }

    @Override
    public void loadMoreData(List<IClientUiBean> dataBeans, Label selectedLabel) {
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "loadMoreData:dataBeans.size=" + dataBeans.size() + "  selectedLabel：" + selectedLabel
                        + "   iClientUiBeans.size:" + iClientUiBeans.size() );
                mDevAdapter.updateData(iClientUiBeans);
                mDevAdapter.notifyDataSetChanged();
                mLabelAdapter.setChooseLabel(selectedLabel);
            }
        });
    }

    @Override
    public void loadMoreFinish() {
        ProgressUtils.hideLoadingViewInPage();
    }

    /**
     * Shows a toast and blocks load-more for 20 seconds via postDelayed on this view. Each call
     * schedules its own reset, so a later call's block can be ended early by an earlier pending
     * reset.
     */
    @Override
    public void noMoreData() {
        ToastUtil.shortToast(getContext(), R.string.lighting_no_more_data);
        hasMoreData = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hasMoreData = true;
            }
        }, 20 * 1000);
    }

    /**
     * Does nothing before any data has been set. Otherwise it empties the row list in place,
     * passes the empty list to the adapter and forces a full redraw.
     */
    @Override
    public void clearDevList() {
        if (iClientUiBeans == null) {
            return;
        }
        iClientUiBeans.clear();
        mDevAdapter.updateData(iClientUiBeans);
        mDevAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateData(List<CategoryUITitleBean> dataTitleList, List<CategoryUIDataBean> dataBeanList) {
    }

    @Override
    public void isShowLoadingView(boolean isShow) {

    }

    @Override
    public void hideArea() {
        mDevAdapter.hideArea();
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    /**
     * Starts true. While false, the device-row callbacks other than the error icon are dropped.
     */
    private boolean isClickable = true;

    @Override
    public void setClickAble(boolean clickAble) {
        isClickable = clickAble;
    }

    /**
     * Only sets a flag. UN_AREA labels are removed at the next setDataAndNotifyChanged, not from
     * the strip already shown.
     */
    @Override
    public void hideUnAreaLabel() {
        hideUnAreaLabel = true;
    }

    @Override
    public void hideDefaultItemClick() {
        mDevAdapter.hideDefaultItemClick();
    }

    /**
     * Calls the same adapter method as hideArea.
     */
    @Override
    public void hideNumber() {
        mDevAdapter.hideArea();
    }
    @Override
    public void setOnDevErrorIconListener(OnErrorDevListener l){
        errorDevListener = l;
    }

    @Override
    public void setOnChooseModeDevListener(OnChooseModeDevListener l) {
        chooseModeDevListener = l;
    }

    @Override
    public void setOnDeleteModeDevListener(OnDeleteModeDevListener l) {
        deleteModeDevListener = l;
    }

    @Override
    public void setOnLabelClickListener(OnLabelClickListener l) {
        labelClickListener = l;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        onLoadMoreListener = l;
    }

}
