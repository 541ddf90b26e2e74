package com.tuya.smart.scene.condition.view;

import com.tuya.smart.scene.action.view.IFuncListView;

/**
 * The list of weather and other cloud conditions to add to a scene.
 */
public interface IConditionListView extends IFuncListView {
}
