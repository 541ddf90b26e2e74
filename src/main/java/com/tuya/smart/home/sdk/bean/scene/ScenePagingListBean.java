/*
 * Holds a SceneBean list with a total count, an end flag and an offset key. The fields are
 * independent, and nothing here checks that the list size agrees with total.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

public class ScenePagingListBean {
    private int total;
    private List<SceneBean> list;
    private boolean end;
    private String offsetKey;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<SceneBean> list) {
        this.list = list;
    }

    public List<SceneBean> getList() {
        return list;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean getEnd() {
        return end;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public String getOffsetKey() {
        return offsetKey;
    }
}
