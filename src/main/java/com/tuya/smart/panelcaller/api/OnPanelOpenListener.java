/*
 * Single-method callback receiving a URL and a long declaredTime value.
 */
package com.tuya.smart.panelcaller.api;

/**
 * 功能描述：面板跳转寻址过程监听
 */

public interface OnPanelOpenListener {

    void onOpenPanel(String url, long declaredTime);
}
