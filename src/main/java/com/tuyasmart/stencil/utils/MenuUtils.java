/*
 * Copies each configured menu item, field by field, into a new MenuBean that keeps the source item
 * as its data, and joins several groups into one flat list with no separator rows between them.
 */
package com.tuyasmart.stencil.utils;

import android.text.TextUtils;

import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns menu items as configured (IMenuBean) into the rows a menu list shows (MenuBean).
 */
public class MenuUtils {

    /** The groups one after another, in order. */
    public static ArrayList<MenuBean> IMenuBeansChangeToMenuBeans(List<? extends List<IMenuBean>> groups) {
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        // Groups are appended in order, so groups of 2 and 3 items give a list of 5 with the first
        // group's rows at positions 0 and 1.
        for (List<IMenuBean> group : groups) {
            menuBeans.addAll(IMenuBeansChangeToMenuBeen(group));
        }
        return menuBeans;
    }

    public static ArrayList<MenuBean> IMenuBeansChangeToMenuBeen(List<IMenuBean> items) {
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        for (IMenuBean item : items) {
            menuBeans.add(toMenuBean(item));
        }
        return menuBeans;
    }

    private static MenuBean toMenuBean(IMenuBean from) {
        MenuBean menuBean = new MenuBean();
        // The configured item itself is kept, so whoever handles a click on the row can get back
        // to it.
        menuBean.setData(from);
        menuBean.setTag(from.getTag());
        menuBean.setTitle(from.getTitle());
        // An empty or null subtitle is not set, so the MenuBean keeps whatever subtitle it was
        // created with.
        if (!TextUtils.isEmpty(from.getSubTitle())) {
            menuBean.setSubTitle(from.getSubTitle());
        }
        menuBean.setIcon(from.getIcon());
        menuBean.setIconResId(from.getIconResId());
        menuBean.setBigIconResId(from.getBigIconResId());
        menuBean.setUri(from.getTarget());
        menuBean.setEventName(from.getEventName());
        menuBean.setSwitchMode(from.getSwitchMode());
        menuBean.setTitleSize(from.getTitleSize());
        menuBean.setTitleColor(from.getTitleColor());
        menuBean.setSubTitleColor(from.getSubTitleColor());
        menuBean.setItemContentDesc(from.getItemContentDesc());
        menuBean.setSubTitleContentDesc(from.getSubTitleContentDesc());
        menuBean.setSwitchBtnContentDesc(from.getSwitchBtnContentDesc());
        menuBean.setNeedShowRedDot(from.isNeedShowRedDot());
        return menuBean;
    }
}
