/*
 * Turns tracking events sent from web pages into records. eventTrack parses the payload's string
 * form as JSON into a WebTrackBean and stores any event whose type contains "click" as
 * event.click. It turns page.visible into a page.enter record, which also carries the previous
 * page and that page's lived time from PageStackHelper. Other types, and payloads with no type,
 * are dropped.
 */
package com.tuya.android.tracker.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.webpage.WebTrackBean;

import java.util.LinkedList;

/**
 * WebView内部统计方案
 *
 */
public class WebEventTracker extends InfoTracker {
    private static final String WEB_CLICK_EVENT = "click";
    private LinkedList<String> webPages = new LinkedList<>();

    private WebEventTracker() {
    }

    public static WebEventTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public void eventTrack(Object webTrackData) {
        if (webTrackData != null) {
            // Any payload is parsed through its toString form.
            JSONObject jsObj = JSONObject.parseObject(webTrackData.toString());
            WebTrackBean webTrackBean = JSON.toJavaObject(jsObj, WebTrackBean.class);
            if (webTrackBean.getEventType() == null) {
                return;
            }
            // contains matches any type with "click" in it, e.g. "web.click".
            if (webTrackBean.getEventType().contains(WEB_CLICK_EVENT)) {
                webTrackBean.setEventType("event.click");
                cacheTrackInfo(transformData(webTrackBean));
            } else if ("page.visible".equals(webTrackBean.getEventType())) {
                // 回调页面进入时间和页面存活时间，用于绑定页面存活周期数据
                webPageLifecycleCallback(transformData(webTrackBean));
            }
        }

    }

    private WebTrackBean transformData(WebTrackBean webTrackBean) {
        webTrackBean.setTitle(webTrackBean.getText());
        webTrackBean.setWebPage(true);
        webTrackBean.setEventTime(System.currentTimeMillis());
        // A String business value is passed through JSONObject.toJSON; values of any other type
        // are kept as they are.
        if (webTrackBean.getBusiness() instanceof String) {
            webTrackBean.setBusiness(JSONObject.toJSON(webTrackBean.getBusiness()));
        }
        return webTrackBean;
    }

    // 回调页面进入时间和页面存活时间
    private void webPageLifecycleCallback(WebTrackBean webTrackBean) {
        // The previous page's lived time is computed only when no activity pause is recorded; then
        // the show time and page stack are updated for the new page before the referrer is read.
        if (!PageStackHelper.isIsActivityPaused()) {
            PageStackHelper.calculatePageLivedTime();
        }
        PageStackHelper.pageShowTime();
        PageStackHelper.updatePageStack(webTrackBean.getCurrentPage());
        // referrerPage可能为空
        if (TextUtils.isEmpty(webTrackBean.getReferrerPage())) {
            webTrackBean.setReferrerPage(PageStackHelper.getReferrerPage());
        }
        // 页面进入事件
        webTrackBean.setEventType("page.enter");
        // 上一页面
        webTrackBean.setActivePage(webTrackBean.getReferrerPage());
        // 上一页面的存活时间
        webTrackBean.setActiveTime(PageStackHelper.getPageLivedTime());
        // transformData runs a second time here, so the event time is reset to the moment the
        // record is stored.
        cacheTrackInfo(transformData(webTrackBean));
    }


    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call.
         */
        private final static WebEventTracker INSTANCE = new WebEventTracker();
    }

}
