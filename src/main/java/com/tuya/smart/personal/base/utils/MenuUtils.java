package com.tuya.smart.personal.base.utils;

import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal centre's menus turned into rows (through the stencil's MenuUtils), each row then
 * handed with its configured item to the caller's ChangeToMenuBeans, when there is one.
 */
public class MenuUtils {

    /** The menu built from configList.json. */
    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<? extends List<IMenuBean>> groups, ChangeToMenuBeans change) {
        return change(groups, change);
    }

    /** The personal centre's own coded menu. */
    public static List<MenuBean> IPersonalMenuBeansChangeToMenuBeans(List<? extends List<IMenuBean>> groups, ChangeToMenuBeans change) {
        return change(groups, change);
    }

    private static List<MenuBean> change(List<? extends List<IMenuBean>> groups, ChangeToMenuBeans change) {
        if (groups == null) {
            return new ArrayList<>();
        }
        ArrayList<MenuBean> menuBeans = com.tuyasmart.stencil.utils.MenuUtils.IMenuBeansChangeToMenuBeans(groups);
        if (change != null) {
            for (MenuBean menuBean : menuBeans) {
                change.change(menuBean, menuBean.getData());
            }
        }
        return menuBeans;
    }

    public interface ChangeToMenuBeans {
        void change(MenuBean menuBean, IMenuBean iMenuBean);
    }
}
