package com.tuya.smart.activator.device.list.interfaces;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

/**
 * Clicks of the category page: a first-level row (left) or a product (right; type 1: by pid,
 * 0: by category).
 */
public interface IHandClickCallBack {
    void leftClick(int position);

    void rightClick(CategoryLevelThirdBean bean, int type, String pid);
}
