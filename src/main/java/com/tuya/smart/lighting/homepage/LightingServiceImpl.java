/*
 * Provides the lighting home tab to the tab framework. It builds a tab indicator from the shared
 * tab config, creates the home page fragment, and holds an area id in memory for other callers to
 * set and read.
 */
package com.tuya.smart.lighting.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.api.AbsLightingService;
import com.tuya.smart.lighting.homepage.ui.fragment.LightingHomePageFragment;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingDevPanelActivity;
import com.tuya.smart.lighting.panel.panelmore.activity.LightingGroupPanelActivity;
import com.tuya.smart.tab.TuyaTabConfig;

public class LightingServiceImpl extends AbsLightingService {

    static {
        // Loading the lighting "more" screens makes them the ones that route panel_more opens.
        try {
            Class.forName(LightingDevPanelActivity.class.getName());
            Class.forName(LightingGroupPanelActivity.class.getName());
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Stays -1 until setAreaId is called, and is held only in this field.
     */
    private long mAreaId = -1;

    @Override
    public void onDestroy() {

    }

    @Override
    public View getIndicatorView(Context context) {
        final ITabItemUi tabItem = TuyaTabConfig.getInstance().makeTabItem(context);
        tabItem.setTitle(TuyaTabConfig.getInstance().getTitle(context, "home"));
        Drawable customDrawable = TuyaTabConfig.getInstance().getCustomDrawable(context, "home");
        // A custom drawable for the "home" tab replaces the default icon pair. Only the default
        // icons get the config's normal and selected color filter, so a custom drawable keeps its
        // own colors.
        if (customDrawable != null) {
            tabItem.setIconDrawable(customDrawable);
        } else {
            tabItem.setIconDrawable(R.drawable.home_tab_normal, R.drawable.home_tab_selected);
            tabItem.setIconColorFilter(TuyaTabConfig.getInstance().getIconNormalColor(), TuyaTabConfig.getInstance().getIconSelectedColor());
        }
        return tabItem.getContentView();
    }

    @Override
    public Fragment getFragment() {
        // Returns a new fragment on every call.
        return LightingHomePageFragment.newInstance();
    }


    @Override
    public void setAreaId(long areaId) {
        mAreaId = areaId;
    }

    @Override
    public long getAreaId() {
        return mAreaId;
    }
}
