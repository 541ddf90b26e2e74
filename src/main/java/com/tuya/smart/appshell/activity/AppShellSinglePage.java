/*
 * Shows a page with a single fragment. A presenter built from the shell config supplies the
 * fragment list, and the first entry is attached to the activity's main container. That same
 * fragment then answers both the fragment-list and current-fragment queries.
 */
package com.tuya.smart.appshell.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.config.AppShellConfig;
import com.tuya.smart.appshell.presenter.AppShellPresenter;
import com.tuya.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

public class AppShellSinglePage extends AppShellPage implements IAppShellView {

    private Fragment baseFragment;
    private AppShellPresenter mPresenter;

    public AppShellSinglePage(FragmentActivity activity, AppShellConfig config, int transition) {
        super(activity, config, transition);
        initView(config);
    }

    private void initView(AppShellConfig config) {
        mPresenter = new AppShellPresenter(this, config);
        // Only the first fragment is used, so the presenter must yield at least one or get(0)
        // fails.
        baseFragment = mPresenter.getFragments().get(0);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, rather than throwing.
        transaction.add(R.id.fl_main, baseFragment, baseFragment.toString()).commitAllowingStateLoss();

    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(baseFragment);
        return fragments;
    }

    @Override
    public Fragment getCurrentFragment() {
        return baseFragment;
    }

    @Override
    public void onItem(int i, boolean isDoubleClick) {

    }
}
