/*
 * ContentViewpagerManager variant for the shortcut panel. It installs
 * ShortcutContentViewPagerAdapter so that pages get managers that can be updated. It adds setData,
 * which pushes a data point value to the page at a given index. The page scroll and selection
 * hooks are overridden to do nothing.
 */
package com.tuya.smart.uispecs.component.shortcutview;

import android.content.Context;

import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

/**
 *  快捷面板 viewpager 页面，ui控制逻辑,支持快捷面板设置状态
 *
 */
public class ShortcutContentViewpagerManager extends ContentViewpagerManager {
    public ShortcutContentViewpagerManager(Context context, List<ContentViewPagerBean> data, boolean isShowLeftMark, IDialogListener listener) {
        super(context, data, isShowLeftMark, listener);
    }

    public ShortcutContentViewpagerManager(Context context, List<ContentViewPagerBean> data, boolean isShowLeftMark, IDialogListener listener, NumberPicker.Formatter formatter) {
        super(context, data, isShowLeftMark, listener, formatter);
    }

    public ShortcutContentViewpagerManager(Context context, List<ContentViewPagerBean> data, boolean isShowLeftMark, IDialogListener listener, NumberPicker.Formatter formatter, boolean isShowDivider) {
        super(context, data, isShowLeftMark, listener, formatter, isShowDivider);
    }

    /**
     * 设置对应的dp状态值
     */
    public void setData(int index, Object data, IDpParseBean dpBean) {
        // Indexes with no manager yet, or whose manager is not an IShortcutUpdator, are skipped
        // silently. Any exception from the update is caught and only printed, so it never reaches
        // the caller.
        try {
            if (managerHashMap.containsKey(index) && managerHashMap.get(index) instanceof IShortcutUpdator) {
                ((IShortcutUpdator) managerHashMap.get(index)).setData(data, dpBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty override: nothing happens on page scroll or page selection.
     */
    @Override
    protected void onPageScrolled() {

    }

    @Override
    protected void onPageSelected(int position) {

    }

    /**
     * Supplies the shortcut adapter, which creates the IShortcutUpdator managers that setData
     * looks up.
     */
    @Override
    protected void adapterInit() {
        adapter = new ShortcutContentViewPagerAdapter(this);
    }

}
