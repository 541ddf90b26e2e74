package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.DevLinkBean;

import java.util.List;

/**
 * A list of linked (or linkable) devices, and the device that heads the link.
 */
public interface IDevLinkView {

    void updateData(List<DevLinkBean> list);

    void updateHead(String parentId);
}
