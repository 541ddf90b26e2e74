/*
 * Turns tab configurations into parallel lists of tab views, fragments and tab getters.
 * Configurations come from a JSON asset read through AppShellConfigLoader or directly from the
 * caller. Both constructors run parser, which first instantiates each tab's getter by class name
 * and then filters the results. With exactly one parsed tab, only its fragment is kept; otherwise
 * fragment tabs receive consecutive indexes.
 */
package com.tuya.smart.appshell.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.appshell.R;
import com.tuya.smart.appshell.model.TabInfoBean;
import com.tuya.smart.appshell.model.TabModule;
import com.tuya.smart.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppShellConfig {
    private static final String TAG = "AppShellConfig";
    public List<TabConfig> mTabConfigs;
    public List<TabInfoBean> mTabInfoBeans;
    public List<View> mTabViews = new ArrayList<>();
    public List<Fragment> mTabFragments = new ArrayList<>();
    public List<View> mFragmentTabView = new ArrayList<>();
    public List<ITabGetter> mFragmentTabGetter = new ArrayList<>();
    /**
     * Name of the tab to select first; it is empty when the asset failed to load and null with the
     * list constructor.
     */
    public String mDefaultSelect;

    public AppShellConfig(Context context, String path) {
        TabModule tabModule = AppShellConfigLoader.getTabModuleInfo(context, path);
        if (tabModule != null) {
            mTabConfigs = tabModule.tabList;
            mDefaultSelect = tabModule.defaultSelect;
        } else {
            mTabConfigs = Collections.emptyList();
            mDefaultSelect = "";
        }
        parser(context);
    }

    /**
     * tabConfigs must not be null, since parserTabList iterates it directly.
     */
    public AppShellConfig(Context context, List<TabConfig> tabConfigs) {
        mTabConfigs = tabConfigs;
        parser(context);
    }

    private void parser(Context context) {
        mTabInfoBeans = parserTabList(context, mTabConfigs);
        // Counts tabs that parsed successfully, not configured ones: three configs with two
        // failing class loads still take this single-tab path.
        if (mTabInfoBeans.size() == 1) {
            LogUtil.w(TAG, "single tab");
            TabInfoBean tabInfoBean = mTabInfoBeans.get(0);
            if (tabInfoBean.mTabFragment != null) {
                mTabFragments.add(tabInfoBean.mTabFragment);
            } else {
                LogUtil.e(TAG, "no tab for single config");
                // A lone tab without a fragment makes construction fail here.
                throw new RuntimeException("invalid tab config");
            }

        } else {
            // Zero parsed tabs also land here and leave every list empty. Example: A with a
            // fragment, B with only a url and C with a fragment give mTabViews A, B, C but
            // mTabFragments A, C, with A indexed 0 and C indexed 1, while B's index is untouched.
            int index = 0;
            for (TabInfoBean tabInfoBean : mTabInfoBeans) {
                if (tabInfoBean.mTabView != null) {
                    if (!TextUtils.isEmpty(tabInfoBean.mConfig.url) || tabInfoBean.mTabFragment != null) {
                        mTabViews.add(tabInfoBean.mTabView);
                        if (tabInfoBean.mTabFragment != null) {
                            mTabFragments.add(tabInfoBean.mTabFragment);
                            // mFragmentTabView and mFragmentTabGetter grow in step with
                            // mTabFragments, so one position in these three lists refers to the
                            // same tab.
                            mFragmentTabView.add(tabInfoBean.mTabView);
                            mFragmentTabGetter.add(tabInfoBean.mTabGetter);
                            tabInfoBean.mConfig.index = index;
                            index ++;
                        }

                    } else {
                        LogUtil.w(TAG, "no valid url or fragment");
                    }
                } else {
                    LogUtil.w(TAG, "no valid BaseTabView: " + tabInfoBean.mConfig.tabGetter);
                }
            }
        }


    }

    private List<TabInfoBean> parserTabList(Context context, List<TabConfig> tabInfos) {
        List<TabInfoBean> list = new ArrayList<>();
        for (TabConfig tabConfig : tabInfos) {
            TabInfoBean tabInfoBean = new TabInfoBean();
            tabInfoBean.mConfig = tabConfig;
            if (!TextUtils.isEmpty(tabConfig.tabGetter)) {
                try {
                    // The getter class must be loadable by the app class loader and have a
                    // no-argument constructor; any failure from here on is caught below and drops
                    // the tab.
                    Class tabGetterClass = AppUtils.getClassLoader().loadClass(tabConfig.tabGetter);
                    tabInfoBean.mTabGetter = (ITabGetter) tabGetterClass.newInstance();
                    tabInfoBean.mTabView =  tabInfoBean.mTabGetter.getIndicatorView(context);
                    if (tabInfoBean.mTabView != null) {
                        // Stores the config on the view, with a layout resource id used as the tag
                        // key.
                        tabInfoBean.mTabView.setTag(R.layout.appshell_activity_multi_page,  tabConfig);
                    } else {
                        LogUtil.d(TAG, "parser tabGetter tabview is null: " + tabConfig.tabGetter);
                    }
                    tabInfoBean.mTabFragment = tabInfoBean.mTabGetter.getFragment();
                    list.add(tabInfoBean);
                    LogUtil.d(TAG, "parser tabGetter finish: " + tabConfig.tabGetter);
                } catch (Exception e) {
                    LogUtil.e(TAG, "parser tab config failed : " + tabConfig.tabGetter , e);
                }
            } else {
                // Configs without a getter class name are left out of the result.
                LogUtil.e(TAG, "tabGetter is null: " + tabConfig.name);
            }
        }
        return list;
    }



}
