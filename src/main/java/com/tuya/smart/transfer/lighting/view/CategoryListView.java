/*
 * Shows device lists grouped by category as pages of a ScrollViewPager. Each page displays one
 * CategoryUIDataBean through CategoryListPagerAdapter, and one of two tab strips, with or without
 * counts, is wired to the pager. Callers push data through updateData and attach listeners, and
 * most listener setters simply forward to the adapter. In CHOOSE mode a bottom bar shows how many
 * items on the current page are chosen and offers a page-wide choose-all toggle. Its next button
 * passes the chosen items either to the choose-mode listener or, when an area id is set, to the
 * area callback as device ids. dataBeans, showLoading, mAreaId and the adapter's per-page
 * choose-all flags are shared by the listeners and resetChooseView, so the bar must be redrawn
 * after any of them changes.
 */
package com.tuya.smart.transfer.lighting.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.lighting.adapter.CategoryListPagerAdapter;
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
import com.tuya.smart.transfer.lighting.bean.Mode;
import com.tuya.smart.transfer.lighting.tab.CombinePageTab;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CategoryListView extends LinearLayout implements IClientListLocalView {
    private static final String TAG = "CategoryListView";

    private ScrollViewPager viewpager;
    /**
     * Page data in pager order, so index i matches pager position i. updateData replaces this
     * reference with the caller's list.
     */
    private List<CategoryUIDataBean> dataBeans = new ArrayList<>();
    private List<CategoryUITitleBean> titleBeans;
    private CategoryListPagerAdapter adapter;
    private CombinePageTab pagerTab;
    private PagerTab pagerTabNoNumber;
    /**
     * Holds the constructor's context, which is used for inflation, for building the adapter and
     * for string lookups.
     */
    private WeakReference<Context> activityWeakReference;
    private RelativeLayout rlChooseAll;
    private ImageView ivChooseAll;
    private TextView tvNext;
    private FrameLayout fmImage;
    private ProgressBar pb;
    private TextView tvChooseTip;
    private Mode mode;
    /**
     * When true, the numberless tab strip is wired to the pager, but both strips are then kept
     * hidden.
     */
    private boolean isHideNumbers = false;
    private OnChooseModeDevListener chooseModeDevListener;
    // 开启绑定区域模式
    private long mAreaId = -1;
    /**
     * Receives the chosen device ids when an area id is set.
     */
    private ITuyaResultCallback<List<String>> callback;
    /**
     * True while devices are loading; it turns the next button into a stop-loading button and
     * hides choose-all.
     */
    private boolean showLoading = false;
    private OnClickListener stopLoadingListener;
    /**
     * Custom label for the next button; null or empty falls back to the next string resource.
     */
    private String verifyButton;

    public CategoryListView(Context context, Mode mode) {
        this(context, mode, false);
    }

    public CategoryListView(Context context, Mode mode, boolean isHideNumbers) {
        super(context);
        this.isHideNumbers = isHideNumbers;
        activityWeakReference = new WeakReference<>(context);
        // Inflating with this view as root attaches the layout and returns this view, so the later
        // findViewById calls on either view reach the same children.
        View view = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.lighting_category_tab, this);
        pagerTab = view.findViewById(R.id.pager_tab);
        pagerTabNoNumber = view.findViewById(R.id.pager_tab_no_number);
        viewpager = view.findViewById(R.id.viewpager);
        rlChooseAll = view.findViewById(R.id.rl_choose_all);
        ivChooseAll = view.findViewById(R.id.iv_choose_all);
        tvNext = view.findViewById(R.id.tv_next);
        fmImage = findViewById(R.id.fm_image);
        pb = findViewById(R.id.pb);
        tvChooseTip = findViewById(R.id.tv_choose_tip);
        this.mode = mode;
        adapter = new CategoryListPagerAdapter(activityWeakReference.get(), this.mode);
        viewpager.setAdapter(adapter);

        if (this.isHideNumbers) {
            pagerTab.setVisibility(GONE);
            pagerTabNoNumber.setVisibility(VISIBLE);
            pagerTabNoNumber.setViewPager(viewpager);
        } else {
            pagerTabNoNumber.setVisibility(GONE);
            pagerTab.setVisibility(VISIBLE);
            pagerTab.setViewPager(viewpager);
        }

        // This second check hides both strips again, so with hidden numbers no tab strip shows
        // even though one is wired to the pager.
        if (this.isHideNumbers) {
            pagerTab.setVisibility(GONE);
            pagerTabNoNumber.setVisibility(GONE);
        }
        initClick();
    }

    /**
     * The listeners installed here read dataBeans and the pager's current item when an event
     * arrives, so they see the data from the latest updateData.
     */
    private void initClick() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager can hold more pages than there are data entries, so positions past the
                // data are ignored.
                if (position >= dataBeans.size()) {
                    return;
                }

                List<IClientUiBean> dataBeanList = dataBeans.get(position).getClientUIBeans();

                resetChooseView(dataBeanList);
            }
        });

        ivChooseAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Toggles the items that pass the page's label filter as a whole: if they were all
                // chosen, every one is cleared, otherwise every one is chosen. This relies on
                // getChooseAll() having an entry for the current page.
                int currentItem = viewpager.getCurrentItem();
                List<IClientUiBean> items = dataBeans.get(currentItem).filter(dataBeans.get(currentItem).getChooseLabel());
                for (IClientUiBean bean : items) {
                    bean.setIsChoose(!adapter.getChooseAll().get(currentItem));
                }
                // The adapter gets the same lists back so its pages redraw with the new choose
                // flags. resetChooseView then counts only the filtered items, and that count sets
                // the page's choose-all flag.
                adapter.resetData(titleBeans, dataBeans);

                resetChooseView(items);
            }
        });

        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // While loading, the next button acts as a stop-loading button and never submits a
                // selection.
                if (showLoading) {
                    if (stopLoadingListener != null) {
                        stopLoadingListener.onClick(v);
                    }
                } else {
                    int currentItem = viewpager.getCurrentItem();
                    // The area callback is also reached only inside this check, so area mode needs
                    // a choose-mode listener set as well.
                    if (chooseModeDevListener != null) {
                        List<Object> objects = new ArrayList<>();
                        List<String> devIds = new ArrayList<>();
                        boolean isLight = true;
                        // Scans every item on the current page, not only the label-filtered ones,
                        // so chosen items hidden by a label are still submitted.
                        for (IClientUiBean bean : dataBeans.get(currentItem).getClientUIBeans()) {
                            if (bean.isChoose()) {
                                // A device entry adds its DeviceBean and id, and any non-lighting
                                // device clears isLight. Any other entry adds only its id string
                                // and leaves isLight unchanged; for example, two lights plus one
                                // non-device entry still give isLight true.
                                if (bean instanceof ClientDevUIBean) {
                                    ClientDevUIBean clientDevUIBean = (ClientDevUIBean) bean;
                                    objects.add(clientDevUIBean.getDeviceBean());
                                    devIds.add(clientDevUIBean.getDeviceBean().devId);
                                    if (!TextUtils.equals(clientDevUIBean.getCategory(), StandardCategoryHelper.Category.LIGHTING.getType())) {
                                        isLight = false;
                                    }
                                } else {
                                    objects.add(bean.getDevId());
                                    devIds.add(bean.getDevId());
                                }
                            }
                        }

                        // With no area, the listener gets the mixed object list; otherwise only
                        // the id list goes to the area callback.
                        if (mAreaId == -1)
                            chooseModeDevListener.onNextClickListener(objects, isLight);
                        else
                            setUpInChooseArea(devIds);
                    }
                }
            }
        });

        // Stores the label on the current page's data so the choose-all toggle filters by it
        // later, then recounts the bottom bar over the filtered items.
        adapter.setLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onLabelClick(ClientListPage page, String from, Label label) {
                dataBeans.get(viewpager.getCurrentItem()).setChooseLabel(label);
                resetChooseView(dataBeans.get(viewpager.getCurrentItem()).filter(label));
            }
        });

        // The adapter reports choice changes inside a page through this listener, which only
        // refreshes the bottom bar. The outer chooseModeDevListener is called only from the next
        // button.
        adapter.setChooseModeDevListener(new OnChooseModeDevListener() {
            @Override
            public void onNextClickListener(List<Object> objects, boolean isLight) {
                resetChooseView(dataBeans.get(viewpager.getCurrentItem()).getClientUIBeans());
            }
        });
    }

    /**
     * 开启绑定区域后的逻辑
     *
     * @param devIds 所选择的设备的devid
     */
    private void setUpInChooseArea(List<String> devIds) {
        // Without a callback the chosen ids are not passed on.
        if (callback != null) {
            callback.onSuccess(devIds);
        }
    }

    @Override
    public void setPagePosition(int pagePosition) {
        // When the page actually changes, onPageSelected fires and refreshes the bottom bar for
        // that page's data.
        viewpager.setCurrentItem(pagePosition);
    }

    @Override
    public void updateData(List<CategoryUITitleBean> titleData, List<CategoryUIDataBean> dataBean) {
        // Keeps a reference to the caller's list rather than a copy, so the listeners see any
        // later changes the caller makes to it.
        this.dataBeans = dataBean;
        titleBeans = titleData;
        adapter.resetData(titleData, dataBeans);
        // A null or empty title list hides the active tab strip.
        if (null != titleData && !titleData.isEmpty()) {
            if (isHideNumbers) {
                pagerTabNoNumber.setVisibility(VISIBLE);
            } else {
                pagerTab.setVisibility(VISIBLE);
            }
        } else {
            if (isHideNumbers) {
                pagerTabNoNumber.setVisibility(GONE);
            } else {
                pagerTab.setVisibility(GONE);
            }
        }
        if (isHideNumbers) {
            pagerTabNoNumber.updateIndicator();
        } else {
            pagerTab.updateIndicator(false);
        }
        // The choose bar appears only in CHOOSE mode with data, and its count covers the current
        // page's full item list.
        if (mode == Mode.CHOOSE) {
            if (dataBean == null || dataBean.isEmpty()) {
                rlChooseAll.setVisibility(GONE);
            } else {
                rlChooseAll.setVisibility(VISIBLE);
                resetChooseView(dataBean.get(viewpager.getCurrentItem()).getClientUIBeans());
            }
        } else {
            rlChooseAll.setVisibility(GONE);
        }

        // Undoes the VISIBLE state set above when numbers are hidden, so both strips stay hidden.
        if (isHideNumbers) {
            pagerTab.setVisibility(GONE);
            pagerTabNoNumber.setVisibility(GONE);
        }
    }

    @Override
    public void clearDevList() {
    }

    @Deprecated
    @Override
    public void setDataAndNotifyChanged(CategoryUIDataBean dataBean) {
    }

    /**
     * Only sets the flag; the strip already wired in the constructor stays as it is, but later
     * updateData calls hide both strips.
     */
    @Override
    public void hideNumber() {
        this.isHideNumbers = true;
    }

    /**
     * Hides both strips now and, through the flag, again on every later updateData.
     */
    @Override
    public void hideTagsAll() {
        this.isHideNumbers = true;
        pagerTab.setVisibility(GONE);
        pagerTabNoNumber.setVisibility(GONE);
    }

    /**
     * Colours only the numbered strip, not pagerTabNoNumber.
     */
    @Override
    public void setTabBackgroundColor(int color) {
        pagerTab.setBackgroundColor(color);
    }

    @Override
    public void setCategoryControlView(View deviceControlView) {
        adapter.setCategoryControlView(deviceControlView);
    }

    @Override
    public void hideLabels() {
        adapter.setHideLabels();
    }

    @Override
    public void showVerifyBtn() {
        adapter.showVerifyBtn();
    }

    @Override
    public void showEditName() {
        adapter.showEditName();
    }

    @Override
    public void hideUnAreaLabel() {
        adapter.hideUnAreaLabel();
    }

    @Override
    public void hideDefaultItemClick() {
        adapter.hideDefaultItemClick();
    }

    @Override
    public void hideArea() {
        adapter.hideArea();
    }

    @Override
    public void noMoreData() {

    }

    @Override
    public void setClickAble(boolean isClickable) {

    }

    @Override
    public void loadMoreData(List<IClientUiBean> beans, Label label) {

    }

    @Override
    public void loadMoreFinish() {

    }

    /**
     * Records the loading state and redraws the bottom bar for the current page. With no data, the
     * bar keeps its current look until resetChooseView next runs.
     */
    @Override
    public void isShowLoadingView(boolean loadingView) {
        showLoading = loadingView;
        if (dataBeans.size() > 0) {
            resetChooseView(dataBeans.get(viewpager.getCurrentItem()).getClientUIBeans());
        }
    }

    @Override
    public void stopLoadingListener(OnClickListener listener) {
        this.stopLoadingListener = listener;
    }

    /**
     * Kept here for the bottom bar's label and also passed to the adapter.
     */
    @Override
    public void setVerifyButtonText(String buttonText) {
        this.verifyButton = buttonText;
        adapter.setVerifyButtonText(buttonText);
    }

    /**
     * Takes effect at the next resetChooseView call and the next click of the next button; -1
     * turns area mode off.
     */
    @Override
    public void setAreaId(long areaId) {
        this.mAreaId = areaId;
    }

    @Override
    public void setOnChooseAreaClickListener(ITuyaResultCallback<List<String>> callback) {
        this.callback = callback;
    }

    @Override
    public void setOnDevErrorIconListener(OnErrorDevListener onClickListener) {
        adapter.setOnDevErrorIconListener(onClickListener);
    }

    /**
     * Stored in this view rather than in the adapter, which gets its own internal choose listener
     * in initClick.
     */
    @Override
    public void setOnChooseModeDevListener(OnChooseModeDevListener chooseModeDevListener) {
        this.chooseModeDevListener = chooseModeDevListener;
    }


    @Override
    public void setOnDeleteModeDevListener(OnDeleteModeDevListener deleteModeDevListener) {
        adapter.setDeleteModeDevListener(deleteModeDevListener);
    }

    @Deprecated
    @Override
    public void setOnLabelClickListener(OnLabelClickListener labelClickListener) {
        adapter.setLabelClickListener(labelClickListener);
    }

    @Override
    public void setEditNameListener(OnEditNameListener listener) {
        adapter.setEditNameListener(listener);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setItemClickListener(listener);
    }

    @Override
    public void setOnSwitchListener(OnSwitchListener listener) {
        adapter.setSwitchListener(listener);
    }

    @Override
    public void setOnVerifyAreaListener(OnVerifyAreaListener listener) {
        adapter.setVerifyAreaListener(listener);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        adapter.setOnLoadMoreListener(listener);
    }

    /**
     * 选择模式下，根据加载状态和已选设备数量刷新底部选择栏
     */
    private void resetChooseView(List<IClientUiBean> data) {
        if (mode != Mode.CHOOSE) return;
        // While loading, shows the spinner, makes next a clickable stop button, hides choose-all
        // and disables item clicks on the current page only.
        if (showLoading) {
            pb.setVisibility(VISIBLE);
            tvChooseTip.setText(R.string.ty_lighting_loading_device);
            tvChooseTip.setTextColor(getResources().getColor(R.color.primary_button_select_color));
            tvNext.setText(R.string.ty_lighting_stop_loading);
            tvNext.setBackgroundResource(R.drawable.lighting_rec_fill_blue);
            tvNext.setClickable(true);
            ivChooseAll.setVisibility(GONE);
            adapter.setClickAble(viewpager.getCurrentItem(), false);
        } else {
            adapter.setClickAble(viewpager.getCurrentItem(), true);
            ivChooseAll.setVisibility(VISIBLE);
            pb.setVisibility(GONE);
            tvChooseTip.setText(R.string.dev_choose_all);
            tvChooseTip.setTextColor(getResources().getColor(R.color.txt_black));
            int currentPage = viewpager.getCurrentItem();
            int size = 0;
            // data is either a page's full list or only its label-filtered items, depending on the
            // caller, and size counts the chosen entries among them.
            for (IClientUiBean bean : data) {
                if (bean.isChoose()) size++;
            }
            String verifyText = activityWeakReference.get().getResources().getString(R.string.next);
            if (!TextUtils.isEmpty(verifyButton)) {
                verifyText = verifyButton;
            }
            // For example, three chosen items with no area and no custom label show the next
            // string followed by " (3)". With an area set, the add string is shown followed by "
            // (3)".
            if (size > 0) {
                tvNext.setBackgroundResource(R.drawable.lighting_rec_fill_blue);
                tvNext.setClickable(true);
                if (mAreaId != -1) {
                    tvNext.setText(activityWeakReference.get().getString(R.string.add) + " (" + size + ")");
                } else {
                    tvNext.setText(verifyText + " (" + size + ")");
                }
            } else {
                tvNext.setBackgroundResource(R.drawable.lighting_round_rec_fill_gray);
                tvNext.setClickable(false);
                if (mAreaId != -1) {
                    tvNext.setText(activityWeakReference.get().getString(R.string.add));
                } else {
                    tvNext.setText(verifyText);
                }
            }
            // Writes the page's choose-all state, which the choose-all click reads back through
            // getChooseAll(). An empty flag list is skipped, and an empty data list counts as all
            // chosen because 0 equals 0.
            List<Boolean> chooseAll = adapter.getChooseAll();
            // 判断是否应该全选
            if (size == data.size()) {
                if (!chooseAll.isEmpty())
                    chooseAll.set(currentPage, true);
                ivChooseAll.setImageResource(R.drawable.dev_choose_area);
            } else {
                if (!chooseAll.isEmpty())
                    chooseAll.set(currentPage, false);
                ivChooseAll.setImageResource(R.drawable.dev_unchoose_area);
            }
        }
    }

    /**
     * Calls the adapter's onDestroyView each time this view is detached from a window, which can
     * happen more than once over the view's life.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.i(TAG, "onDetachedFromWindow");
        if (adapter != null) {
            adapter.onDestroyView();
        }
    }
}
