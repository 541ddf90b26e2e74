/*
 * Holds one page of GroupPackBean results along with an end flag, an offset key and a total count.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

public class GroupPackListBean {

    private List<GroupPackBean> list;
    private boolean end;
    private String offsetKey;
    /**
     * total is set on its own and is not derived from the size of list.
     */
    private int total;

    public List<GroupPackBean> getList() {
        return list;
    }

    public void setList(List<GroupPackBean> list) {
        this.list = list;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
