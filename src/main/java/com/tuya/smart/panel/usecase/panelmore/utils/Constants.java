package com.tuya.smart.panel.usecase.panelmore.utils;

/**
 * Event codes shared by the panel more and panel edit screens; each value must stay unique.
 */
public final class Constants {
    /**
     * 面板更多+面板编辑 && 一键添加
     * 反馈
     */
    public static final int EVENT_FEEDBACK = 1;

    /**
     * 面板更多+面板编辑 && 一键添加
     * 场景与自动化
     */
    public static final int EVENT_SCENE_AND_AUTOMATION = 2;

    /**
     * 面板更多+面板编辑
     * XXX设备快速建组
     */
    public static final int EVENT_CREATE_GROUP = 3;

    /**
     * 面板更多+面板编辑
     * 设备共享
     */
    public static final int EVENT_SHARE_DEVICE = 4;

    /**
     * 面板更多+面板编辑
     * 家庭和房间
     */
    public static final int EVENT_CHANGE_ROOM = 5;

    /**
     * 面板更多+面板编辑
     * 修改名称
     */
    public static final int EVENT_CHANGE_NAME = 6;

    /**
     * 面板更多+面板编辑
     * 图标库点击图标
     */
    public static final int EVENT_CHANGE_ICON_BY_LIBRARY = 7;

    /**
     * 面板更多+面板编辑
     * 点击更换新的图标
     */
    public static final int EVENT_CHANGE_ICON = 8;
    /**
     * 面板更多+面板编辑
     * 离线通知
     */
    public static final int EVENT_OFFLINE_NOTIFICATION = 9;

    /**
     * 面板编辑
     * 可编辑的设备顶部的信息接口
     */
    public static final int EVENT_EDIT_HEADER_INFO = 0x10;

    /**
     * Error code string reported when device data is invalid.
     */
    public static final String DATA_INFO_ERROR = "300000";

    private Constants() {
    }
}
