/*
 * Serves the pages of a ContentViewpagerManager to a ViewPager, reading the page count, titles and
 * icon text from the manager's bean list. The first time a position is instantiated,
 * instantiateItem writes that position into the manager's initPosition, and contentManagerInit
 * builds the content manager for the page's type. The manager then stores it in managerHashMap
 * under initPosition. Later calls for the same position reuse the stored manager's view, so each
 * page's manager is built at most once.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.uispecs.component.dialog.bean.AbsContentTypeViewBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.shortcutview.ContentProgressManager;
import com.tuya.smart.uispecs.component.shortcutview.ContentSwitchManager;
import com.tuya.smart.uispecs.component.tab.ImageTabPagerAdapter;

/**
 * Builds each page of a ContentViewpagerManager once, with the content manager of its type.
 */
public class ContentViewPagerAdapter extends ImageTabPagerAdapter {

    protected ContentViewpagerManager contentViewpagerManager;

    public ContentViewPagerAdapter(ContentViewpagerManager manager) {
        this.contentViewpagerManager = manager;
    }

    /**
     * Picks the manager by the page's content type, not by the bean's class, so each cast needs
     * the bean to match its page type. The number picker and both count-down types share
     * ContentNumberPickerManager, which is also given the type and the formatter. The light types
     * and any other type reach the exception.
     */
    protected void contentManagerInit(AbsContentTypeViewBean bean, int position) {
        ContentViewPagerBean page = contentViewpagerManager.getBeans().get(position);
        Context context = contentViewpagerManager.getActivityWeakReference().get();
        IDialogListener listener = contentViewpagerManager.getListener();
        switch (page.getContentType()) {
            case TYPE_SINGLECHOOSE:
                contentViewpagerManager.contentManagerInit(new ContentSingleChoiceManger(context, (ContentTypeSingleChooseBean) bean, listener));
                break;
            case TYPE_SEEKBAR:
                contentViewpagerManager.contentManagerInit(new ContentProgressManager(context, (ContentTypeSeekBarBean) bean, listener));
                break;
            case TYPE_SWITCH:
                contentViewpagerManager.contentManagerInit(new ContentSwitchManager(context, (ContentTypeSwitchBean) bean, listener));
                break;
            case TYPE_NUMBERPICKER:
            case TYPE_COUNT_DOWN:
            case TYPE_COUNT_DOWN_HM:
                contentViewpagerManager.contentManagerInit(new ContentNumberPickerManager(context, bean, page.getContentType(),
                        listener, contentViewpagerManager.getFormatter()));
                break;
            default:
                throw new IllegalArgumentException("no dialog page for " + page.getContentType());
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only a position without a cached manager builds one. initPosition must be set before
        // contentManagerInit, because the manager keys the new entry by it.
        if (!contentViewpagerManager.managerHashMap.containsKey(position)) {
            contentViewpagerManager.initPosition = position;
            contentManagerInit(contentViewpagerManager.getBeans().get(position).getContentTypeViewBean(), position);
        }
        // The page manager is given no dialog (null), and the same cached view is returned each
        // time.
        View view = contentViewpagerManager.managerHashMap.get(position).getContentView(null);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return contentViewpagerManager.getBeans().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view, so a view matches only the object that
        // instantiateItem returned for it.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return contentViewpagerManager.getBeans().get(position).getTitle();
    }

    @Override
    public Spanned getPageImage(int position) {
        return contentViewpagerManager.getBeans().get(position).getIconFont();
    }
}
