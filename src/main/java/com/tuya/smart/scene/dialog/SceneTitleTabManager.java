/*
 * Builds a tab strip for a dialog title and binds it to a ViewPager the caller supplies. The view
 * is inflated and bound once in the constructor and returned as-is by getContentView.
 */
package com.tuya.smart.scene.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.lang.ref.WeakReference;

public class SceneTitleTabManager implements ISceneTitleManager {

    private WeakReference<Context> activityWeakReference;

    private ViewPager mViewPager;

    private int tabSize;
    private View mContentView;


    public SceneTitleTabManager(Context context, ViewPager viewpager, int count){
        activityWeakReference = new WeakReference<>(context);
        this.mViewPager = viewpager;
        this.tabSize = count;
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.uispecs_layout_family_dialog_title_pagertab, null);
        initView();
    }

    private void initView(){

        PagerTab pagerTab = (PagerTab) mContentView.findViewById(R.id.pagertab);
        // The strip is tied to this pager; SceneDialogUtils passes in the pager of the dialog's
        // content manager.
        pagerTab.setViewPager(mViewPager);


    }

    /**
     * Clears only the context reference; the pager and view stay.
     */
    @Override
    public void onDestroy() {
        if (activityWeakReference != null ) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView() {
        return mContentView;
    }
}
