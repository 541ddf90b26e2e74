/*
 * Supplies the profile tab's indicator view and its content fragment to the tab framework, and
 * forwards tab entry to that fragment. The fragment is created lazily and then kept, so every
 * getFragment call returns the same instance.
 */
package com.tuya.smart.personal.lighting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.personal.R;
import com.tuya.smart.tab.TuyaTabConfig;

/**
 * The "profile" tab of the home screen (named in assets/tab_config.json): its indicator and the
 * lighting personal centre, which is told when the user enters the tab.
 */
public class PersonalTabGetter extends BaseTabWidget {

    private PersonalCenterFragment mFragment;

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi tabItem = TuyaTabConfig.getInstance().makeTabItem(context);
        tabItem.setTitle(TuyaTabConfig.getInstance().getTitle(context, TuyaTabConfig.PROFILE));
        Drawable customDrawable = TuyaTabConfig.getInstance().getCustomDrawable(context, TuyaTabConfig.PROFILE);
        // A configured custom drawable wins; otherwise the built-in normal and selected icons are
        // used, tinted with the configured colours.
        if (customDrawable != null) {
            tabItem.setIconDrawable(customDrawable);
        } else {
            tabItem.setIconDrawable(R.drawable.personal_tab_normal, R.drawable.personal_tab_selected);
            tabItem.setIconColorFilter(TuyaTabConfig.getInstance().getIconNormalColor(), TuyaTabConfig.getInstance().getIconSelectedColor());
        }
        return tabItem.getContentView();
    }

    @Override
    public Fragment getFragment() {
        if (mFragment == null) {
            mFragment = PersonalCenterFragment.Companion.newInstance();
        }
        return mFragment;
    }

    @Override
    public void onEnter() {
        // Entry is ignored until the fragment exists and is attached, so onEnter never reaches a
        // detached fragment.
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.onEnter();
        }
    }
}
