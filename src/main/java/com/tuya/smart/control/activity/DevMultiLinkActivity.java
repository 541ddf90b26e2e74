/*
 * Two ViewPagers are stacked vertically. The presenter receives the top pager and the device id,
 * then supplies the title and both fragment lists. currentPosition moves the lower pager. Results
 * from PanelMultiFragment's request come back here and are routed to the fragments whose switch
 * name matches.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.control.fragment.PanelMultiFragment;
import com.tuya.smart.control.presenter.DevMultiLinkPresenter;
import com.tuya.smart.control.view.IMultiDevLinkView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * Multi-control of a switch panel (its "more" screen's multi-control row): the panel's switches,
 * one icon page each to swipe through, and below the chosen switch's group page. A switch picked
 * through route multiSwitchDevList comes back here and goes to the page whose switch name it
 * carries.
 */
public class DevMultiLinkActivity extends BaseActivity implements IMultiDevLinkView {
    public static final String EXTRA_DEV_ID = "devId";

    private DevMultiLinkPresenter mPresenter;
    private ViewPager mSwitches;
    private ViewPager mPanels;

    public static void start(Context context, String devId) {
        context.startActivity(new Intent(context, DevMultiLinkActivity.class).putExtra(EXTRA_DEV_ID, devId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weights 1 and 3 gives the top pager a quarter of the height and the lower
        // pager three quarters.
        mSwitches = pager(content, 1);
        mPanels = pager(content, 3);
        setContentView(content);
        // Must be created before setTitle and the adapters, which all read from it.
        mPresenter = new DevMultiLinkPresenter(this, this, mSwitches, getIntent().getStringExtra(EXTRA_DEV_ID));
        setTitle(mPresenter.deviceName());
        // Pages keeps the list object it is given, so notifyFragmentAdapter picks up changes made
        // to that same list.
        mSwitches.setAdapter(new Pages(mPresenter.getFragments()));
        mPanels.setAdapter(new Pages(mPresenter.getMultiFragments()));
    }

    private ViewPager pager(LinearLayout parent, int weight) {
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter needs a container id for its fragments, and the two pagers must not
        // share one.
        pager.setId(View.generateViewId());
        parent.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight));
        return pager;
    }

    @Override
    public void notifyFragmentAdapter() {
        mSwitches.getAdapter().notifyDataSetChanged();
        mPanels.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void currentPosition(int position) {
        // Keeps the lower pager on the page chosen by the presenter.
        mPanels.setCurrentItem(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, cancellations and results without data are ignored.
        if (requestCode != PanelMultiFragment.REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Every fragment whose switch name equals sendSwitchName gets addSwitch. The cast requires
        // each multi fragment to be a PanelMultiFragment.
        for (Fragment fragment : mPresenter.getMultiFragments()) {
            if (TextUtils.equals(((PanelMultiFragment) fragment).getSwitchName(), data.getStringExtra("sendSwitchName"))) {
                ((PanelMultiFragment) fragment).addSwitch(data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private class Pages extends FragmentPagerAdapter {
        private final List<Fragment> mPages;

        Pages(List<Fragment> pages) {
            // Only the visible page is resumed; the other pages stay at most started.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mPages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return mPages.get(position);
        }

        @Override
        public int getCount() {
            return mPages.size();
        }
    }
}
