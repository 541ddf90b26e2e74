/*
 * Provides the monitor tab's indicator view and fragment. The icon uses drawables found by name in
 * the host package when both exist. Otherwise it falls back to bundled drawables tinted with the
 * tab config's normal and selected colors.
 */
package com.tuya.smart.lighting.monitor.tab;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.lighting.monitor.api.AbsLightingMonitorService;
import com.tuya.smart.lighting.monitor.ui.view.LightingMonitorFragment;
import com.tuya.smart.tab.TabUtils;
import com.tuya.smart.tab.TuyaTabConfig;

/**
 * 监控Tab Tab CallBack class
 */
public class LightingMonitorServiceImpl extends AbsLightingMonitorService {
    /**
     * Created once when the service is built, so getFragment returns the same instance on every
     * call.
     */
    private Fragment fragment = LightingMonitorFragment.Companion.newInstance();

    private static final String MONITOR_NORMAL = "tabconfig_ty_nav_monitor_normal";
    private static final String MONITOR_SELECTED = "tabconfig_ty_nav_monitor_selected";

    @Override
    public View getIndicatorView(Context context) {
        Context mContext = context;
        ITabItemUi mTabUi = TuyaTabConfig.getInstance().makeTabItem(context);
        mTabUi.setTitle(context.getResources().getString(R.string.cl_tab_monitor));
        StateListDrawable drawable = null;
        // Both names must resolve (non-zero) for the host-supplied drawables to be used. If either
        // is 0, the tinted fallback is used.
        int normalId = getResId(mContext, "drawable", MONITOR_NORMAL);
        int selectId = getResId(mContext, "drawable", MONITOR_SELECTED);
        if (normalId != 0 && selectId != 0) {
            drawable = TabUtils.makeTabDrawable(mContext, normalId, selectId);
        }
        if (drawable == null) {
            mTabUi.setIconDrawable(TabUtils.makeTabDrawable(mContext,
                    R.drawable.monitor_tab_normal,
                    R.drawable.monitor_tab_selected));
            // The color filter applies only to the bundled fallback icons, leaving host-supplied
            // drawables untinted.
            mTabUi.setIconColorFilter(TuyaTabConfig.getInstance().getIconNormalColor(), TuyaTabConfig.getInstance().getIconSelectedColor());
        } else {
            mTabUi.setIconDrawable(drawable);
        }

        return mTabUi.getContentView();
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    /**
     * getIdentifier returns 0 when no resource matches. Any exception is logged and also returns
     * 0, so callers treat both cases as missing.
     */
    private int getResId(Context context, String type, String name) {
        try {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            LogUtil.e("TuyaTabConfig", "getResId error", e);
            return 0;
        }
    }
}
