/*
 * Hosts a ScrollViewPager whose pages ContentViewPagerAdapter builds lazily, one content manager
 * per bean, cached in managerHashMap by page position. The constructor numbers each bean's view
 * bean with its index and creates the adapter through the overridable adapterInit. It then wires
 * page-change callbacks that update the close arrow. getContentView stores the dialog so the arrow
 * can dismiss it. getData forwards to the manager of the current page, and onDestroy destroys
 * every cached manager before clearing its own context reference.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * The body of a tabbed dialog: one page a bean, each page built by the content manager of its
 * type; the dialog's value is the value of the page shown.
 */
public class ContentViewpagerManager extends IContentManager {

    /**
     * Maps page position to the content manager built for it. contentManagerInit fills it as the
     * adapter instantiates pages; getData, resetCountDown and onDestroy read it.
     */
    protected HashMap<Integer, IContentManager> managerHashMap = new HashMap<>();
    protected ContentViewPagerAdapter adapter;
    private ScrollViewPager viewpager;
    private View ivArrow;
    private Dialog mDialog;
    private final List<ContentViewPagerBean> beans;
    private final IDialogListener listener;
    private final NumberPicker.Formatter formatter;
    private final boolean isShowLeftMark;
    /**
     * The page whose manager contentManagerInit registers next.
     */
    int initPosition;

    public ContentViewpagerManager(Context context, List<ContentViewPagerBean> data, boolean isShowLeftMark, IDialogListener listener) {
        this(context, data, isShowLeftMark, listener, null);
    }

    public ContentViewpagerManager(Context context, List<ContentViewPagerBean> data, boolean isShowLeftMark, IDialogListener listener, NumberPicker.Formatter formatter) {
        this(context, data, isShowLeftMark, listener, formatter, false);
    }

    public ContentViewpagerManager(Context context, List<ContentViewPagerBean> data, boolean isShowLeftMark, IDialogListener listener, NumberPicker.Formatter formatter, boolean isShowDivider) {
        // No root view is passed, so the view pager layout is always inflated here.
        super(context, R.layout.uipsecs_layout_family_dialog_content_viewpager, null);
        this.beans = data;
        this.listener = listener;
        this.formatter = formatter;
        this.isShowLeftMark = isShowLeftMark;
        mContentView.findViewById(R.id.v_divider).setVisibility(isShowDivider ? View.VISIBLE : View.GONE);
        initView();
    }

    private void initView() {
        // Each view bean is given its own index in the list, so a bean knows which page it belongs
        // to.
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).getContentTypeViewBean().setPosition(i);
        }
        viewpager = (ScrollViewPager) mContentView.findViewById(R.id.viewpager);
        ivArrow = mContentView.findViewById(R.id.ivArrow);
        // adapterInit runs before setAdapter, so an overriding subclass can supply its own adapter
        // in time.
        adapterInit();
        // A limit equal to the page count keeps every page alive off screen, so each page is
        // instantiated once. Example: with 3 pages and limit 3, every page stays retained. With an
        // empty list the limit is 1.
        viewpager.setOffscreenPageLimit(Math.max(1, beans.size()));
        viewpager.setAdapter(adapter);
        // The page listener is added only after this, so the arrow for page 0 is set here by hand.
        showArrow(0);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ContentViewpagerManager.this.onPageScrolled();
            }

            @Override
            public void onPageSelected(int position) {
                ContentViewpagerManager.this.onPageSelected(position);
            }
        });
        ViewUtil.preventRepeatedClick(ivArrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The dialog is known only after getContentView(dialog) has run; before that the
                // click does nothing beyond tracking.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

    protected void adapterInit() {
        adapter = new ContentViewPagerAdapter(this);
    }

    /**
     * Empty hook, called on every scroll step, for subclasses to override.
     */
    protected void onPageScrolled() {
    }

    protected void onPageSelected(int position) {
        showArrow(position);
    }

    /**
     * The arrow that closes the dialog; a count-down page has none.
     */
    private void showArrow(int position) {
        // An empty bean list gives a null type, which is not a count-down, so the arrow then
        // follows isShowLeftMark alone. Example: isShowLeftMark true on a TYPE_COUNT_DOWN_HM page
        // gives GONE.
        ContentTypeEnum type = beans.isEmpty() ? null : beans.get(position).getContentType();
        boolean countDown = type == ContentTypeEnum.TYPE_COUNT_DOWN || type == ContentTypeEnum.TYPE_COUNT_DOWN_HM;
        ivArrow.setVisibility(isShowLeftMark && !countDown ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the count-down of the page at position to the given seconds.
     */
    public void resetCountDown(int position, int time) {
        ((ContentTypeCountDownBean) beans.get(position).getContentTypeViewBean()).setTime(time);
        // The bean is updated even when the page is not built yet. A built number-picker manager
        // is also given the new time so its shown value follows.
        IContentManager manager = managerHashMap.get(position);
        if (manager instanceof ContentNumberPickerManager) {
            ((ContentNumberPickerManager) manager).resetCountDown(time);
        }
    }

    /**
     * Registers the manager built for the page being instantiated.
     */
    public void contentManagerInit(IContentManager manager) {
        // Relies on the adapter having set initPosition just before. A second call for the same
        // position replaces the earlier manager.
        managerHashMap.put(initPosition, manager);
    }

    public List<ContentViewPagerBean> getBeans() {
        return beans;
    }

    public WeakReference<Context> getActivityWeakReference() {
        return activityWeakReference;
    }

    public IDialogListener getListener() {
        return listener;
    }

    public NumberPicker.Formatter getFormatter() {
        return formatter;
    }

    public ScrollViewPager getViewpager() {
        return viewpager;
    }

    @Override
    public View getContentView(Dialog dialog) {
        // Keeps the dialog for the arrow's click; a null dialog makes that click do nothing.
        mDialog = dialog;
        return mContentView;
    }

    @Override
    public Object getData() {
        // Only the current page counts. With no manager for it, for example before the page is
        // built, the result is null rather than the base class's "".
        IContentManager manager = managerHashMap.get(viewpager.getCurrentItem());
        return manager == null ? null : manager.getData();
    }

    @Override
    public void onDestroy() {
        // Destroys every built page manager first; super then clears this manager's own context
        // reference.
        for (IContentManager manager : managerHashMap.values()) {
            manager.onDestroy();
        }
        super.onDestroy();
    }
}
