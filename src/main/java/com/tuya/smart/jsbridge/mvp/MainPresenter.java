/*
 * Reads the web page parameters from the launch Intent and drives the page's loads. A load starts
 * by asking the model for a token. On success the headers are kept; if a cached whitelist loads,
 * the view loads the page at once and the whitelist is refreshed in the background. Otherwise the
 * view waits for the whitelist request and loads only when it succeeds with a true flag. Failure
 * messages are ignored, so after a token or whitelist failure the view is not told to load.
 */
package com.tuya.smart.jsbridge.mvp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.utils.CommonUtil;

import java.util.Map;

public class MainPresenter extends BasePresenter {

    private IMainView iMainView;

    private Intent mIntent;
    private String mWebViewUrl;
    private String mWebTitle;
    private boolean needlogin;
    private boolean isToolBar;
    private boolean isFromPanel;

    public static final String EXTRA_URI = "Uri";
    public static final String EXTRA_TITLE = "Title";
    public static final String EXTRA_LOGIN = "Login";
    public static final String EXTRA_TOOLBAR = "Toolbar";

    public static final String EXTRA_FROM_PANNEL = "from_pannel";
    public static final String SHARE_PREFRENCE_WHITE_LIST = "whiteList";
    public static final String DOMAIN_WHITE_LIST = "domainWhiteList";

    private MainModel mMainModel;

    /**
     * Headers from the latest token success. The whitelist success case loads with these, and a
     * true flag is only requested after they are set.
     */
    private Map<String, String> headers;

    public MainPresenter(Context context, Intent mIntent, IMainView iMainView) {
        super(context);
        this.mIntent = mIntent;
        this.mMainModel = new MainModel(context, mHandler);
        this.iMainView = iMainView;
        init();
    }

    //初始化Intent数据
    private void init() {

        String uri = mIntent.getStringExtra(EXTRA_URI);
        // A missing URI, or one rejected by CommonUtil.checkUrl, falls back to about:blank.
        if (TextUtils.isEmpty(uri) || !CommonUtil.checkUrl(uri)) {
            mWebViewUrl = "about:blank";
        } else {
            mWebViewUrl = uri;
        }

        mWebTitle = getTitleByUri(mWebViewUrl);
        needlogin = mIntent.getBooleanExtra(EXTRA_LOGIN, false);
        // The toolbar defaults to shown; login and panel origin default to false.
        isToolBar = mIntent.getBooleanExtra(EXTRA_TOOLBAR, true);
        isFromPanel = mIntent.getBooleanExtra(EXTRA_FROM_PANNEL, false);
        String titleExtra = mIntent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(titleExtra)) {
            mWebTitle = titleExtra;
        }

    }

    private String getTitleByUri(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(EXTRA_TITLE);
        } catch (Exception e) {
            return null;
        }
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
        // Re-reads every field from the new Intent, including URL and title.
        init();
    }

    public String getWebViewUrl() {
        return mWebViewUrl;
    }

    public String getWebTitle() {
        return mWebTitle;
    }

    public boolean isNeedlogin() {
        return needlogin;
    }

    public boolean isToolBar() {
        return isToolBar;
    }

    public boolean isFromPanel() {
        return isFromPanel;
    }

    /**
     * 主程先请求token，然后更新白名单，然后进行第一次页面数据的请求
     */
    public void firstLoadUrl() {
        mMainModel.requestToken();
    }

    public void reloadUrl(String url) {
        // Unlike setIntent, this keeps the title and flags and only swaps the URL. It then runs
        // the same token-first load as firstLoadUrl, which also triggers a new whitelist request.
        if (TextUtils.isEmpty(url) || !CommonUtil.checkUrl(url)) {
            mWebViewUrl = "about:blank";
        } else {
            mWebViewUrl = url;
        }
        mMainModel.requestToken();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //加载了新的网络白名单
            case MainModel.WHAT_MSG_TO_LOAD_WHITELIST_SUCCESS:
                Result rb = (Result) msg.obj;
                Boolean isLoad = (Boolean) rb.obj;
                // Only a true flag loads here; with false, the page was already loaded from the
                // cached whitelist.
                if (isLoad) {
                    iMainView.webViewLoad(headers);
                }
                break;
            case MainModel.WHAT_MSG_GET_TOKEN_SUCCESS:
                Result rs = (Result) msg.obj;
                headers = (Map<String, String>) rs.obj;
                boolean isUpdated = mMainModel.updateWhiteList();
                if (isUpdated) {
                    //已有白名单缓存，先加载页面，再同步更新缓存
                    iMainView.webViewLoad(headers);
                    mMainModel.requestWhiteList(false);
                } else {
                    //请求白名单之后再加载页面
                    mMainModel.requestWhiteList(true);
                }
                break;
            case MainModel.WHAT_MSG_TO_LOAD_WHITELIST_FIALED:
                break;
            case MainModel.WHAT_MSG_GET_TOKEN_FIALED:
                break;
        }
        return super.handleMessage(msg);
    }
}
