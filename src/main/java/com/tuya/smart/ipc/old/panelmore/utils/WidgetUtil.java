/*
 * Builds the night-vision choice menu for the older camera panel. The static method pairs three
 * localized labels with three mode ids by array index and wraps each pair in a PanelMenuBean,
 * returning the list in auto, on, off order. The mode ids are public so that callers can match a
 * selected menu id back to a mode.
 */
package com.tuya.smart.ipc.old.panelmore.utils;

import com.tuya.smart.camera.ui.old.R;
import com.tuyasmart.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

public final class WidgetUtil {

    public static final int SET_NIGHT_MODE_AUTO = 0;
    public static final int SET_NIGHT_MODE_OPEN = 4;
    public static final int SET_NIGHT_MODE_CLOSE = 2;

    private WidgetUtil() {
    }

    /**
     * Returns a new list on each call, so callers may change it freely; for example, the second
     * entry has id SET_NIGHT_MODE_OPEN (4) and the "on" label.
     */
    public static ArrayList<PanelMenuBean> getCameraSetNightModeMenu() {
        ArrayList<PanelMenuBean> panelMenuBeans = new ArrayList<>();
        int[] names = new int[]{R.string.ipc_basic_night_vision_auto,
                R.string.ipc_basic_night_vision_on,
                R.string.ipc_basic_night_vision_off
        };

        // Must stay index-aligned with names and be at least as long, since the loop walks
        // names.length and reads icons[i] for each index.
        int[] icons = new int[]{SET_NIGHT_MODE_AUTO, SET_NIGHT_MODE_OPEN, SET_NIGHT_MODE_CLOSE};

        for (int i = 0; i < names.length; i++) {
            PanelMenuBean menuBean = new PanelMenuBean();
            menuBean.setId(icons[i]);
            menuBean.setStringId(names[i]);
            panelMenuBeans.add(menuBean);
        }
        return panelMenuBeans;
    }
}
