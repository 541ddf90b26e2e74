/*
 * Pairs one page of messages with totalCount, which is set on its own and need not equal the
 * page's size.
 */
package com.tuya.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of messages and the total count.
 */
public class MessageListBean {
    private int totalCount;
    /**
     * Starts as an empty list, but setDatas can replace it with null.
     */
    private List<MessageBean> datas = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<MessageBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MessageBean> datas) {
        this.datas = datas;
    }
}
