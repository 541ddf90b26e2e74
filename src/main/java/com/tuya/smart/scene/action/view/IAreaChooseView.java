package com.tuya.smart.scene.action.view;

/**
 * 区域选择view
 */
public interface IAreaChooseView {

}
