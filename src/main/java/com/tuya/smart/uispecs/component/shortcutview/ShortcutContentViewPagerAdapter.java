/*
 * ViewPager adapter for the shortcut panel. It builds updatable content managers for seek-bar,
 * switch and single-choice pages, and leaves every other content type to the base adapter. Each
 * manager gets the activity from the owning ContentViewpagerManager's weak reference, plus its
 * listener, and is handed back through contentManagerInit.
 */
package com.tuya.smart.uispecs.component.shortcutview;

import com.tuya.smart.uispecs.component.dialog.ContentViewPagerAdapter;
import com.tuya.smart.uispecs.component.dialog.ContentViewpagerManager;
import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;

/**
 * 快捷面板 需要设置点位的viewpager
 */

public class ShortcutContentViewPagerAdapter extends ContentViewPagerAdapter {


    public ShortcutContentViewPagerAdapter(ContentViewpagerManager manager) {
        super(manager);
    }

    @Override
    protected void contentManagerInit(AbsContentTypeViewBean bean, int position ) {
       // The type is read from the manager's bean list at this position, while the cast applies to
       // the bean argument. Both must therefore describe the same page.
       switch (contentViewpagerManager.getBeans().get(position).getContentType()) {
           case TYPE_SEEKBAR:
               ContentTypeSeekBarBean seekBarBean = (ContentTypeSeekBarBean) bean;

               contentViewpagerManager.contentManagerInit(
                       new ContentProgressManager(contentViewpagerManager.getActivityWeakReference().get(),seekBarBean, contentViewpagerManager.getListener()));
               break;
           case TYPE_SWITCH:
               ContentTypeSwitchBean switchBean = (ContentTypeSwitchBean) bean;

               contentViewpagerManager.contentManagerInit(
                       new ContentSwitchManager(contentViewpagerManager.getActivityWeakReference().get(), switchBean, contentViewpagerManager.getListener()));
               break;
           case TYPE_SINGLECHOOSE:
               ContentTypeSingleChooseBean chooseBean = (ContentTypeSingleChooseBean) bean;

               contentViewpagerManager.contentManagerInit(
                       new ShortcutContentSingleChoiceManger(contentViewpagerManager.getActivityWeakReference().get(), chooseBean, contentViewpagerManager.getListener()));
               break;
           default:
               super.contentManagerInit(bean, position);
       }

    }

    /**
     * Every page title is an empty string.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
