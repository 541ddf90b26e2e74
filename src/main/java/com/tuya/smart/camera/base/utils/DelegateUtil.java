/*
 * Static factories for the rows of the camera settings lists, one per row kind. Each passes its
 * arguments unchanged to that row's constructor and returns the new row. Callers choose the
 * factory for each row they need and collect the results into the list a settings page shows.
 * Every row kind takes a string id as its first argument.
 */
package com.tuya.smart.camera.base.utils;

import com.tuya.smart.camera.uiview.adapter.item.ButtonItem;
import com.tuya.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.ClickItem;
import com.tuya.smart.camera.uiview.adapter.item.GridListItem;
import com.tuya.smart.camera.uiview.adapter.item.MainTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.camera.uiview.adapter.item.TextItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;

import java.util.List;

/**
 * Builds the rows of the camera settings lists.
 */
public class DelegateUtil {

    /**
     * A row with a title, a subtitle, a check status and an optional arrow. The values go to the
     * constructor in the same order they arrive, locate included.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status, boolean showArrow) {
        return new CheckClickItem(id, title, subTitle, locate, status, showArrow);
    }

    public static SwitchItem generateSwitchItem(String id, String title, NormaItem.LOCATE locate, boolean open) {
        return new SwitchItem(id, title, locate, open);
    }

    public static TitleItem generateTitleItem(String id, String title) {
        return new TitleItem(id, title);
    }

    public static MainTitleItem generateMainTitleItem(String id, String title) {
        return new MainTitleItem(id, title);
    }

    /**
     * Overload without a description. It builds the same row as the five-argument form, with
     * describe set to null.
     */
    public static CheckItem generateCheckItem(String id, String title, NormaItem.LOCATE locate, boolean checked) {
        return new CheckItem(id, title, null, locate, checked);
    }

    public static CheckItem generateCheckItem(String id, String title, String describe, NormaItem.LOCATE locate, boolean checked) {
        return new CheckItem(id, title, describe, locate, checked);
    }

    public static ButtonItem generateButtonItem(String id, String btText) {
        return new ButtonItem(id, btText);
    }

    /**
     * The status and the clickable flag go to the row as given. Nothing here checks one against
     * the other.
     */
    public static ButtonMessageItem generateButtonMessageItem(String id, String title, String message, NormaItem.LOCATE locate,
                                                              ButtonMessageItem.CHECK_STATUS status, boolean clickable) {
        return new ButtonMessageItem(id, title, message, locate, status, clickable);
    }

    public static TextItem generateTextItem(String id, String title) {
        return new TextItem(id, title);
    }

    /**
     * The progress is passed on as is, with no range enforced here. The same holds for the titled
     * seek bar below.
     */
    public static SeekBarItem generateSeekBarItem(String id, int progress) {
        return new SeekBarItem(id, progress);
    }

    public static SeekBarWithTitleItem generateSeekBarWithTitleItem(String id, String title, int progress) {
        return new SeekBarWithTitleItem(id, title, progress);
    }

    /**
     * The icon URL is handed over without being checked, so the row itself decides what an empty
     * or null URL shows.
     */
    public static ClickItem generateClickItem(String id, String title, String subTitle, String iconUrl, NormaItem.LOCATE locate, boolean showArrow) {
        return new ClickItem(id, title, subTitle, iconUrl, locate, showArrow);
    }

    /**
     * This method hands the list to the row without copying it. Later changes made through the
     * caller's reference reach the same list object.
     */
    public static GridListItem generateGridListItem(String id, List<ThirdControlBean> list) {
        return new GridListItem(id, list);
    }
}
