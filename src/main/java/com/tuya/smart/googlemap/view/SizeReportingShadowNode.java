/*
 * Forwards this node's computed layout width and height to its native view each time extra updates
 * are collected.
 */
package com.tuya.smart.googlemap.view;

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
    // Keyed by the React tag so that the matching native view receives the size map.
    uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), data);
  }
}
