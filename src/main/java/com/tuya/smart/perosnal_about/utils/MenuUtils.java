package com.tuya.smart.perosnal_about.utils;

import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The about menu's conversion of configured items into rows: the stencil's, one group after
 * another.
 */
public final class MenuUtils {
    private MenuUtils() {
    }

    public static ArrayList<MenuBean> IMenuBeansChangeToMenuBeans(List<? extends List<IMenuBean>> groups) {
        return com.tuyasmart.stencil.utils.MenuUtils.IMenuBeansChangeToMenuBeans(groups);
    }

    /** Adjusts a row once it is converted from its item. */
    public interface ChangeToMenuBeans {
        void change(MenuBean menuBean, IMenuBean iMenuBean);
    }
}
