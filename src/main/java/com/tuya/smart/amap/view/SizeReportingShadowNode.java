/*
 * A layout shadow node that, after the usual extra-update collection, queues its computed layout
 * width and height as extra data for the view with its own tag, so the native view learns its
 * measured size.
 */
package com.tuya.smart.amap.view;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;

import java.util.HashMap;
import java.util.Map;

public class SizeReportingShadowNode extends LayoutShadowNode {

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        super.onCollectExtraUpdates(uiViewOperationQueue);
        Map<String, Object> data = new HashMap<>();
        data.put("width", getLayoutWidth());
        data.put("height", getLayoutHeight());
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), data);
    }
}
