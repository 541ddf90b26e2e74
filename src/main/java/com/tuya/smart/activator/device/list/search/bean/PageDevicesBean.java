package com.tuya.smart.activator.device.list.search.bean;

import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean;

/**
 * One page of the product keyword search as ConfigBusiness reads it: the same answer
 * (tuya.m.product.info.app.search) as TyPageSearchBean.
 */
public class PageDevicesBean extends TyPageSearchBean {
}
