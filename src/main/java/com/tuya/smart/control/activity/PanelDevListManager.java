/*
 * Builds the room-paged device list view: the constructor inflates a layout from the activity and
 * finds a ScrollViewPager in it, and callers add the returned content view to their screen.
 * Callers then attach a BaseRoomDevAdapter, which always resets the pager to page 0, and may
 * attach a PagerTab whose indicator is updated by notifyRoomDataChanged. The activity is held only
 * weakly, and onDestroy clears that reference. Subclasses change the layout and pager id through
 * the two protected getters.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.control.R;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuyasmart.stencil.adapter.BaseRoomDevAdapter;

import java.lang.ref.WeakReference;

public class PanelDevListManager {
    protected View mContentView;
    private WeakReference<Activity> activityWeakReference;
    private ScrollViewPager mViewPager;
    private PagerTab mPagerTab;

    public PanelDevListManager(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        // The activity is still strongly held by the caller here, so get() is non-null; with a
        // null parent the root's layout params are not resolved until the view is added somewhere.
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(getLayoutResId(), (ViewGroup) null);
        mViewPager = (ScrollViewPager) mContentView.findViewById(getViewPagerResId());
        // Keeps up to four pages on each side of the current one alive, so nearby room lists are
        // not rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(4);
    }

    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    public ScrollViewPager getViewPager() {
        return mViewPager;
    }

    public void setPagerTab(PagerTab tab) {
        this.mPagerTab = tab;
    }

    public View getContentView() {
        return mContentView;
    }

    public void setRoomViewPagerAdapter(BaseRoomDevAdapter pagerAdapter) {
        mViewPager.setAdapter(pagerAdapter);
        // Resetting after setAdapter means every newly attached adapter starts on its first room.
        setCurrentItemFirst();
    }

    /**
     * Does nothing until setPagerTab has been called. getChildCount counts page views currently
     * attached to the pager, not the adapter's page count: two or more show the indicator in mode
     * 0, otherwise it is hidden with mode 2.
     */
    public void notifyRoomDataChanged() {
        if (mPagerTab != null) {
            mPagerTab.setHasIndicator(mViewPager.getChildCount() > 1);
            mPagerTab.setIndicatorMode(mViewPager.getChildCount() > 1 ? 0 : 2);
            mPagerTab.updateIndicator();
        }
    }

    public int getCurItemIndex() {
       return mViewPager.getCurrentItem();
    }

    public void setCurrentItemFirst() {
        mViewPager.setCurrentItem(0);
    }

    /**
     * 重写以定制不同的布局
     */
    protected int getLayoutResId() {
        // Called from the constructor before any subclass constructor body runs, so an override
        // must not read subclass fields.
        return R.layout.panel_activity_family_dev_list;
    }

    /**
     * 重写以定制不同的布局
     */
    protected int getViewPagerResId() {
        return R.id.viewpager;
    }
}
