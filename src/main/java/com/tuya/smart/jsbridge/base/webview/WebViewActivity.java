/*
 * Hosts a hybrid page. onCreate builds the presenter from the intent, the HybridContext, and a
 * ContainerInstance wired to the layout's views. It then registers the native components, installs
 * the web clients and asks the presenter for the first load. The presenter answers through
 * webViewLoad, which reaches the container through the web view component. The web clients turn
 * page events into component actions (title, loading indicator) and container calls (error page,
 * routing). Lifecycle events and back presses are forwarded to the context and the container.
 */
package com.tuya.smart.jsbridge.base.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.URLInterceptor;
import com.tuya.smart.jsbridge.core.NavigatorBarNativeComponent;
import com.tuya.smart.jsbridge.core.PageLoadingNativeComponent;
import com.tuya.smart.jsbridge.core.WebViewNativeComponent;
import com.tuya.smart.jsbridge.core.WhiteListComponent;
import com.tuya.smart.jsbridge.mvp.IMainView;
import com.tuya.smart.jsbridge.mvp.MainPresenter;
import com.tuya.smart.jsbridge.runtime.ContainerInstance;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.Map;

/**
 * The hybrid web container (route tuyaweb: Uri, Title, Login, Toolbar): MainPresenter gets the
 * web token and the whitelist, then the page is loaded through the container's web view
 * component; page loading, titles and errors go through the container's native components, and
 * links of the app's scheme to the router.
 */
public class WebViewActivity extends BaseActivity implements IMainView {

    private MainPresenter mPresenter;
    private HybridContext mHybridContext;
    private ContainerInstance mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hybrid_activity_webview);
        // Must exist before the builder runs, because toolbar, login, title and url are all read
        // from it.
        mPresenter = new MainPresenter(this, getIntent(), this);
        mHybridContext = new HybridContext(this);
        TuyaWebview webView = findViewById(R.id.hy_webview);
        Toolbar toolbar = findViewById(R.id.hy_toolbar);
        mContainer = ContainerInstance.Builder.create()
                .setWebView(webView)
                .setErrorView((WebErrorView) findViewById(R.id.hy_error_view))
                .setToolBar(toolbar)
                .setLeftMenu((TextView) findViewById(R.id.hy_toolbar_left))
                .setLeftMenuId(-1)
                .setRightTitle((TextView) findViewById(R.id.hy_toolbar_right))
                .setCloseIcon(findViewById(R.id.hy_toolbar_close))
                .setLoadingView((FrameLayout) findViewById(R.id.hy_loading))
                .setIsNeedToolBar(mPresenter.isToolBar())
                .setIsNeedRightMenu(true)
                .enableLeftArea(true)
                .enablePageLoading(true)
                .enableResetTitleByPage(true)
                .isLogin(mPresenter.isNeedlogin())
                .setIntentTitle(mPresenter.getWebTitle())
                .setUrl(mPresenter.getWebViewUrl())
                .setURLInterceptor(new URLInterceptor() {
                    @Override
                    public boolean routeExecute(String url) {
                        // The container asks this interceptor about each navigation; a true result
                        // from the router means the link was handled outside the web view.
                        return UrlRouter.execute(WebViewActivity.this, url);
                    }
                })
                .build();
        // Besides storing the container, this registers it as a lifecycle listener, so it receives
        // the forwarded host events below.
        mHybridContext.setContainerInstance(mContainer);
        // Components must be registered before firstLoadUrl; doAction on an unregistered id
        // returns null and silently does nothing, so the load would be lost.
        HybridContext.ComponentManager components = mHybridContext.getComponentManager();
        components.register(new WebViewNativeComponent());
        components.register(new NavigatorBarNativeComponent());
        components.register(new PageLoadingNativeComponent());
        components.register(new WhiteListComponent());
        webView.setWebViewClient(new ContainerClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page title goes to the navigator component, which may reset the toolbar
                // title from it.
                mHybridContext.getComponentManager().doAction(R.id.navigator_component,
                        R.id.navigator_rest_title_by_page_action, title);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow takes the same path as the system back key, stepping back
                // through the page history first.
                onBackPressed();
            }
        });
        mContainer.getCloseIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon leaves the whole screen, whatever the page history.
                finish();
            }
        });
        // Runs after every view and listener is in place.
        mContainer.setupViews();
        mContainer.setTitle(mPresenter.getWebTitle());
        // Runs last; the headers come back asynchronously through webViewLoad.
        mPresenter.firstLoadUrl();
    }

    @Override
    public void webViewLoad(Map<String, String> headers) {
        // Passes the presenter's headers to the web view component, which loads the container's
        // own url with them.
        mHybridContext.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action, headers);
    }

    public HybridContext getHybridContext() {
        return mHybridContext;
    }

    @Override
    public void onBackPressed() {
        // Asks the container to go one page back; only when it reports that it could not does the
        // activity close.
        if (!mContainer.goToPage(-1)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each host lifecycle step is forwarded after the framework's own handling.
        mHybridContext.onHostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHybridContext.onHostPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHybridContext.onHostStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HybridContext notifies its listeners of the destroy and then clears them; the presenter
        // is released afterwards.
        mHybridContext.onHostDestroy();
        mPresenter.onDestroy();
    }

    private class ContainerClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A true result stops the web view from loading the url itself.
            return mContainer.routeExecute(request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Remembers the url, clears any earlier error page, starts the navigator title and
            // shows the loading indicator for the new page.
            mContainer.setOldUrl(url);
            mContainer.hideErrorPage();
            mHybridContext.getComponentManager().doAction(R.id.navigator_component, R.id.navigator_start_title_page_action, url);
            mHybridContext.getComponentManager().doAction(R.id.pageloading_component, R.id.pageloading_display_action, true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the indicator and shows the web view, also after an error page.
            mHybridContext.getComponentManager().doAction(R.id.pageloading_component, R.id.pageloading_display_action, false);
            mContainer.showWebView();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors of sub-resources such as images are ignored; only a failed main page replaces
            // the content with the error page.
            if (request.isForMainFrame()) {
                mContainer.showErrorPageWithReloadUrl(request.getUrl().toString(), mHybridContext);
            }
        }
    }
}
