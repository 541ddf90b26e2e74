/*
 * Mutable holder for a single page; totalCount is stored apart from datas and is never derived
 * from its size, and when unset the list reads as null and the count as 0.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.util.List;

/**
 * One page of the product keyword search.
 */
public class TyPageSearchBean {
    private int totalCount;
    private List<CategoryLevelThirdBean> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CategoryLevelThirdBean> getDatas() {
        return datas;
    }

    public void setDatas(List<CategoryLevelThirdBean> datas) {
        this.datas = datas;
    }
}
