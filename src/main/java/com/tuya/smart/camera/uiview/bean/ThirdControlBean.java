package com.tuya.smart.camera.uiview.bean;

/**
 * The camera settings' name for a third-party control entry: the panel's bean of the same cloud
 * list (tuya.m.third.party.info), so the two read one shape.
 */
public class ThirdControlBean extends com.tuya.smart.panel.base.bean.ThirdControlBean {
}
