package com.tuya.smart.hometab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.activity.AppShellSinglePage;
import com.tuya.smart.appshell.config.AppShellConfig;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.framework.pipeline.PipeLineManagerImpl;
import com.tuya.smart.hometab.route.RouterUtils;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * The home screen, reached by route "home" and by its launcher aliases (HomeRouter). It shows the
 * tabs that assets/tab_config.json names through their tab getters (one tab fills the screen,
 * several get a tab bar), follows a link that the launching alias carries, and starts the
 * tab-launcher pipeline once.
 */
public class FamilyHomeActivity extends BaseActivity {

    private static final String TAB_CONFIG = "tab_config.json";

    private AppShellConfig mConfig;
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appshell_activity_multi_page);
        mConfig = new AppShellConfig(this, TAB_CONFIG);
        if (mConfig.mTabInfoBeans.size() == 1) {
            new AppShellSinglePage(this, mConfig, 0);
        } else {
            initTabBar();
        }
        RouterUtils.route(this, getIntent());
        PipeLineManagerImpl.startTabLauncherPipeLine();
    }

    private void initTabBar() {
        ViewGroup tabBar = findViewById(R.id.appshell_tab_bar);
        for (int i = 0; i < mConfig.mFragmentTabView.size(); i++) {
            final int index = i;
            View tabView = mConfig.mFragmentTabView.get(i);
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabView.setOnClickListener(v -> showTab(index));
        }
        if (!mConfig.mTabFragments.isEmpty()) {
            showTab(getTabIndex(getIntent().getStringExtra("tab")));
        }
    }

    /**
     * The index of the named tab; else the config's default tab; else the first.
     */
    private int getTabIndex(String name) {
        for (String wanted : new String[]{name, mConfig.mDefaultSelect}) {
            if (TextUtils.isEmpty(wanted)) {
                continue;
            }
            for (View tabView : mConfig.mFragmentTabView) {
                TabConfig tabConfig = (TabConfig) tabView.getTag(R.layout.appshell_activity_multi_page);
                if (tabConfig != null && wanted.equals(tabConfig.name)) {
                    return tabConfig.index;
                }
            }
        }
        return 0;
    }

    private void showTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            ITabGetter left = mConfig.mFragmentTabGetter.get(mCurrentTab);
            if (left instanceof BaseTabWidget) {
                ((BaseTabWidget) left).onLeave();
            }
            transaction.hide(mConfig.mTabFragments.get(mCurrentTab));
        }
        // A tab's fragment is added once and then kept, hidden while another tab shows, so its
        // loads run on and it is not made anew on return.
        final Fragment fragment = mConfig.mTabFragments.get(index);
        final boolean made = fragment.isAdded();
        if (made) {
            transaction.show(fragment);
        } else {
            for (Fragment old : getSupportFragmentManager().getFragments()) {
                if (old.getId() == R.id.fl_main && !mConfig.mTabFragments.contains(old)) {
                    transaction.remove(old);
                }
            }
            transaction.add(R.id.fl_main, fragment);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < mConfig.mFragmentTabView.size(); i++) {
            mConfig.mFragmentTabView.get(i).setSelected(i == index);
        }
        mCurrentTab = index;
        final ITabGetter entered = mConfig.mFragmentTabGetter.get(index);
        if (entered instanceof BaseTabWidget && made) {
            ((BaseTabWidget) entered).onEnter();
        } else if (entered instanceof BaseTabWidget) {
            // The tab is told it is entered once the fragment's view is there.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    if (f == fragment) {
                        fm.unregisterFragmentLifecycleCallbacks(this);
                        ((BaseTabWidget) entered).onEnter();
                    }
                }
            }, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        RouterUtils.route(this, intent);
        String tab = intent.getStringExtra("tab");
        if (!TextUtils.isEmpty(tab) && !mConfig.mTabFragments.isEmpty()) {
            showTab(getTabIndex(tab));
        }
    }
}
