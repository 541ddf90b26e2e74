package com.tuya.smart.ipc.panelmore.bean;

/**
 * Who shared a camera with this account: the panel's share owner bean of the same cloud answer
 * (tuya.m.sharing.sharer.resowner.find).
 */
public class ShareInfoBean extends com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean {
}
