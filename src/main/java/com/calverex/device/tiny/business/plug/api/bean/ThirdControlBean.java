package com.calverex.device.tiny.business.plug.api.bean;

/** A third-party control of a device, as the panel's ThirdControlBean describes it. */
public class ThirdControlBean extends com.tuya.smart.panel.base.bean.ThirdControlBean {
}
