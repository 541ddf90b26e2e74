/*
 * Holds one shared bottom-tab configuration: per-tab title resource ids, per-tab icon pairs, icon
 * and title colors, a switch-animation flag, a config file name and an item style. getTitle and
 * getCustomDrawable read the maps handed to initTitle and initDrawable, so those calls must come
 * first for custom values to apply. Without them, titles come back empty and icons fall back to
 * drawables looked up by conventional names in the app package. getNavBar and makeTabItem first
 * ask an AbsTabStyleService found through MicroContext, then fall back to FamilyNavBar and the
 * built-in item views. Only instance creation is synchronized; the setters and getters are not.
 */
package com.tuya.smart.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.util.Pair;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.tab.bar.AbsTabStyleService;
import com.tuya.smart.api.tab.bar.INavBar;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.appshell.narbar.FamilyNavBar;
import com.tuya.smart.tab.widget.IconTabItemView;
import com.tuya.smart.tab.widget.MixedTabItemView;

import java.util.Map;

public class TuyaTabConfig {

    public static final String HOME = "home";
    public static final String MALL = "mall";
    public static final String SCENE = "scene";
    public static final String PROFILE = "profile";

    private static final String HOME_NORMAL = "tabconfig_ty_nav_home_normal";
    private static final String HOME_SELECTED = "tabconfig_ty_nav_home_selected";

    private static final String MALL_NORMAL = "tabconfig_ty_nav_mall_normal";
    private static final String MALL_SELECTED = "tabconfig_ty_nav_mall_selected";

    private static final String SCENE_NORMAL = "tabconfig_ty_nav_scene_normal";
    private static final String SCENE_SELECTED = "tabconfig_ty_nav_scene_selected";

    private static final String PROFILE_NORMAL = "tabconfig_ty_nav_profile_normal";
    private static final String PROFILE_SELECTED = "tabconfig_ty_nav_profile_selected";

    /**
     * volatile lets the double-checked locking in getInstance work, so another thread never reads
     * a partly constructed instance.
     */
    private static volatile TuyaTabConfig sTabConfig;

    /**
     * Keyed by tab type; getCustomDrawable passes second as the normal drawable and first as the
     * selected one.
     */
    private Map<String, Pair<Integer, Integer>> drawablesMap;

    private Map<String, Integer> titleResIdMap;

    private int iconNormalColor;
    private int iconSelectedColor;
    private int titleNormalColor;
    private int titleSelectedColor;

    private boolean showTabSwitchAnimation = false;

    /**
     * Default name, returned until setTabConfigFile replaces it.
     */
    private String tabConfigName = "tab_config.json";

    private String tabStyle;

    private TuyaTabConfig() {
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two racing threads from each creating one.
     */
    public static TuyaTabConfig getInstance() {
        if (sTabConfig == null) {
            synchronized (TuyaTabConfig.class) {
                if (sTabConfig == null) {
                    sTabConfig = new TuyaTabConfig();
                }
            }
        }
        return sTabConfig;
    }

    public void setTabConfigFile(String tabConfigFile) {
        tabConfigName = tabConfigFile;
    }

    public String getTabConfigFile() {
        return tabConfigName;
    }

    public void initTitle(Map<String, Integer> titleMap) {
        this.titleResIdMap = titleMap;
    }

    public void initTitleColor(int titleNormalColor, int titleSelectedColor) {
        this.titleNormalColor = titleNormalColor;
        this.titleSelectedColor = titleSelectedColor;
    }

    /**
     * An unselected view matches the first spec and gets titleNormalColor, a selected view matches
     * the second and gets titleSelectedColor; both are 0 until initTitleColor is called.
     */
    public ColorStateList getTitleColor(Context context) {
        int[][] states = new int[][]{new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}};
        int[] colors = new int[]{titleNormalColor, titleSelectedColor};
        return new ColorStateList(states, colors);
    }

    /**
     * Returns the string for the mapped resource id; if the map was never set or has no entry for
     * tabType, it logs a warning and returns "".
     */
    public String getTitle(Context context, String tabType) {
        if (titleResIdMap != null) {
            if (titleResIdMap.get(tabType) != null) {
                return context.getString(titleResIdMap.get(tabType));
            }
        }

        LogUtil.w("TabConfig", "no default title found: " + tabType);
        return "";
    }

    public void initDrawable(Map<String, Pair<Integer, Integer>> drawablesMap) {
        this.drawablesMap = drawablesMap;
    }

    public void initDrawableColor(int normalColor, int selectedColor) {
        iconNormalColor = normalColor;
        iconSelectedColor = selectedColor;
    }

    public int getIconNormalColor() {
        return iconNormalColor;
    }

    public int getIconSelectedColor() {
        return iconSelectedColor;
    }

    /**
     * A custom pair wins only when the map has an entry with both ids non-null. Otherwise the four
     * known tab keys map to drawable names resolved at runtime. Any other key leaves both ids at 0
     * and yields null. For example, "scene" with no custom pair looks up both SCENE names, and if
     * either is missing from the package the result is null.
     */
    public Drawable getCustomDrawable(Context context, String rootType) {
        if (drawablesMap != null) {
            Pair<Integer, Integer> drawablePair = drawablesMap.get(rootType);
            if (drawablePair != null && drawablePair.first != null && drawablePair.second != null) {
                return TabUtils.makeTabDrawable(context, drawablePair.second, drawablePair.first);
            }
        }

        Drawable drawable;
        int normalDrawableResId = 0;
        int selectedDrawableResId = 0;
        switch (rootType) {
            case HOME:
                normalDrawableResId = getResId(context, "drawable", HOME_NORMAL);
                selectedDrawableResId = getResId(context, "drawable", HOME_SELECTED);
                break;
            case SCENE:
                normalDrawableResId = getResId(context, "drawable", SCENE_NORMAL);
                selectedDrawableResId = getResId(context, "drawable", SCENE_SELECTED);
                break;
            case MALL:
                normalDrawableResId = getResId(context, "drawable", MALL_NORMAL);
                selectedDrawableResId = getResId(context, "drawable", MALL_SELECTED);
                break;
            case PROFILE:
                normalDrawableResId = getResId(context, "drawable", PROFILE_NORMAL);
                selectedDrawableResId = getResId(context, "drawable", PROFILE_SELECTED);
                break;
        }

        // Both states must resolve, since getResId reports a missing resource as 0.
        if (normalDrawableResId != 0 && selectedDrawableResId != 0) {
            drawable = TabUtils.makeTabDrawable(context, normalDrawableResId, selectedDrawableResId);
        } else {
            drawable = null;
            LogUtil.d("TabConfig", "no cuntom drawable found: " + rootType);
        }

        return drawable;
    }

    public boolean isShowTabSwitchAnimation() {
        return showTabSwitchAnimation;
    }

    public void setShowTabSwitchAnimation(boolean showTabSwitchAnimation) {
        this.showTabSwitchAnimation = showTabSwitchAnimation;
    }

    /**
     * A nav bar from the style service is used when one is registered and returns non-null;
     * otherwise a new FamilyNavBar is built on each call.
     */
    public INavBar getNavBar() {
        AbsTabStyleService service = (AbsTabStyleService) MicroContext.findServiceByInterface(AbsTabStyleService.class.getName());
        INavBar navBar = service != null ? service.getNavBar() : null;
        if (navBar == null) {
            navBar = new FamilyNavBar();
        }
        return navBar;
    }

    public void setIconTabStyle(String tabStyle) {
        this.tabStyle = tabStyle;
    }

    /**
     * The service's own item UI wins. When it gives none, the service's getTabStyle overwrites
     * tabStyle, replacing any value from setIconTabStyle. Only "icon_style" selects
     * IconTabItemView; any other value, null included, gives MixedTabItemView.
     */
    public ITabItemUi makeTabItem(Context context) {
        AbsTabStyleService service = (AbsTabStyleService) MicroContext.findServiceByInterface(AbsTabStyleService.class.getName());
        if (service != null) {
            ITabItemUi tabItemUi = service.getTabItemUi(context);
            if (tabItemUi != null) {
                LogUtil.d("TabConfig", "get custom tabItemUi: " + tabItemUi);
                return tabItemUi;
            } else {
                tabStyle = service.getTabStyle();
                LogUtil.d("TabConfig", "get custom style: " + tabStyle);
            }
        }
        if ("icon_style".equals(tabStyle)) {
            return new IconTabItemView(context);
        }
        return new MixedTabItemView(context);
    }

    /**
     * getIdentifier returns 0 for a name it cannot find, and exceptions are also mapped to 0, so
     * callers treat 0 as "no resource".
     */
    private int getResId(Context context, String type, String resName) {
        try {
            return context.getResources().getIdentifier(resName, type, context.getPackageName());
        } catch (Exception e) {
            LogUtil.e("TuyaTabConfig", "getResId error", e);
            return 0;
        }
    }
}
