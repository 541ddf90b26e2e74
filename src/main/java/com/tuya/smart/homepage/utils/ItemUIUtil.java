/*
 * Builds the ordered list the home page shows. Own items come first, then a share tip followed by
 * shared items, and a closing tip always ends the list. It also decides whether an item shows its
 * quick switch.
 */
package com.tuya.smart.homepage.utils;

import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemUIUtil {
    private ItemUIUtil() {

    }

    /**
     * Needs a non-null list. Original order is kept inside each group: [A shared, B, C] gives B,
     * C, share tip, A, last tip; an empty input gives an empty placeholder and the last tip.
     */
    public static List<IHomeUIItem> generateShownData(List<HomeItemUIBean> uiBeans) {
        List<IHomeUIItem> shownData = new ArrayList<>();
        if (!uiBeans.isEmpty()) {
            List<IHomeUIItem> unshared = new ArrayList<>();
            List<IHomeUIItem> shared = new ArrayList<>();
            for (HomeItemUIBean item : uiBeans) {
                if (item.isShared()) {
                    shared.add(item);
                } else {
                    unshared.add(item);
                }
            }
            shownData.addAll(unshared);
            // The share tip is added only when at least one shared item exists.
            if (!shared.isEmpty()) {
                shownData.add(new HomeUIShareTip());
                shownData.addAll(shared);
            }
        } else {
            shownData.add(new HomeUIEmpty());
        }
        shownData.add(new HomeUILastTip());
        return shownData;
    }

    /**
     * A switch shows only when the switch status is nonzero and the item has no monitor bean.
     */
    public static boolean isShowSwitch(HomeItemUIBean bean) {
        return !(bean.getSwitchStatus() == 0) && bean.getMonitorUIBean() == null;
    }
}
