/*
 * Holds a list of GroupBean objects together with an offset key and an end flag. The fields are
 * only set and read through paired accessors, with no logic linking them.
 */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class AreaGroupListRespBean {
    private List<GroupBean> list;
    private String offsetKey;
    private boolean end;

    public List<GroupBean> getList() {
        return list;
    }

    public void setList(List<GroupBean> list) {
        this.list = list;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
