/*
 * Builds a selectable list screen around a RecyclerView and reports user actions to an
 * IAreaSelectViewState. The constructors inflate the layout and then create a
 * CustomHierarchyAdapter that shares mHierarchyDataBeans by reference, so setData and addData
 * change what the adapter shows and then ask it to refresh. The adapter's click listener toggles a
 * bean's checked flag and keeps mChooseBean in step, for either single or multiple choice. In
 * multiple choice it also uses choosePid and PidUtils to limit which type-1 beans can be combined.
 * A scroll listener asks the host for more data once scrolling stops with the last row in view.
 */
package com.tuya.smart.uispecs.component.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.lighting.uispecs.commerciallighting.R;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AreaSelectViewStateController {
    private IAreaSelectViewState mIAreaSelectViewState;
    private RecyclerView mRecyclerView;
    protected Context mContext;
    /**
     * This is the list the adapter renders, because initAdapter passes this same reference to
     * setAreaBeans. Clearing or adding here is what the rows show after the next notify.
     */
    protected List<HierarchyDataBean> mHierarchyDataBeans = new CopyOnWriteArrayList<>();
    /**
     * Holds the checked beans in the order they were checked or loaded. Both
     * toggleAreaBeanSelected and getSelectedDataList hand out this live list rather than a copy.
     */
    protected List<HierarchyDataBean> mChooseBean = new CopyOnWriteArrayList<>();
    protected CustomHierarchyAdapter mCustomHierarchyAdapter;
    private int mLastChoicePosition = -1;
    private View inflate;
    private View mBottomLayout;
    private TextView mConfirmView;
    private boolean isShowChoose = true;
    private boolean isDeviceCategory = false;
    private View mEmptyView;
    private TextView mEmptyListTipView;
    private SimpleDraweeView mSimpleDraweeView;
    /**
     * The default is false, which means single choice. The mode is read on every toggle, so set it
     * before the user starts checking rows.
     */
    private boolean isMultipleChoice;
    /**
     * Holds the product id of the last type-1 EntityBean checked in multiple-choice mode.
     * PidUtils.isSmallPid uses it to accept or reject further type-1 beans. It is reset to empty
     * when the selection empties or when setData receives data.
     */
    private String choosePid = "";
    private Intercepter intercepter;

    /**
     * If this returns true, the tap is dropped entirely: no checked flag changes, mChooseBean is
     * untouched, and the host gets no toggleAreaBeanSelected call.
     */
    public interface Intercepter {
        boolean interceptCheckStatusChanged(HierarchyDataBean hierarchyDataBean);
    }

    /**
     * initLayout must run before initAdapter, because initAdapter attaches the adapter and scroll
     * listener to mRecyclerView, which initLayout creates.
     */
    public AreaSelectViewStateController(Context context, IAreaSelectViewState IAreaSelectViewState, boolean isShowChoose) {
        this.mContext = context;
        this.mIAreaSelectViewState = IAreaSelectViewState;
        this.isShowChoose = isShowChoose;
        initLayout();
        initAdapter();
    }

    /**
     * isDeviceCategory is passed to the adapter, where true makes rows use
     * DeviceCategoryViewHolder unless a ViewHolderCallback is set.
     */
    public AreaSelectViewStateController(Context context, IAreaSelectViewState IAreaSelectViewState, boolean isShowChoose, boolean isDeviceCategory) {
        this.mContext = context;
        this.mIAreaSelectViewState = IAreaSelectViewState;
        this.isShowChoose = isShowChoose;
        this.isDeviceCategory = isDeviceCategory;
        initLayout();
        initAdapter();
    }

    public void setIntercepter(Intercepter intercepter) {
        this.intercepter = intercepter;
    }


    /**
     * Set this before the list first creates rows. Once a callback is present, onBindViewHolder
     * casts every holder to AbsMultiChooseViewHolder, and rows created earlier are not of that
     * type.
     */
    public void setViewHolderCallback(CustomHierarchyAdapter.ViewHolderCallback callback) {
        mCustomHierarchyAdapter.setViewHolderCallback(callback);
    }

    private void initAdapter() {
        //Adapter
        mCustomHierarchyAdapter = new CustomHierarchyAdapter(mContext, isShowChoose, isDeviceCategory);
        mRecyclerView.setAdapter(mCustomHierarchyAdapter);
        mCustomHierarchyAdapter.setAreaBeans(mHierarchyDataBeans);
        mCustomHierarchyAdapter.setClickListener(
                new CustomHierarchyAdapter.OnAreaClickListener() {

                    @Override
                    public void onCheckedStateChanged(HierarchyDataBean hierarchyDataBean, int position) {
                        if (intercepter != null && intercepter.interceptCheckStatusChanged(hierarchyDataBean)) {
                            return;
                        }
                        // Judge whether it belongs to the small PID
                        EntityBean smallPidBean = null;

                        // In multi-selection mode, need to judge whether belongs to either small PID.
                        if (isMultipleChoice && hierarchyDataBean.getType() == 1
                                && hierarchyDataBean.getTag() != null && hierarchyDataBean.getTag() instanceof EntityBean) {
                            // A bean reaches this check only in multiple-choice mode with type 1
                            // and an EntityBean tag. If PidUtils rejects its product id against
                            // choosePid, the tap is ignored and the bean stays unchanged.
                            smallPidBean = (EntityBean) hierarchyDataBean.getTag();
                            // Not the same small PID can not select.
                            if (!PidUtils.isSmallPid(smallPidBean.getProductId(), choosePid, hierarchyDataBean.isShowCount()))
                                return;
                        }
                        // Judge whether it belongs to the small PID end
                        hierarchyDataBean.setChecked(!hierarchyDataBean.isChecked());
                        // Single-choice example: A is checked and the user taps B. B becomes
                        // checked, the loop unchecks A, mChooseBean is cleared, and B is appended,
                        // giving [B].
                        if (hierarchyDataBean.isChecked()) {
                            if (!isMultipleChoice) {
                                // Single choice: uncheck the previously checked item
                                for (HierarchyDataBean chosen : mChooseBean) {
                                    // Unchecks every selected item, including ones that arrived
                                    // already checked through setData or addData.
                                    if (chosen != hierarchyDataBean) {
                                        chosen.setChecked(false);
                                    }
                                }
                                mLastChoicePosition = position;
                                mChooseBean.clear();
                            }

                            // Each checked type-1 bean in multiple-choice mode overwrites
                            // choosePid with its product id. Later taps are then compared against
                            // that id.
                            if (smallPidBean != null) {
                                choosePid = smallPidBean.getProductId();
                            }

                            mChooseBean.add(hierarchyDataBean);

                        } else {
                            mLastChoicePosition = -1;
                            // When a bean is unchecked, only that bean leaves the selection; every
                            // other checked bean stays.
                            mChooseBean.remove(hierarchyDataBean);

                            // in order to Setting small pid to empty
                            if (mChooseBean.isEmpty()) {
                                choosePid = "";
                            }
                        }


                        // The adapter hands currentPid to SingleChoiseViewHolder.render on every
                        // bind, so rows need the updated pid before the refresh below.
                        mCustomHierarchyAdapter.setCurrentPid(choosePid);

                        mIAreaSelectViewState.toggleAreaBeanSelected(mChooseBean);
                        // A full refresh is needed because, in single choice, rows other than the
                        // tapped one may have just been unchecked.
                        mCustomHierarchyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onItemClick(HierarchyDataBean hierarchyDataBean, int position) {
                        // A null bean is ignored, so the host's itemClick is only called with a
                        // real bean.
                        if (hierarchyDataBean == null) {
                            return;
                        }
                        mIAreaSelectViewState.itemClick(hierarchyDataBean, position);
                    }

                    @Override
                    public void onItemLeftIconClick(HierarchyDataBean item, int position) {
                        mIAreaSelectViewState.itemClickLeftIcon(item, position);
                    }

                    @Override
                    public void onItemRightIconClick(HierarchyDataBean item, int position) {
                        mIAreaSelectViewState.itemClickRightIcon(item, position);
                    }

                }
        );

        //Set impacting loadmore
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The check runs only when scrolling settles, not on every scrolled pixel.
                // findLastVisibleItemPosition counts a partly visible last row, so onLoadMore can
                // fire again each time the user stops at the bottom; the host must guard against
                // duplicate loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int lastCompletelyVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        if (lastCompletelyVisiblePosition == mCustomHierarchyAdapter.getItemCount() - 1) {
                            mIAreaSelectViewState.onLoadMore();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }


    private void initLayout() {
        // The layout is inflated without a parent, so the caller must add the view returned by
        // getInflate to its own hierarchy.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.scene_layout_select_area, null);
        inflate.findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        mRecyclerView = inflate.findViewById(R.id.rv_list);

        mBottomLayout = inflate.findViewById(R.id.fl_bottom);
        mConfirmView = inflate.findViewById(R.id.tv_confirm);
        mEmptyView = inflate.findViewById(R.id.empty_layout);
        mEmptyListTipView = inflate.findViewById(R.id.tv_empty_list_tip);
        mSimpleDraweeView = inflate.findViewById(R.id.no_device_icon);
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged with the tracker first and then forwarded to the host's
                // onNextClick.
                ViewTrackerAgent.onClick(v);
                mIAreaSelectViewState.onNextClick();
            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }


    public View getInflate() {
        return inflate;
    }


    /**
     * When the list is null or empty and this is not a load-more, the method shows the empty view
     * and returns, leaving the previous rows and selection in place. An empty load-more falls
     * through and only resets choosePid. Non-empty data does not hide the empty view here; callers
     * use setEmptyViewVisible for that.
     */
    public void setData(List<HierarchyDataBean> hierarchyDataBeans, boolean isLoadingMore) {
        // Loading more does not clear the list
        if (hierarchyDataBeans == null || hierarchyDataBeans.isEmpty()) {
            if (!isLoadingMore) {
                setEmptyView();
                return;
            }
        }

        // choosePid is cleared on every call that gets this far, including load-more, even though
        // load-more keeps the existing mChooseBean.
        choosePid = "";
        mCustomHierarchyAdapter.setCurrentPid(choosePid);
        if (!isLoadingMore) {
            //clean cache
            mHierarchyDataBeans.clear();
            mChooseBean.clear();
        }
        // Beans that arrive already checked are added to mChooseBean before they join the list, so
        // getSelectedDataList includes them without any tap.
        addCheckedData(hierarchyDataBeans);
        if (hierarchyDataBeans != null) {
            mHierarchyDataBeans.addAll(hierarchyDataBeans);
        }
        mCustomHierarchyAdapter.notifyDataSetChanged();
    }


    /**
     * A null or empty list is ignored. Unlike setData, this does not reset choosePid or touch the
     * empty view.
     */
    public void addData(List<HierarchyDataBean> hierarchyDataBeans) {
        if (hierarchyDataBeans != null && hierarchyDataBeans.size() > 0) {
            addCheckedData(hierarchyDataBeans);
            mHierarchyDataBeans.addAll(hierarchyDataBeans);
            mCustomHierarchyAdapter.notifyDataSetChanged();
        }
    }

    private void addCheckedData(List<HierarchyDataBean> hierarchyDataBeans) {
        if (hierarchyDataBeans != null && hierarchyDataBeans.size() > 0) {

            for (HierarchyDataBean bean : hierarchyDataBeans) {
                if (bean.isChecked()) {
                    mChooseBean.add(bean);
                }
            }
        }
    }

    /**
     * The bottom confirm bar is hidden as well, so an empty screen offers no next step.
     */
    private void setEmptyView() {
        mBottomLayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the live selection list, which later taps and setData calls keep changing.
     */
    public List<HierarchyDataBean> getSelectedDataList() {
        return mChooseBean;
    }


    public List<HierarchyDataBean> getAllDataList() {
        return mHierarchyDataBeans;
    }

    public void setEmptyListText(String tip) {
        mEmptyListTipView.setText(tip);
    }

    public void setEmptyIcon(int resId) {
        mSimpleDraweeView.setImageResource(resId);
    }

    public void setNextStepEnable(boolean enable) {
        mConfirmView.setEnabled(enable);
    }

    public void setEmptyViewVisible(boolean visible) {
        mEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The drawable is read by disposeMap on each bind, so rows that are already bound change only
     * after notifyAdapter or a scroll rebinds them.
     */
    public void setItemCheckedDrawable(int resId) {
        mCustomHierarchyAdapter.setCheckedDrawable(resId);
    }

    public void setItemUnCheckedDrawable(int resId) {
        mCustomHierarchyAdapter.setUnCheckedDrawable(resId);
    }

    public void setItemCardViewRadius(float radius) {
        mCustomHierarchyAdapter.setCardViewRadius(radius);
    }


    public void setItemCardViewBackgroundColor(int color) {
        mCustomHierarchyAdapter.setCardViewBackgroundColor(color);
    }

    public void isHideNext(boolean isHide) {
        mBottomLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void setMultipleChoice(boolean isMultipleChoice) {
        this.isMultipleChoice = isMultipleChoice;
    }

    public void notifyAdapter() {
        mCustomHierarchyAdapter.notifyDataSetChanged();
    }
}
