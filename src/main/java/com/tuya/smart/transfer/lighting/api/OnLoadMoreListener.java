/*
 * Load-more callback naming the page, the area as a String id, and the Label being shown.
 */
package com.tuya.smart.transfer.lighting.api;

import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.view.ClientListPage;

public interface OnLoadMoreListener {
    void onLoadMore(ClientListPage page, String areaId, Label label);
}
