/*
 * Builds click-tracking records for Android views. getViewInfo creates a record holding the time,
 * a slash-separated view path, the view's on-screen centre point and the current page.
 * getViewContent, or the list variants, then fills in a title or image taken from the first text
 * or image found under the view. Each public onTrack method does this capture on the calling
 * thread and then hands the record to a background executor, which waits 500 ms, reads optional
 * business data from a view tag and passes the record to cacheTrackInfo. insertUrl2Db stores a URL
 * in preferences keyed by a view's path, and getViewResName later reads that URL back as the image
 * value for an untagged ImageView.
 */
package com.tuya.android.tracker.core;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;

public final class ViewTracker extends InfoTracker {
    private static final String TAG = "ViewTracker";
    /**
     * Maximum number of characters getLimitText keeps from a TextView's text; longer text is cut
     * to its first 15 characters.
     */
    private static final int TEXT_LIMIT_LENGTH = 15;
    /**
     * Selector values for filterImageViewAndTextView: IMG asks for the first ImageView with a
     * drawable, and TEXT asks for the first TextView with non-empty text.
     */
    private static final int VIEW_TYPE_IMG = 0X0011;
    private static final int VIEW_TYPE_TEXT = 0X0012;
    /**
     * The field is volatile so the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile ViewTracker mInstance;

    private ViewTracker() {
    }

    public static ViewTracker getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (ViewTracker.class) {
                if (mInstance == null) {
                    mInstance = new ViewTracker();
                }
            }
        }
        return mInstance;
    }

    /**
     * 处理view的点击事件,收集埋点数据
     *
     * @param view 点击事件的views
     */
    public void onTrack(final View view) {
        if (view == null) {
            return;
        }
        // Path, point, page, title and image are read here on the caller's thread; only the
        // business-tag lookup and the storing of the record run later on the executor.
        final TrackInfoBean infoBean = getViewInfo(view);
        getViewContent(infoBean, view);
        TrackExecutors.fixedThreads().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits half a second before reading the business tag; an interrupt or other
                    // exception only ends the wait early, and the record is still stored.
                    Thread.sleep(500L);
                } catch (Exception e){
                }
                getBusinessAttr(view, infoBean);
                cacheTrackInfo(infoBean);
            }
        });

    }

    /**
     * 当view有长按事件的时候
     *
     * @param view view
     */
    public void onTrackLongClick(final View view) {
        if (view == null) {
            return;
        }
        final TrackInfoBean infoBean = getViewInfo(view);
        getViewContent(infoBean, view);
        // Replaces the event.click type that getViewInfo sets; every other field is gathered the
        // same way as in onTrack.
        infoBean.setEventType("event.longClick");
        TrackExecutors.fixedThreads().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500L);
                } catch (Exception e){
                }
                getBusinessAttr(view, infoBean);
                cacheTrackInfo(infoBean);
            }
        });
    }

    /**
     * list item on click callback
     *
     * @param view
     * @param index
     */
    public void onTrackListItem(final View view, final int index) {
        if (view == null) {
            return;
        }
        final TrackInfoBean infoBean = getViewInfo(view);
        // Appends the item to the path as Name[index], then takes text and image from the item's
        // subtree.
        getViewContentOfListItem(infoBean, view, index);
        // List and dialog events go through the single-thread executor, while plain clicks and
        // long clicks use the fixed pool.
        TrackExecutors.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500L);
                } catch (Exception e){
                }
                getBusinessAttr(view, infoBean);
                cacheTrackInfo(infoBean);
            }
        });
    }

    /**
     * ExpandableListView child item on click
     *
     * @param view
     * @param groupIndex
     * @param childIndex
     */
    public void onTrackExpandListChildItem(final View view, final int groupIndex, final int childIndex) {
        if (view == null) {
            return;
        }
        final TrackInfoBean infoBean = getViewInfo(view);
        // The path ends with both indexes, e.g. .../ExpandableListView[0]/LinearLayout[2][5] for
        // group 2, child 5.
        appendSelf2ViewPathForExpandListChild(infoBean, view, groupIndex, childIndex);
        getChildViewContent(infoBean, view);
        TrackExecutors.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500L);
                } catch (Exception e){
                }
                getBusinessAttr(view, infoBean);
                cacheTrackInfo(infoBean);
            }
        });

    }

    /**
     * 弹窗统计
     *
     * @param dialog
     * @param which
     */
    public void onTrackDialog(final DialogInterface dialog, int which) {
        if (dialog == null) {
            return;
        }
        Button button = null;
        if (dialog instanceof AlertDialog) {
            // getButton takes the which value passed to the click callback, e.g.
            // DialogInterface.BUTTON_POSITIVE; dialog types other than the two AlertDialog classes
            // produce no record.
            button = ((AlertDialog) dialog).getButton(which);
        } else if (dialog instanceof android.app.AlertDialog) {
            button = ((android.app.AlertDialog) dialog).getButton(which);
        } else {
            return;
        }
        final TrackInfoBean infoBean = getViewInfo(button);
        // Button is a TextView and not a ViewGroup, so the title comes from the button's resource
        // tag name or its own text.
        getViewResName(infoBean, button);
        final Button finalButton = button;
        TrackExecutors.singleThread().execute(new Runnable() {
            @Override
            public void run() {
                // getViewInfo returns null when getButton gave no button, and in that case nothing
                // is stored.
                if (infoBean != null) {
                    // append self
                    String currentPage = infoBean.getCurrentPage();
                    if (!TextUtils.isEmpty(currentPage)) {
                        // Adds the dialog's class name to the page, e.g.
                        // SomeActivity/androidx.appcompat.app.AlertDialog.
                        String self = currentPage + File.separator + dialog.getClass().getName();
                        infoBean.setCurrentPage(self);
                    }
                    try {
                        Thread.sleep(500L);
                    } catch (Exception e){
                    }
                    // 获取自定义业务参数
                    getBusinessAttr(finalButton, infoBean);
                    // 将view的点击事件信息入库
                    cacheTrackInfo(infoBean);
                }
            }
        });

    }


    /**
     * 获取自定义业务参数
     */
    private void getBusinessAttr(final View view, final TrackInfoBean infoBean) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        //获取控件的tag,tag值可存放自定义的业务参数
        int businessTagId = context.getResources().getIdentifier("network_config_track_business", "id", context.getPackageName());
        if (businessTagId > 0 && view.getTag(businessTagId) != null) {
            // The tag object is stored as it is, of whatever type the app placed there.
            infoBean.setBusiness(view.getTag(businessTagId));
        }
    }

    /**
     * 将网络请求url与view path绑定后入库
     *
     * @param url
     * @param view
     */
    public void insertUrl2Db(final String url, final View view) {
        // The path is computed in a runnable posted to the view's message queue; only the
        // preference read and write run on the background pool.
        view.post(new Runnable() {
            @Override
            public void run() {
                final String path = getViewPath2Root(view);
                TrackExecutors.fixedThreads().execute(() -> {
                    if (!TextUtils.isEmpty(url)) {
                        String cacheUrl = PreferencesUtil.getString(path);
                        // Writes only when the stored value differs, so repeating the same URL for
                        // the same path causes no write, and an empty url writes nothing.
                        if (TextUtils.isEmpty(cacheUrl) || !TextUtils.equals(cacheUrl, url)) {
                            PreferencesUtil.set(path, url);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取以根视图为根节点，目标view为叶子结点的view 树
     *
     * @param view 目标view
     * @return 以根视图为根节点，目标view为叶子结点的view 树
     */
    public String getViewPath2Root(View view) {
        // Result is the window prefix followed by segments from the top of the walk down to the
        // view, e.g. prefix + FrameLayout[0]/LinearLayout[1]/TextView[0].
        if (view == null) {
            return null;
        }
        StringBuilder viewPath = new StringBuilder();
        // 添加根节点
        viewPath.append(WindowUtils.getWindowPrefix(view.getRootView()));
        Stack<String> viewWays = new Stack<>();
        // getViewTreePath pushes the view's own segment first and its ancestors after it, so
        // popping yields root-first order.
        getViewTreePath(viewWays, view);
        while (viewWays.iterator().hasNext()) {
            viewPath.append(viewWays.pop());
            // A separator goes only between segments, never after the last one.
            if (!viewWays.empty()) {
                viewPath.append(File.separator);
            }
        }
        return viewPath.toString();
    }

    /**
     * 使用栈结构获取view路径
     *
     * @param stack
     * @param view
     */
    private synchronized void getViewTreePath(Stack<String> stack, View view) {
        // Climbs one parent per recursive call. It stops at a view with no parent, at a direct
        // child of the content frame, or at a view whose parent is not a View. The first two cases
        // push the current view with index 0.
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        final boolean isTop = (parent == null);
        if (isTop) {
            stack.add(getViewIndexFormat(view, 0));
            return;
        }
        // A view whose parent is not a View, such as the top view of a window, adds no segment and
        // ends the walk.
        if (!(view.getParent() instanceof View)) {
            return;
        }
        View parentView = (View) view.getParent();
        if (parentView == null) {
            return;
        }
        // 截止到content
        final boolean isReachContentView = parentView.getId() == android.R.id.content;
        if (isReachContentView) {
            stack.add(getViewIndexFormat(view, 0));
            return;
        }
        // 如果是ListView则各item不添加index；RecyclerView的item添加其在adapter中的位置
        if (parentView instanceof RecyclerView || parentView instanceof AdapterView) {
            if (parentView instanceof RecyclerView) {
                addChildIndexForRecyclerView(stack, parentView, view);
            }
            // 添加parent到链表
            getViewTreePath(stack, parentView);
        } else {
            int childCount = ((ViewGroup) parentView).getChildCount();
            // The index counts only earlier siblings with the same simple class name; for children
            // TextView, ImageView, TextView, the second TextView becomes TextView[1].
            int sameTypeIndex = 0;
            for (int i = 0; i < childCount; i++) {
                View childView = ((ViewGroup) parentView).getChildAt(i);
                if (childView != null) {
                    //  相同种类的view
                    if (childView.getClass().getSimpleName().equals(view.getClass().getSimpleName())) {
                        //找到
                        if (childView.equals(view)) {
                            stack.add(getViewIndexFormat(view, sameTypeIndex));
                            break;
                        }
                        sameTypeIndex++;
                    }
                }
            }
            // 添加parent到链表
            getViewTreePath(stack, parentView);
        }
    }

    private void addChildIndexForRecyclerView(Stack<String> stack, View parentView, View view) {

        try {
            RecyclerView recyclerView = (RecyclerView) parentView;
            // When no adapter position is found, the item is looked up again by the view's centre
            // point.
            int index = recyclerView.getChildAdapterPosition(view);
            // view不是RecyclerView的直接子view时，按坐标查找包含它的子view
            if (index < 0) {
                index = recyclerView.getChildAdapterPosition(getChildOfRecyclerView((ViewGroup) parentView, view));
            }
            L.d(TAG, "----------------parent-------" + parentView + "--view--" + view);
            // A position that is still negative after the fallback is written as it is, e.g.
            // TextView[-1].
            stack.add(getViewIndexFormat(view, index));
        } catch (NullPointerException e){
            // Any exception is logged and no segment is pushed for this view; getViewTreePath
            // still goes on to add the parent.
            L.d(TAG, "-addChildIndexForRecyclerView-npe");
        } catch (Exception e){
            L.d(TAG, "-addChildIndexForRecyclerView-exception-" + e);
        }



    }

    /**
     * 获取RecycleView中包含目标view中心点的子view
     *
     * @param parent
     * @param targetView
     * @return
     */
    private View getChildOfRecyclerView(ViewGroup parent, View targetView) {
        final int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        // Centre of the target in screen coordinates; e.g. a 200x100 view at (40, 300) gives (140,
        // 350).
        final int x = location[0] + targetView.getWidth() / 2;
        final int y = location[1] + targetView.getHeight() / 2;
        final int childCount = parent.getChildCount();
        // Returns the first child whose bounds contain the point, or null when none does.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            if (isPointInView(child, x, y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * 判断坐标点是否在view的区域内
     *
     * @param view
     * @param xPoint
     * @param yPoint
     * @return
     */
    private boolean isPointInView(View view, int xPoint, int yPoint) {
        if (view == null) {
            return false;
        }
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        // Bounds use the measured size and are inclusive on all four edges, so a point on the
        // right or bottom border counts as inside.
        final int maxX = x + view.getMeasuredWidth();
        final int maxY = y + view.getMeasuredHeight();
        return xPoint >= x &&
                xPoint <= maxX &&
                yPoint >= y &&
                yPoint <= maxY;
    }

    /**
     * view: [index]
     *
     * @param view
     * @param index
     * @return
     */
    private String getViewIndexFormat(View view, int index) {
        if (view == null) {
            return "";
        }
        // Simple class name plus index, e.g. TextView[2]; a null view gives an empty segment.
        return view.getClass().getSimpleName() + "[" + index + "]";
    }

    /**
     * 获取view的基本信息:包括点击时间、坐标、页面信息
     *
     * @param view 目标view
     * @return view的基本信息
     */
    private synchronized TrackInfoBean getViewInfo(View view) {
        if (view == null) {
            return null;
        }
        TrackInfoBean infoBean = new TrackInfoBean();
        // Every call builds a new record stamped event.click; callers change the type afterwards
        // where they need to.
        infoBean.setEventTime(System.currentTimeMillis());
        infoBean.setEventType("event.click");
        infoBean.setXpath(getViewPath2Root(view));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        JSONArray jsonArray = new JSONArray();
        // The point is a JSON array of the view's screen centre, e.g. "[140,350]".
        jsonArray.put(location[0] + view.getWidth() / 2);
        jsonArray.put(location[1] + view.getHeight() / 2);
        infoBean.setPoint(jsonArray.toString());
        StringBuilder currentPage = new StringBuilder();
        Context context = view.getContext();
        if (context == null) {
            // Without a context the record carries time, type, path and point, but no current or
            // referrer page.
            return infoBean;
        }
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            currentPage.append(context.getClass().getName());
            // For a FragmentActivity the page is the activity's full class name followed by each
            // fragment whose user-visible hint is true, e.g.
            // com.example.MainActivity/com.example.HomeFragment; for any other context the page
            // comes from PageStackHelper.
            List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
            if (!fragmentList.isEmpty()) {
                for (Fragment fragment : fragmentList) {
                    // 该fragment为该activity的当前显示的fragment
                    if (fragment.getUserVisibleHint()) {
                        currentPage.append(File.separator).append(fragment.getClass().getName());
                    }
                }
            }
        } else {
            currentPage.append(PageStackHelper.getCurrentPage());
        }
        infoBean.setCurrentPage(currentPage.toString());
        // The referrer always comes from PageStackHelper, whatever the context type.
        infoBean.setReferrerPage(PageStackHelper.getReferrerPage());
        return infoBean;
    }

    /**
     * 判断当前view是否包含target元素
     *
     * @param container 当前元素
     * @param target    目标元素
     * @return true 包含
     */
    public synchronized boolean isChildView(ViewGroup container, View target) {
        // 以栈实现的深度搜索
        boolean result = false;
        // Searches depth-first from the container itself, so the result is also true when target
        // is the container; a null container gives false.
        if (container == null) {
            return result;
        }
        ArrayDeque<View> viewArrayDeque = new ArrayDeque<>();
        ViewGroup container1 = container;
        viewArrayDeque.addLast(container1);
        while (!viewArrayDeque.isEmpty()) {
            View item = viewArrayDeque.getLast();
            viewArrayDeque.pollLast();
            if (item instanceof ViewGroup) {
                ViewGroup itemViewGroup = (ViewGroup) item;
                int childCount = itemViewGroup.getChildCount();
                // Children are pushed in reverse so the first child is popped first, which gives
                // left-to-right pre-order.
                for (int i = childCount - 1; i >= 0; i--) {
                    View childView = itemViewGroup.getChildAt(i);
                    if (childView == null) {
                        continue;
                    }
                    viewArrayDeque.addLast(childView);
                }
            }
            // A node's children are queued before it is compared, but the loop ends as soon as the
            // target is popped.
            if (item.equals(target)) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * 收集listItem中点击事件的信息
     *
     * @param infoBean  view基本信息
     * @param view      listItem根view
     * @param itemIndex 位置
     */
    private void getViewContentOfListItem(TrackInfoBean infoBean,
                                          View view,
                                          int itemIndex) {
        appendSelf2ViewPathForList(infoBean, view, itemIndex);
        getChildViewContent(infoBean, view);
    }

    /**
     * 收集view中所包含的image、text信息
     *
     * @param infoBean  view基本信息
     * @param view      目标view
     */
    public void getViewContent(TrackInfoBean infoBean, View view) {
        // RecyclerViews and other ViewGroups both search their subtree for text and image, while a
        // plain view reports only itself.
        if (view instanceof RecyclerView) {
            getChildViewContent(infoBean, view);
        } else if (view instanceof ViewGroup) {
            // 遍历直至找到 image名称、name名称
            getChildViewContent(infoBean, view);
        } else {
            getViewResName(infoBean, view);
        }
    }

    /**
     * 从view中收集image与text的信息
     *
     * @param infoBean
     * @param view
     */
    private void getChildViewContent(TrackInfoBean infoBean, View view) {
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = ((ViewGroup) view);
            // Text and image are searched separately, so the title and the image may come from
            // different descendants; a group with neither leaves both fields unset.
            View textView = filterImageViewAndTextView(viewGroup, VIEW_TYPE_TEXT);
            View imgView = filterImageViewAndTextView(viewGroup, VIEW_TYPE_IMG);
            // 向infoBean中赋值
            getViewResName(infoBean, textView);
            getViewResName(infoBean, imgView);
        } else {
            getViewResName(infoBean, view);
        }
    }

    /**
     * 深度搜索子view，返回第一个有图片的ImageView或有文字的TextView
     *
     * @param viewGroup
     * @param viewType
     */
    private View filterImageViewAndTextView(ViewGroup viewGroup, int viewType) {
        ArrayDeque<View> viewArrayDeque = new ArrayDeque<>();
        ViewGroup container1 = viewGroup;
        // Uses the same reverse-push, depth-first order as isChildView, so the first match in
        // pre-order wins, and the group itself is checked as well.
        viewArrayDeque.addLast(container1);
        while (!viewArrayDeque.isEmpty()) {
            View item = viewArrayDeque.getLast();
            viewArrayDeque.pollLast();
            if (item instanceof ViewGroup) {
                ViewGroup itemViewGroup = (ViewGroup) item;
                int childCount = itemViewGroup.getChildCount();
                for (int i = childCount - 1; i >= 0; i--) {
                    View childView = itemViewGroup.getChildAt(i);
                    viewArrayDeque.addLast(childView);
                }
            }
            if (viewType == VIEW_TYPE_IMG && item instanceof ImageView && ((ImageView) item).getDrawable() != null) {
                return item;
            }
            if (viewType == VIEW_TYPE_TEXT && item instanceof TextView && !TextUtils.isEmpty(((TextView) item).getText())) {
                return item;
            }
        }

        return null;
    }

    /**
     * 若点击事件发生在listItem中则取其自定根view
     * 如：view: [index]
     *
     * @param infoBean
     * @param view
     * @param itemIndex
     */
    private void appendSelf2ViewPathForList(TrackInfoBean infoBean, View view, int itemIndex) {
        // getViewTreePath gives AdapterView children no segment, so the clicked item appears only
        // through this suffix, e.g. .../ListView[0]/LinearLayout[3] for position 3.
        infoBean.setXpath(new StringBuilder(infoBean.getXpath())
                .append(File.separator).append(getViewIndexFormat(view, itemIndex)).toString());
    }

    /**
     * 若点击事件发生在ExpandableListView中则取 父view、子view
     * 如：view[parentIndex][childIndex].
     *
     * @param infoBean
     * @param view
     * @param parentIndex
     * @param childIndex
     */
    private void appendSelf2ViewPathForExpandListChild(TrackInfoBean infoBean,
                                                       View view,
                                                       int parentIndex,
                                                       int childIndex) {
        // Adds both indexes after the item's class name, e.g. LinearLayout[2][5].
        infoBean.setXpath(new StringBuilder(infoBean.getXpath())
                .append(File.separator).append(getViewIndexFormat(view, parentIndex))
                .append("[").append(childIndex).append("]").toString());
    }

    /**
     * 获取View tag的名称
     *
     * @param infoBean 日志信息对象
     * @param view view组件，该处的view可能为textView、imageView
     */
    private synchronized void getViewResName(TrackInfoBean infoBean, View view) {
        // Null views and ViewGroups are skipped, so only leaf views such as text and image views
        // set fields.
        if (view == null || view instanceof ViewGroup) {
            return;
        }
        Context context = view.getContext();
        String resourceName = null;
        // 获取自定义控件的resource_id_tag定义name名称
        int resourceIdTag = context.getResources()
                .getIdentifier("resource_id_tag", "id", context.getPackageName());
        if (resourceIdTag > 0 && view.getTag(resourceIdTag) != null) {
            // The tag is read as an Integer resource id, and its entry name, e.g. btn_ok for
            // R.id.btn_ok, takes priority over the view's content.
            resourceName = context.getResources().getResourceEntryName((Integer) view.getTag(resourceIdTag));
        }
        if (view instanceof TextView) {
            // 先尝试从tag中获取，若tag中未获取到，则在取view中的内容
            if (!TextUtils.isEmpty(resourceName)) {
                infoBean.setTitle(resourceName);
            } else {
                // Untagged text is cut to 15 characters by getLimitText.
                infoBean.setTitle(getLimitText(((TextView) view).getText().toString()));
            }
        } else if (view instanceof ImageView) {
            // 先尝试从tag中获取，若tag中未获取到，则在取view中的内容
            if (!TextUtils.isEmpty(resourceName)) {
                infoBean.setImage(resourceName);
            } else {
                // An untagged image takes the URL stored by insertUrl2Db under this view's path,
                // so the image is found only when the path computed here matches the one computed
                // at insert time.
                infoBean.setImage(PreferencesUtil.getString(getViewPath2Root(view)));
            }
        }
    }

    /**
     * 限制截取字符个数
     *
     * @param originText 待截取的文本
     * @return 前15个字
     */
    private String getLimitText(String originText) {
        // Null or empty text is returned unchanged; a 20-character string keeps characters 0 to
        // 14.
        if (TextUtils.isEmpty(originText)) {
            return originText;
        }
        if (originText.length() > TEXT_LIMIT_LENGTH) {
            return originText.substring(0, TEXT_LIMIT_LENGTH);
        }
        return originText;
    }

    /**
     * 将url中最后一个分隔符之前的部分进行md5编码
     *
     * @param source 待编码的数据
     * @return 经过处理的url
     */
    private String formatImgUrl(String source) {
        // Replaces everything before the last separator with its MD5 hex and keeps the rest, e.g.
        // a/b/c.png becomes md5("a/b") + "/c.png". A separator at index 0, or no separator, leaves
        // the string unchanged, and empty input gives null.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        // 判断是否存image名称
        int start = source.lastIndexOf(File.separator);
        if (start > 0) {
            String urlBase = source.substring(0, start);
            String imgName = source.substring(start);
            source = md5Encode(urlBase) + imgName;
        }
        return source;
    }

    /**
     * md5加密
     *
     * @param srcStr 待加密字符串
     * @return 经过md5加密后的字符串
     */
    private String md5Encode(String srcStr) {
        String result;
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes; both checked exceptions are rethrown unchecked, so digest is
            // never null below.
            digest = md.digest(srcStr.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        // 将加密数据转换成十六进制字符串
        StringBuilder hexString = new StringBuilder(2 * digest.length);
        for (byte aDigest : digest) {
            // Each byte is masked to 0–255 and written as two hex digits, padded with 0 below
            // 0x10, so a 16-byte digest gives 32 characters.
            int b = aDigest & 0xFF;
            if (b < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(b));
        }
        result = hexString.toString();
        return result;
    }
}
