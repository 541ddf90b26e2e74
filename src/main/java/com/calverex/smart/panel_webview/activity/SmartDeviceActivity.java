/*
 * Shows a device's web panel inside a screen built in code: a title bar above a hybrid web view.
 * The presenter and the page drive the bar through the view methods, which set the title, the left
 * button, the menu buttons, the colour and full-screen mode. Taps on the left and menu buttons go
 * back to the page as bridge events carrying the action string. The presenter lives as long as the
 * activity and is released in onDestroy.
 */
package com.calverex.smart.panel_webview.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.panel.webview.presenter.SmartDevicePresenter;
import com.tuya.smart.panel.webview.view.ISmartDeviceView;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.GWDetailMenuBean;
import com.tuyasmart.stencil.component.webview.BrowserHybridWebView;

import java.util.ArrayList;

/**
 * The H5 panel of a device (route panel_h5): the page at "Uri" in a hybrid web view whose JS bridge
 * plugins (TYSmart, TYNetwork) SmartDevicePresenter registers; the title bar takes the page's
 * title, left button, menu and colour, and its "more" button opens the device's settings.
 */
public class SmartDeviceActivity extends BaseActivity implements ISmartDeviceView {

    protected SmartDevicePresenter mPresenter;
    protected BrowserHybridWebView mWebView;
    protected LinearLayout mTitleBar;
    protected TextView mTitle;
    protected Button mLeftButton;
    protected LinearLayout mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view gets zero height with weight 1, so it fills whatever space the title bar
        // leaves, including the whole screen when the bar is hidden.
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new LinearLayout(this);
        mLeftButton = new Button(this);
        // The left button stays hidden until updateLeftButton is called with display true.
        mLeftButton.setVisibility(View.GONE);
        mTitle = new TextView(this);
        // The title text starts as the "Title" extra, and getDeviceTitle reads back whatever it
        // currently shows.
        mTitle.setText(getIntent().getStringExtra("Title"));
        mMenu = new LinearLayout(this);
        Button more = new Button(this);
        more.setText("...");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPresenter is read at tap time, so creating it after this listener is fine.
                mPresenter.gotoMoreActivity(SmartDeviceActivity.this);
            }
        });
        mTitleBar.addView(mLeftButton);
        mTitleBar.addView(mTitle);
        mTitleBar.addView(mMenu);
        mTitleBar.addView(more);
        mWebView = new BrowserHybridWebView(this);
        content.addView(mTitleBar);
        content.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(content);
        mPresenter = new SmartDevicePresenter(this, this);
        String uri = getIntent().getStringExtra("Uri");
        // A null or empty "Uri" leaves the web view blank.
        if (!TextUtils.isEmpty(uri)) {
            mWebView.loadUrl(uri);
        }
    }

    @Override
    public BrowserHybridWebView getWebView() {
        return mWebView;
    }

    @Override
    public String getDeviceTitle() {
        return mTitle.getText().toString();
    }

    @Override
    public void updateTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void updateLeftButton(String title, boolean display, final String action) {
        mLeftButton.setText(title);
        mLeftButton.setVisibility(display ? View.VISIBLE : View.GONE);
        // Each call replaces the earlier listener. The action is pasted into the JSON text, so the
        // action "back" is sent as {"action":"back"}.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.getCallBackContext().fireEvent("TY.Event.leftButton", "{\"action\":\"" + action + "\"}");
            }
        });
    }

    @Override
    public void setRightMenuList(ArrayList<GWDetailMenuBean> menuList) {
        // Old buttons are cleared first so repeated calls do not stack, and a null list leaves the
        // menu empty.
        mMenu.removeAllViews();
        if (menuList == null) {
            return;
        }
        for (final GWDetailMenuBean item : menuList) {
            Button button = new Button(this);
            button.setText(item.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.getCallBackContext().fireEvent("TY.Event.rightButton", "{\"action\":\"" + item.getAction() + "\"}");
                }
            });
            mMenu.addView(button);
        }
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        // Hiding the bar also hides the "more" button, and the web view then takes the full
        // height.
        mTitleBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void colorChange(int color) {
        mTitleBar.setBackgroundColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        mPresenter.onDestroy();
    }
}
