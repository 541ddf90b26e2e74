/*
 * Drives one hybrid web page: a web view plus its toolbar, right-hand menu button, error view and
 * loading overlay, all supplied through the nested Builder. Builder.setUrl reads query parameters
 * that override the toolbar's visibility, title and colour, and setupViews applies them. Loading
 * starts at loadContent: it either hands off to a token loader or dispatches a load-header action
 * to a component manager. loadUrlWithHeader then decides, from a whitelist match or a debug build,
 * whether to set region cookies, register JS component interfaces and send headers. Host lifecycle
 * callbacks are forwarded to the web view, and a BitSet of status flags indexed by the BIT_
 * constants is exposed through getBitSetMask.
 */
package com.tuya.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.URLInterceptor;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.event.WebTitleChangeEventModel;
import com.tuya.smart.jsbridge.jscomponent.util.TokenUtil;
import com.tuya.smart.jsbridge.uikit.text.NotificationSpan;
import com.tuya.smart.jsbridge.utils.AppInfoUtil;
import com.tuya.smart.jsbridge.utils.RequestHeaderUtil;
import com.tuya.smart.jsbridge.utils.TokenLoader;
import com.tuya.smart.jsbridge.utils.UrlMatchUtils;
import com.tuya.smart.jsbridge.utils.UrlUtil;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.GifLoadingView;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuya.smart.utils.CommonUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.BitSet;
import java.util.Iterator;
import java.util.Map;

public class ContainerInstance implements LifecycleEventListener {

    //webError 状态位
    public static final int BIT_ERROR_CHROME_CLIENT_TILE_MASK = 0;
    //是否需要回退一个页面
    public static final int BIT_GO_BACK_MASK = 1;
    //是否清除掉上一个网页的数据
    public static final int BIT_CLEAN_HISTORY = 2;

    /**
     * Every view and setting is read from this builder on each call, so the builder's views must
     * be set before build() for the UI methods to work.
     */
    private Builder mBuilder;
    /**
     * True when the last setTitleBgColor call got an empty colour. updateOptionMenu uses it to
     * pick the theme colour for the menu text instead of black.
     */
    private boolean isOriginBgColor;
    /**
     * Last right-menu state, kept so that a later background colour change can redraw the menu in
     * the new text colour.
     */
    private OptionMenu mOptionMenu;
    /**
     * Starts with every flag clear; reload sets BIT_CLEAN_HISTORY.
     */
    private BitSet mBitSetMask = new BitSet();
    /**
     * Sent as the Referer header on each header-carrying load. It stays empty until setOldUrl is
     * called.
     */
    private String mOldUrl = "";

    public ContainerInstance(Builder builder, String title, String url) {
        this.mBuilder = builder;
    }

    @Override
    public void onHostResume() {
        // Forwards host resume so the web view resumes its timers and rendering.
        mBuilder.getWebView().onResume();
    }

    @Override
    public void onHostPause() {
        mBuilder.getWebView().onPause();
    }

    public void setOldUrl(String mOldUrl) {
        this.mOldUrl = mOldUrl;
    }

    @Override
    public void onHostDestroy() {
        // Destroys the web view; after this, any method here that touches the web view acts on a
        // destroyed view.
        mBuilder.getWebView().destroy();
    }

    public void webViewLoad(HybridContext context, Map<String, String> map) {
        // The map is modified in place by loadUrlWithHeader, which adds Referer and extra-info
        // entries, so callers must pass a mutable map.
        loadUrlWithHeader(context, mBuilder.getUrl(), map);
    }

    public String getUrl() {
        return mBuilder.getUrl();
    }

    /**
     * Chooses between two load paths by host. A whitelisted host (or any host in a debug build)
     * gets cookies, JS interfaces, the given headers and a colour-decorated URL. Any other host
     * has the interfaces removed and is loaded bare.
     */
    private void loadUrlWithHeader(HybridContext context, String url, Map<String, String> map) {
        String domain;
        // Null when no user is signed in, which skips the cookie step below.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        boolean isNeedLogin = false;
        Uri uri = Uri.parse(url);
        domain = uri.getHost();
        Pair<Boolean, Boolean> pair;

        // Only the second value of the match pair is used; it alone decides the login path.
        pair = UrlMatchUtils.match(WhiteListDataManageUtils.getCurrentWhiteListData(), domain);

        // Debug builds treat every host as needing login.
        if (AppInfoUtil.isDebug() || pair.second) {
            isNeedLogin = true;
        }

        if (user != null && isNeedLogin) {
            setCookie("tuya-area-code=" + user.getDomain().getRegionCode());
            setCookie("countryCode=" + user.getPhoneCode());
        }

        // Both header entries are added on either path, but the non-login path loads with null
        // headers, so they are only sent on the login path.
        map.put("Referer", mOldUrl);

        map.put("tuya-extra-info", JSON.toJSONString(AppInfoUtil.getExtraInfo()));
        if (isNeedLogin) {
            Iterator<Map.Entry<String, JSComponent>> iterator = context.getJSComponentManager().getAllComponent().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JSComponent> mapItem = iterator.next();
                if (!mapItem.getValue().isWrap()) {
                    // Each component that is not wrapped is exposed under its own name. Wrapped
                    // components are exposed separately, through addJavaScriptObject.
                    addJavaScriptInterface(mapItem.getValue()); // 注册接口方法
                }
            }
            // The URL is rewritten by appendPrimeColor before loading with the headers.
            mBuilder.getWebView().loadUrl(UrlUtil.appendPrimeColor(url), map);
        } else {
            Iterator<Map.Entry<String, JSComponent>> iterator = context.getJSComponentManager().getAllComponent().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JSComponent> mapItem = iterator.next();
                if (!mapItem.getValue().isWrap()) {
                    // Removes the same set of interfaces the login path adds, so they stay on the
                    // web view only while login hosts are loaded.
                    removeJavascriptInterface(mapItem.getValue().getName());
                }
            }
            // Loaded unchanged and without extra headers.
            mBuilder.getWebView().loadUrl(url, null);
        }
    }

    /**
     * 根据UI类型和当前网页状态初始化界面
     */
    public void setupViews() {

        // The URL's _ty_hideNav parameter wins over the builder flag; see
        // Builder.isNeedHideToolBar.
        if (mBuilder.isNeedHideToolBar()) {
            hideToolbar();
        } else {
            showToolbar();
        }

        // The back icon takes priority. The text left menu is shown only when its id is neither -1
        // nor 0, and both of those values mean no menu.
        if (mBuilder.isEnableLeftArea()) {
            Drawable drawable = TuyaSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
            Drawable mutate = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(mutate, TuyaSdk.getApplication().getResources().getColor(R.color.ty_theme_color_b2_n5));
            mBuilder.getToolBar().setNavigationIcon(drawable);
        } else if (mBuilder.getLeftMenuId() != -1 && mBuilder.getLeftMenuId() != 0) {
            mBuilder.getLeftMenu().setText(mBuilder.getLeftMenuId());
            mBuilder.getLeftMenu().setVisibility(View.VISIBLE);
        } else {
            mBuilder.getLeftMenu().setVisibility(View.GONE);
        }

        // A null or empty colour leaves the toolbar as is and marks the background as original.
        setTitleBgColor(mBuilder.getToolBarColor());
    }

    public void reload(HybridContext context) {
        // Clears the right menu first: status false hides and disables the button.
        updateOptionMenu(false, "", null);

        // The flag is set before loading starts, so code handling the load can read it through
        // getBitSetMask.
        mBitSetMask.set(BIT_CLEAN_HISTORY);

        loadContent(context);
    }

    private void setCookie(String cookie) {
        // Nothing is set when the builder URL or the cookie is empty.
        if (TextUtils.isEmpty(mBuilder.getUrl()) || TextUtils.isEmpty(cookie)) return;
        URL url = null;
        try {
            // A malformed builder URL leaves url null, so the cookie is dropped after the stack
            // trace is printed.
            url = new URL(mBuilder.getUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) return;
        String domain = url.getHost();
        CookieManager.getInstance().setCookie(domain, cookie);
    }

    public void setTitle(String title) {
        // Null is ignored, but an empty string still clears the title and posts the event.
        if (title != null) {
            // Prefers the custom title TextView inside the toolbar, and falls back to the
            // Toolbar's built-in title.
            TextView textView = mBuilder.getToolBar().findViewById(R.id.hy_toolbar_title);
            if (textView != null) {
                textView.setText(title);
            } else {
                mBuilder.getToolBar().setTitle(title);
            }
            // Posts the new title on the SDK event bus for any subscribers.
            TuyaSdk.getEventBus().post(new WebTitleChangeEventModel(title));
        }
    }

    /**
     * 设置toolbar背景色
     */
    public void setTitleBgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            // Cleared before parsing, so even an unparseable colour switches the menu text to
            // black on the next updateOptionMenu call.
            isOriginBgColor = false;
            try {
                // parseColor accepts #RRGGBB, #AARRGGBB or a colour name, and throws
                // IllegalArgumentException otherwise. That exception is caught below, leaving the
                // toolbar unchanged.
                int parseColor = Color.parseColor(color);
                mBuilder.getToolBar().setBackgroundColor(parseColor);
                // Once a custom background is set, the back icon is reset and the menu and title
                // are switched to black.
                setOriginToolbarSubViewsColor();

                // The status bar is recoloured only when the toolbar sits directly in an Activity
                // context.
                if (mBuilder.getToolBar().getContext() instanceof Activity)
                    CommonUtil.initSystemBarColor((Activity) mBuilder.getToolBar().getContext(), Color.parseColor("#D8D8D8"), true, false);
            } catch (Exception e) {
            }

        } else {
            isOriginBgColor = true;
        }
    }

    private void setOriginToolbarSubViewsColor() {
        if (mBuilder.isEnableLeftArea()) {
            Drawable drawable = TuyaSdk.getApplication().getResources().getDrawable(ToolbarIcon.BACK.getResId());
            // Sets the back drawable without the tint that setupViews applies.
            mBuilder.getToolBar().setNavigationIcon(drawable);
        }

        // 0xff000000 is opaque black, with the alpha byte set.
        updateOptionMenu(0xff000000);
        TextView textView = mBuilder.getToolBar().findViewById(R.id.hy_toolbar_title);
        textView.setTextColor(0xff000000);
    }

    private void updateOptionMenu(int color) {
        // Does nothing unless a menu state exists, the builder enables the right menu and the
        // title is non-null.
        if (mOptionMenu != null && mBuilder.isNeedRightMenu() && mOptionMenu.title != null) {
            Resources resource = mBuilder.getWebView().getContext().getResources();
            // Converts 16dp to pixels with rounding; at density 3.0 that is 48 px of right
            // padding.
            float pading = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    resource.getDisplayMetrics());
            int px = (int) (pading + 0.5f);
            SpannableString spannableString;
            if (!mOptionMenu.needNotification) {
                spannableString = new SpannableString(mOptionMenu.title);
                spannableString.setSpan(new ForegroundColorSpan(color), 0, mOptionMenu.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // The trailing space gives the notification dot a character to occupy, and the dot
                // span covers exactly that character.
                spannableString = new SpannableString(mOptionMenu.title + " ");
                spannableString.setSpan(new ForegroundColorSpan(color), 0, mOptionMenu.title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        resource.getDisplayMetrics());
                int sizeInt = (int) (size + 0.5f);
                // The padding shrinks by three dot sizes to make room for the dot. At density 3.0
                // the dot is 12 px, so the padding becomes 48 - 36 = 12 px.
                px -= (sizeInt * 3);
                spannableString.setSpan(new NotificationSpan(sizeInt, sizeInt, sizeInt), mOptionMenu.title.length(),
                        mOptionMenu.title.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mBuilder.getRightBtn().setPadding(0, 0, px, 0);
            mBuilder.getRightBtn().setText(spannableString);
            mBuilder.getRightBtn().setContentDescription("ty_right");
            // One flag controls both visibility and clickability.
            mBuilder.getRightBtn().setVisibility(mOptionMenu.status ? View.VISIBLE : View.GONE);
            mBuilder.getRightBtn().setEnabled(mOptionMenu.status);
            // A null listener leaves any listener set earlier in place.
            if (mOptionMenu.listener != null) {
                mBuilder.getRightBtn().setOnClickListener(mOptionMenu.listener);
            }
        }
    }

    public boolean routeExecute(String url) {
        // Delegates to the interceptor if one was set, and returns false when there is none.
        if (mBuilder.getInterceptor() != null) {
            return mBuilder.getInterceptor().routeExecute(url);
        }
        return false;
    }

    public void updateOptionMenu(boolean status, String title, View.OnClickListener listener) {
        // The same as the four-argument form, with no notification dot.
        updateOptionMenu(status, title, false, listener);
    }

    public void updateOptionMenu(boolean status, String title, boolean needNotification, View.OnClickListener listener) {
        // Each call replaces the whole menu state, so fields are not carried over from an earlier
        // call.
        mOptionMenu = new OptionMenu(status, title, needNotification, listener);

        int color = TuyaSdk.getApplication().getResources().getColor(R.color.ty_theme_color_b2_n2);
        // Black after a custom background colour, the theme colour otherwise.
        updateOptionMenu(isOriginBgColor != true ? 0xff000000 : color);
    }

    public void showToolbar() {
        if (mBuilder.getToolBar() != null)
            mBuilder.getToolBar().setVisibility(View.VISIBLE);
    }

    public void loadContent(HybridContext context) {
        // Login pages go through the token loader. Other pages get freshly generated headers,
        // dispatched as a load-header action to the web view component.
        if (mBuilder.isNeedLogin()) {
            TokenLoader tokenLoader = new TokenLoader();
            tokenLoader.loadPageWithToken(context);
        } else {
            Map<String, String> headers = RequestHeaderUtil.generateHeader();
            context.getComponentManager().doAction(
                    R.id.webview_component,
                    R.id.webview_load_header_action,
                    headers);
        }
    }

    /**
     * 隐藏toolbar
     */
    public void hideToolbar() {
        if (mBuilder.getToolBar() != null)
            mBuilder.getToolBar().setVisibility(View.GONE);
    }

    /**
     * 获取关闭按钮
     */
    public View getCloseIcon() {
        return mBuilder.getCloseIcon();
    }

    /**
     * 获取左面菜单的id
     */
    public int getLeftMenuId() {
        return mBuilder.getLeftMenuId();
    }

    public void loadUrl(HybridContext context, String url) {
        // Builds a fresh header map on each call, so the entries loadUrlWithHeader adds do not
        // leak between loads.
        Map<String, String> headers = RequestHeaderUtil.generateHeader();
        loadUrlWithHeader(context, url, headers);
    }

    /**
     * 网页回退
     *
     * @param step 回退的步数
     */
    public boolean goToPage(int step) {
        // Works on a copy of the history, so the indices checked are a snapshot taken at call
        // time.
        WebBackForwardList mWebBackForwardList = mBuilder.getWebView().copyBackForwardList();
        if (mWebBackForwardList != null) {
            int currentIndex = mWebBackForwardList.getCurrentIndex();
            // An index of -1 means the history is empty.
            if (currentIndex == -1) {
                return false;
            } else {
                // The target index must lie in [0, size). With size 3 and current index 2, step -2
                // reaches index 0 and is allowed, while step 1 would reach 3 and is rejected.
                if (currentIndex + step > -1 && currentIndex + step < mWebBackForwardList.getSize()) {
                    mBuilder.getWebView().goBackOrForward(step);
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * 检测是否可以回退
     */
    public boolean canGoBack() {
        return mBuilder.getWebView().canGoBack();
    }

    /**
     * 检测是否可以前进
     */
    public boolean canForward() {
        return mBuilder.getWebView().canGoForward();
    }

    /**
     * 显示webview
     */
    public void showWebView() {
        mBuilder.getWebView().setVisibility(View.VISIBLE);
    }

    public void showLoadingView() {
        // Returns early when the overlay already holds a child, so repeated calls never stack
        // spinners.
        if (mBuilder.getLoadView().getChildCount() > 0)
            return;

        GifLoadingView gifLoadingView = new GifLoadingView(mBuilder.getLoadView().getContext());
        mBuilder.getLoadView().addView(gifLoadingView);

        mBuilder.getLoadView().setBackgroundResource(R.color.transparent);
        mBuilder.getLoadView().setVisibility(View.VISIBLE);
    }

    public void removeLoadingView() {
        mBuilder.getLoadView().setVisibility(View.GONE);
        // Emptying the container lets the next showLoadingView add a fresh spinner.
        mBuilder.getLoadView().removeAllViews();
    }

    public FrameLayout getLoadingView() {
        return mBuilder.getLoadView();
    }

    /**
     * 隐藏webview
     */
    public void hideWebView() {
        mBuilder.getWebView().setVisibility(View.GONE);
    }

    /**
     * 不可见webview
     */
    public void invisibleWebView() {
        // Unlike hideWebView, the view keeps its layout space.
        mBuilder.getWebView().setVisibility(View.INVISIBLE);
    }

    /**
     * 显示错误页面
     */
    public void showErrorPageWithReloadUrl(final String url, final HybridContext context) {
        // Shows the error view with its content block visible, and wires the reload button to the
        // url and context given here.
        mBuilder.getErrorView().setVisibility(View.VISIBLE);
        mBuilder.getErrorView().setBackgroundColor(context.getResources().getColor(R.color.ty_theme_color_b1));
        (mBuilder.getErrorView().findViewById(R.id.error_content_ly)).setVisibility(View.VISIBLE);
        // Each call replaces the click listener, so the button reloads the url from the latest
        // call.
        mBuilder.getErrorView().findViewById(R.id.reload_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Hides the error content while the reload is in progress; the error view itself
                // stays visible.
                mBuilder.getErrorView().findViewById(R.id.error_content_ly).setVisibility(View.INVISIBLE);

                // A fresh token is fetched only when login is required and the current token fails
                // the check. Otherwise the original url is dispatched as a load-url action.
                if (!TokenUtil.checkTokenValidated() && mBuilder.isNeedLogin()) {
                    TokenLoader loader = new TokenLoader();
                    loader.loadPageWithToken(context);
                } else {
                    context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_url_action, url);
                }

            }
        });
    }

    /**
     * 隐藏错误页面
     */
    public void hideErrorPage() {
        mBuilder.getErrorView().setVisibility(View.GONE);
    }

    /**
     * 添加js交互方法
     */
    public void addJavaScriptObject(JSComponent jsComponent) {
        // Only wrapped components are added here, so each component takes exactly one of the two
        // registration paths.
        if (jsComponent.isWrap())
            mBuilder.getWebView().addJavascriptObject(jsComponent, jsComponent.getName());
    }

    /**
     * 执行js代码
     */
    public void evaluateJavascript(String script) {
        mBuilder.getWebView().evaluateJavascript(script, null);
    }

    /**
     * 添加js交互方法
     */
    public void addJavaScriptInterface(JSComponent jsComponent) {
        // The counterpart of addJavaScriptObject: only components that are not wrapped are added.
        if (!jsComponent.isWrap())
            mBuilder.getWebView().addJavascriptInterface(jsComponent, jsComponent.getName());
    }

    public void removeJavascriptInterface(String name) {
        // Empty names are skipped, and any exception from the removal is ignored.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        try {
            mBuilder.getWebView().removeJavascriptInterface(name);
        } catch (Exception e) {
        }
    }

    /**
     * 获取状态掩码
     */
    public BitSet getBitSetMask() {
        // Returns the live set rather than a copy, so changes made by callers change this
        // instance's flags.
        return mBitSetMask;
    }

    /**
     * 检测是否支持页面加载效果
     */
    public boolean isEnablePageLoading() {
        return mBuilder.isEnablePageLoading();
    }

    @Override
    public void onHostStop() {
    }

    /**
     * Right-menu state. status controls visibility and enablement, a null title suppresses the
     * update, and needNotification adds a dot after the title.
     */
    public static class OptionMenu {
        String title;
        boolean status;
        boolean needNotification;
        View.OnClickListener listener;

        public OptionMenu(boolean status, String title, boolean needNotification, View.OnClickListener listener) {
            this.status = status;
            this.title = title;
            this.needNotification = needNotification;
            this.listener = listener;
        }
    }

    /**
     * A fluent configuration holder in which every setter returns this. Unset booleans default to
     * false, references to null and mLeftMenuId to 0, which counts as no left menu.
     */
    public static class Builder {
        private boolean mEnablePageLoading;
        private boolean mEnableLeftArea;
        private boolean mNeedToolBarByIntent;
        private boolean mNeedRightMenu;
        private boolean mEnableResetTitleByPage;

        private String mTitleByIntent;
        private String mTitleByUrl;
        private String mUrl;
        private String mToolBarColorByUrl;
        /**
         * A boxed Boolean, so that null can mean the URL said nothing about hiding the toolbar.
         */
        private Boolean mNeedHideToolBarByUrl;
        private int mLeftMenuId;
        private TextView mLeftMenu;
        private boolean mNeedLogin;

        private TuyaWebview mWebView;
        private WebErrorView mErrorView;
        private Toolbar mToolBar;
        private View mCloseIcon;
        private TextView mRightBtn;
        private URLInterceptor mInterceptor;
        private FrameLayout mLoadingView;

        public TextView getLeftMenu() {
            return mLeftMenu;
        }

        public FrameLayout getLoadView() {
            return mLoadingView;
        }

        public Builder setLeftMenu(TextView mLeftMenu) {
            this.mLeftMenu = mLeftMenu;
            return this;
        }

        public int getLeftMenuId() {
            return mLeftMenuId;
        }

        public Builder setLeftMenuId(int mLeftMenuId) {
            this.mLeftMenuId = mLeftMenuId;
            return this;
        }

        public Builder setWebView(TuyaWebview webView) {
            mWebView = webView;
            return this;
        }

        public Builder setErrorView(WebErrorView errorView) {
            mErrorView = errorView;
            return this;
        }

        public Builder setToolBar(Toolbar toolBar) {
            mToolBar = toolBar;
            return this;
        }

        public Builder setIsNeedRightMenu(boolean neeRightMenu) {
            this.mNeedRightMenu = neeRightMenu;
            return this;
        }

        public Builder setIsNeedToolBar(boolean needrToolBarByIntent) {
            mNeedToolBarByIntent = needrToolBarByIntent;
            return this;
        }

        public Builder enableResetTitleByPage(boolean enableReSetTitleByPage) {
            mEnableResetTitleByPage = enableReSetTitleByPage;
            return this;
        }

        public Builder setURLInterceptor(URLInterceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        public Builder setIntentTitle(String title) {
            mTitleByIntent = title;
            return this;
        }

        public Builder setRightTitle(TextView rightTitle) {
            mRightBtn = rightTitle;
            return this;
        }

        public Builder setCloseIcon(View icon) {
            mCloseIcon = icon;
            return this;
        }

        public View getCloseIcon() {
            return mCloseIcon;
        }

        public Builder enableLeftArea(boolean enable) {
            mEnableLeftArea = enable;
            return this;
        }

        public Builder enablePageLoading(boolean enablePageLoading) {
            mEnablePageLoading = enablePageLoading;
            return this;
        }


        /**
         * Call setIntentTitle before this method, or the intent title will not be appended to the
         * URL. An empty URL, or one that fails checkUrl, becomes about:blank and no parameters are
         * read from it.
         */
        public Builder setUrl(String url) {
            mUrl = url;
            if (TextUtils.isEmpty(url) || !CommonUtil.checkUrl(url)) {
                mUrl = "about:blank";
                return this;
            }
            try {
                Uri uri = Uri.parse(url);
                boolean isEmpty = uri == null || TextUtils.isEmpty(uri.getQuery());
                // Boolean.valueOf gives true only for "true", ignoring case; any other present
                // value gives false.
                String hideNav = isEmpty ? null : uri.getQueryParameter("_ty_hideNav");
                if (hideNav != null)
                    mNeedHideToolBarByUrl = Boolean.valueOf(hideNav);

                String titleByURL = isEmpty ? null : uri.getQueryParameter("_ty_navTitle");
                if (titleByURL != null) {
                    mTitleByUrl = titleByURL;
                } else if (mTitleByIntent != null) {
                    mTitleByUrl = mTitleByIntent;
                    mUrl = uri.buildUpon().appendQueryParameter("_ty_navTitle", mTitleByIntent).toString();
                }
                String colorByUrl = isEmpty ? null : uri.getQueryParameter("_ty_navColor");
                // The colour is stored raw and is only checked later, by Color.parseColor in
                // setTitleBgColor.
                if (colorByUrl != null) {
                    mToolBarColorByUrl = colorByUrl;
                }
            } catch (Exception e) {
                //ignore
            }
            // If parsing threw, mUrl keeps the value assigned at the top of this method.
            return this;
        }

        public TuyaWebview getWebView() {
            return mWebView;
        }

        public WebErrorView getErrorView() {
            return mErrorView;
        }

        public Toolbar getToolBar() {
            return mToolBar;
        }

        public boolean isNeedHideToolBar() {
            // The URL parameter overrides the intent flag. With neither set, the toolbar is
            // hidden, because mNeedToolBarByIntent defaults to false.
            return (mNeedHideToolBarByUrl != null) ? mNeedHideToolBarByUrl : !mNeedToolBarByIntent;
        }

        public String getToolBarColor() {
            return mToolBarColorByUrl;
        }

        public boolean isNeedRightMenu() {
            return mNeedRightMenu;
        }

        public boolean enableResetTitleByPage() {
            // Page-driven titles are allowed only when no intent title was given.
            return mEnableResetTitleByPage && TextUtils.isEmpty(mTitleByIntent);
        }

        public String getTitle() {
            // The URL title is preferred, with the intent title as the fallback.
            return mTitleByUrl == null ? mTitleByIntent : mTitleByUrl;
        }

        public String getUrl() {
            return mUrl;
        }

        public boolean isEnableLeftArea() {
            return mEnableLeftArea;
        }

        public URLInterceptor getInterceptor() {
            return mInterceptor;
        }

        public TextView getRightBtn() {
            return mRightBtn;
        }

        public boolean isEnablePageLoading() {
            return mEnablePageLoading;
        }

        public boolean isNeedLogin() {
            return mNeedLogin;
        }

        public Builder isLogin(boolean needLogin) {
            this.mNeedLogin = needLogin;
            return this;
        }

        public ContainerInstance build() {
            // Passes the title and URL as they were resolved by setUrl and setIntentTitle.
            return new ContainerInstance(this, getTitle(), getUrl());
        }

        public Builder setLoadingView(FrameLayout loadingView) {
            this.mLoadingView = loadingView;
            return this;
        }

        public static Builder create() {
            return new Builder();
        }
    }
}
