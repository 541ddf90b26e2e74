/*
 * Cache contract for HomeBean entries keyed by home id: store, fetch one, list all, and remove.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * 家庭缓存
 */
public interface ITuyaHomeCache {

    /**
     * 家庭信息，缓存
     */
    public HomeBean getHome(long homeId);

    /**
     * 获取家庭列表，缓存
     */
    public List<HomeBean> getHomeList();

    /**
     * 缓存家庭
     */
    public void putHome(long homeId, HomeBean homeBean);

    /**
     * Counterpart to putHome, using the same home id key.
     */
    public void removeHome(long homeId);
}
