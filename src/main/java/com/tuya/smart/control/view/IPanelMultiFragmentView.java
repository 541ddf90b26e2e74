package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.GroupExprBean;

import java.util.List;

/**
 * One switch's multi-control group: its name, whether it is on, and its member switches.
 */
public interface IPanelMultiFragmentView {

    void updateMutilName(String name);

    void updateMutilCheck(boolean checked);

    void updateAdapte(List<GroupExprBean.GroupDetailBean> list);

    boolean mutilCheck();

    String mutilGroupName();
}
