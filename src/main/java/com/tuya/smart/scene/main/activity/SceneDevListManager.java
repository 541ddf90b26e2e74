/*
 * Inflates a layout that holds a ScrollViewPager of room pages and hands out that pager and the
 * root view to the owning activity. The activity is held only through a weak reference, which
 * onDestroy clears. Setting an adapter always returns the pager to its first page, and
 * notifyRoomDataChanged only refreshes the tab indicator once setPagerTab has supplied a tab.
 * Subclasses can swap the layout and pager ids by overriding the two protected getters, which the
 * constructor calls.
 */
package com.tuya.smart.scene.main.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.SceneRoomAdapter;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.lang.ref.WeakReference;

public class SceneDevListManager {
    /**
     * Weak so that this manager does not keep the activity alive; it is null after onDestroy.
     */
    private WeakReference<Activity> activityWeakReference;
    protected View mContentView;
    private ScrollViewPager mViewPager;
    private PagerTab mPagerTab;

    public SceneDevListManager(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        // Inflated with no parent, so the view is not attached and the root's layout params are
        // not applied until the caller adds it.
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(getLayoutResId(), (ViewGroup) null);
        mViewPager = (ScrollViewPager) mContentView.findViewById(getViewPagerResId());
        // Keeps up to four pages on each side of the current one alive instead of recreating them
        // on swipes.
        mViewPager.setOffscreenPageLimit(4);
    }

    public ScrollViewPager getViewPager() {
        return mViewPager;
    }

    public void setPagerTab(PagerTab pagerTab) {
        mPagerTab = pagerTab;
    }

    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public void setRoomViewPagerAdapter(SceneRoomAdapter sceneRoomAdapter) {
        mViewPager.setAdapter(sceneRoomAdapter);
        // A new adapter always starts on page 0, whatever page was showing before.
        setCurrentItemFirst();
    }

    public void notifyRoomDataChanged() {
        // The tab is optional; without one, a data change does nothing here.
        if (mPagerTab != null) {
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
     * Called from the constructor, so an override must not rely on subclass fields, which are not
     * yet set.
     */
    protected int getLayoutResId() {
        return R.layout.scene_activity_family_dev_list;
    }

    protected int getViewPagerResId() {
        return R.id.viewpager;
    }
}
