/*
 * Handles navigation-bar requests routed by action id. doAction matches the id against resource
 * ids, casts params to what that action expects, and forwards the call to the container of the
 * given HybridContext to change the title, toolbar, close icon, right menu or background. The
 * title last set explicitly or read from the page URL is kept in mSetTitle, so a later page-driven
 * title reset only applies when no such title is stored. Unknown ids are ignored, and every action
 * returns null.
 */
package com.tuya.smart.jsbridge.core;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

/**
 * JS client NativeApi就靠这边进行响应处理
 */
public class NavigatorBarNativeComponent implements INativeComponent {

    /**
     * Title chosen by setTitle or by a _ty_navTitle query parameter. While it is non-null it stops
     * resetTitleByPage from overwriting the title; startTitleByPage sets it back to null when the
     * URL has a query without that parameter.
     */
    private String mSetTitle;

    @Override
    public Object doAction(HybridContext hybridContext, int type, Object params) {
        if (type == R.id.navigator_set_title_action) {
            setTitle(hybridContext, (String) params);
        } else if (type == R.id.navigator_show_toolbar_action) {
            showToolbar(hybridContext);
        } else if (type == R.id.navigator_hide_toolbar_action) {
            hideToolbar(hybridContext);
        } else if (type == R.id.navigator_rest_title_by_page_action) {
            resetTitleByPage(hybridContext, (String) params);
        } else if (type == R.id.navigator_close_icon_display_action) {
            showOrHideCloseIcon(hybridContext, (Boolean) params);
        } else if (type == R.id.navigator_set_righturl_clickurl_action) {
            try {
                // The right-menu action expects a two-element array of URL and click listener. Any
                // other length is ignored, and a wrong element type fails the cast and is
                // swallowed by the catch, so nothing changes.
                Object[] params2 = (Object[]) params;
                if (params2 != null && params2.length == 2) {
                    setRightTitleWitchClickUrl(hybridContext, (String) params2[0], false, (View.OnClickListener) params2[1]);
                }
            } catch (Exception e) {

            }
        } else if (type == R.id.navigator_set_toolbar_bg_color_action) {
            setToolBarBgColor(hybridContext, (String) params);
        } else if (type == R.id.navigator_start_title_page_action) {
            startTitleByPage(hybridContext, (String) params);
        } else if (type == R.id.navigator_set_righturl_notification_clickurl_action) {
            try {
                Object[] params2 = (Object[]) params;
                // The notification variant carries three elements; the middle Boolean is passed on
                // as isLocalUrl instead of the fixed false used above.
                if (params2 != null && params2.length == 3) {
                    setRightTitleWitchClickUrl(hybridContext, (String) params2[0], (Boolean) params2[1], (View.OnClickListener) params2[2]);
                }
            } catch (Exception e) {
            }
        }

        return null;
    }

    @Override
    public int getId() {
        return R.id.navigator_component;
    }

    private void setTitle(HybridContext hybridContext, String title) {
        if (hybridContext != null) {
            mSetTitle = title;
            hybridContext.getContainerInstance().setTitle(title);
        }
    }

    private void startTitleByPage(HybridContext hybridContext, String url) {
        if (hybridContext != null) {
            // Only URLs with a query string are read. For example, "page?_ty_navTitle=Home" sets
            // the title to Home, while "page?x=1" sets mSetTitle to null and leaves the visible
            // title unchanged.
            Uri uri = Uri.parse(url);
            if (uri != null && !TextUtils.isEmpty(uri.getQuery())) {
                String title = uri.getQueryParameter("_ty_navTitle");
                mSetTitle = title;
                if (title != null) {
                    hybridContext.getContainerInstance().setTitle(title);
                }
            }
        }
    }

    private void resetTitleByPage(HybridContext hybridContext, String title) {
        if (hybridContext != null) {
            // Applies the page's own title only while no explicit title is stored.
            if (mSetTitle == null) {
                hybridContext.getContainerInstance().setTitle(title);
            }
        }
    }

    private void showToolbar(HybridContext hybridContext) {
        if (hybridContext != null) {
            hybridContext.getContainerInstance().showToolbar();
        }
    }

    private void hideToolbar(HybridContext hybridContext) {
        if (hybridContext != null) {
            hybridContext.getContainerInstance().hideToolbar();
        }
    }

    private void setRightTitleWitchClickUrl(HybridContext hybridContext, String url, boolean isLocalUrl, View.OnClickListener onClickListener) {
        if (hybridContext != null) {
            boolean showmenu = true;
            // A null or empty URL hides the option menu and sends an empty string instead of null.
            if (TextUtils.isEmpty(url)) {
                showmenu = false;
                url = "";
            }
            hybridContext.getContainerInstance().updateOptionMenu(showmenu, url, isLocalUrl, onClickListener);
        }
    }

    private void setToolBarBgColor(HybridContext hybridContext, String color) {
        if (hybridContext != null) {
            hybridContext.getContainerInstance().setTitleBgColor(color);
        }

    }

    private void showOrHideCloseIcon(HybridContext hybridContext, boolean show) {
        if (hybridContext != null) {
            // When the container has a left menu (its id is not -1), the close icon is always
            // hidden, whatever show says.
            if (hybridContext.getContainerInstance().getLeftMenuId() != -1) {
                hybridContext.getContainerInstance().getCloseIcon().setVisibility(View.GONE);
            } else {
                hybridContext.getContainerInstance().getCloseIcon().setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

}
