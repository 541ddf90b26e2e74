/*
 * Flattens grouped IMenuBean lists into one list of MenuBean items, copying each source's text,
 * icon, switch, accessibility and title-style fields and also keeping the source bean itself on
 * the item. Both public converters run the same steps. An optional ChangeToMenuBeans callback sees
 * each item after most fields are copied but before the big-icon fields are set. After every group
 * but the last, the newest item gets a middle border, so borders mark the boundaries between
 * groups.
 */
package com.calverex.smart.personal.account.security.plug.util;

import android.text.Html;
import android.text.TextUtils;

import com.calverex.stencil.bean.BorderBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Tools to deal with {@link MenuBean}
 */
public class MenuUtils {
    /**
     * Each input element becomes exactly one MenuBean, in group order and then element order. For
     * example, [[a, b], [c]] yields [A, B, C], where B gets BorderBean.middle() and C keeps its
     * default border. The outer list and every group in it must be non-null.
     */
    public static List<MenuBean> toMenuBeans(List<List<IMenuBean>> beans,
                                             ChangeToMenuBeans aChangeToMenuBeans) {
        List<MenuBean> menuBeans = new ArrayList<>();
        int length = beans.size();
        for (int i = 0; i < length; i++) {
            List<IMenuBean> subBeans = beans.get(i);
            int subSize = subBeans.size();
            for (int j = 0; j < subSize; j++) {
                IMenuBean menuBeanFrom = subBeans.get(j);
                MenuBean menuBean = new MenuBean();
                // Keeps a reference to the source bean on the item, alongside the fields copied
                // from it below.
                menuBean.setData(menuBeanFrom);
                menuBean.setTag(menuBeanFrom.getTag());
                menuBean.setTitle(menuBeanFrom.getTitle());
                // The subtitle is only set when it is non-empty, and it is parsed as HTML into
                // styled text. A null or empty subtitle leaves the MenuBean's own default in
                // place.
                if (!TextUtils.isEmpty(menuBeanFrom.getSubTitle())) {
                    menuBean.setSubTitle(Html.fromHtml(menuBeanFrom.getSubTitle()));
                }
                menuBean.setSwitchSubTitle(menuBeanFrom.getSwitchSubTitle());
                menuBean.setIcon(menuBeanFrom.getIcon());
                menuBean.setIconResId(menuBeanFrom.getIconResId());
                // The source's target is stored as the item's uri.
                menuBean.setUri(menuBeanFrom.getTarget());
                menuBean.setSwitchMode(menuBeanFrom.getSwitchMode());
                menuBean.setSwitchBtnContentDesc(menuBeanFrom.getSwitchBtnContentDesc());
                menuBean.setItemContentDesc(menuBeanFrom.getItemContentDesc());
                menuBean.setSubTitleContentDesc(menuBeanFrom.getSubTitleContentDesc());
                menuBean.setTitleSize(menuBeanFrom.getTitleSize());
                menuBean.setTitleColor(menuBeanFrom.getTitleColor());
                // The callback may be null. It runs before the big-icon setters below, so any
                // big-icon values it sets on the MenuBean are overwritten by the source's values.
                if (aChangeToMenuBeans != null) {
                    aChangeToMenuBeans.onBeanConverted(menuBean, menuBeanFrom);
                }
                menuBean.setBigIconResId(menuBeanFrom.getBigIconResId());
                menuBean.setBigIcon(menuBeanFrom.getBigIcon());
                menuBeans.add(menuBean);
            }
            // The size check prevents get(-1) when every group so far was empty. With an empty
            // middle group, as in [[a], [], [b]], item a is given the middle border twice, at i =
            // 0 and at i = 1.
            if (i != length - 1 && menuBeans.size() > 0) {
                menuBeans.get(menuBeans.size() - 1).setBorderBean(BorderBean.middle());
            }
        }
        return menuBeans;
    }

    /**
     * For the same arguments, this gives the same list, borders and callback calls as toMenuBeans.
     */
    public static List<MenuBean> convertToMenuBeans(List<List<IMenuBean>> beans,
                                                    ChangeToMenuBeans aChangeToMenuBeans) {
        List<MenuBean> menuBeans = new ArrayList<>();
        int length = beans.size();
        for (int i = 0; i < length; i++) {
            List<IMenuBean> subBeans = beans.get(i);
            int subSize = subBeans.size();
            for (int j = 0; j < subSize; j++) {
                IMenuBean menuBeanFrom = subBeans.get(j);
                MenuBean menuBean = new MenuBean();
                menuBean.setData(menuBeanFrom);
                menuBean.setTag(menuBeanFrom.getTag());
                menuBean.setTitle(menuBeanFrom.getTitle());
                if (!TextUtils.isEmpty(menuBeanFrom.getSubTitle())) {
                    menuBean.setSubTitle(Html.fromHtml(menuBeanFrom.getSubTitle()));
                }
                menuBean.setSwitchSubTitle(menuBeanFrom.getSwitchSubTitle());
                menuBean.setIcon(menuBeanFrom.getIcon());
                menuBean.setIconResId(menuBeanFrom.getIconResId());
                menuBean.setUri(menuBeanFrom.getTarget());
                menuBean.setSwitchMode(menuBeanFrom.getSwitchMode());
                menuBean.setSwitchBtnContentDesc(menuBeanFrom.getSwitchBtnContentDesc());
                menuBean.setItemContentDesc(menuBeanFrom.getItemContentDesc());
                menuBean.setSubTitleContentDesc(menuBeanFrom.getSubTitleContentDesc());
                menuBean.setTitleSize(menuBeanFrom.getTitleSize());
                menuBean.setTitleColor(menuBeanFrom.getTitleColor());
                if (aChangeToMenuBeans != null) {
                    aChangeToMenuBeans.onBeanConverted(menuBean, menuBeanFrom);
                }
                menuBean.setBigIconResId(menuBeanFrom.getBigIconResId());
                menuBean.setBigIcon(menuBeanFrom.getBigIcon());
                menuBeans.add(menuBean);
            }
            if (i != length - 1 && menuBeans.size() > 0) {
                menuBeans.get(menuBeans.size() - 1).setBorderBean(BorderBean.middle());
            }
        }
        return menuBeans;
    }

    /**
     * A private constructor prevents instances; the class is used only through its static methods.
     */
    private MenuUtils() {
    }

    /**
     * Called once per converted item, with the new MenuBean and the IMenuBean it was built from.
     */
    public interface ChangeToMenuBeans {
        /**
         * on bean converted.
         *
         * @param aMenuBean converted to menu bean
         * @param aFrom     from iMenu bean
         */
        void onBeanConverted(MenuBean aMenuBean, IMenuBean aFrom);
    }
}
