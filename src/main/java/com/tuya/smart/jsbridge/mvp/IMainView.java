package com.tuya.smart.jsbridge.mvp;

import java.util.Map;

/**
 * The web container screen as MainPresenter drives it: load the page with these headers.
 */
public interface IMainView {

    void webViewLoad(Map<String, String> headers);
}
