/*
 * Defines shared constants for the device and group panel entries: a string tag naming each entry
 * and a float type value for each entry. The tags and types are separate members, matched only by
 * their names and comments. All are mutable companion properties that are read statically.
 */
package com.tuya.smart.panel.usecase.panelmore.constant

class PanelMoreConfigTag {
    companion object {
        var TAG_HEADER = "header"//设备头部信息
        var TAG_DEV_INFO = "device_info"//修改设备仓库
        var TAG_MODIFY_GROUP_DEV = "group_edit_devices"//群组修改设备
        var TAG_SUB_DEVICE_MIGRATE = "sub_device_migrate"//子设备迁移
        var TAG_DEVICE_NET_INFO = "device_net_info"//设备网络信息
        var TAG_SCENE_AUTO = "scene_and_automation"//场景自动化
        var TAG_THIRD_CONTROL = "third-party_control"//三方控制
        var TAG_OFFLINE_REMIND = "off_line_warn"//离线提醒
        var TAG_DEV_FROM = "device_from"//设备来源
        var TAG_MULTI_CONTROL = "bind_multi_control_link"//钥匙的多控联动
        var TAG_SYNC_CONTROL = "sync_control"//钥匙的同步场景控制
        var TAG_SHARE = "panel_share_group_or_device"//分享群组或设备
        var TAG_GROUP_CREATE = "group_create"//快捷创建群组
        var TAG_DEV_LINK = "link_device"//设备互联
        var TAG_NETWORK_CHECK = "check_device_network"//网络检查
        var TAG_FEEDBACK = "help_and_feedback"//帮助与反馈
        var TAG_ADD_TO_DESKTOP = "add_icon_to_home_screen"//添加图标到桌面
        var TAG_OTA = "check_firmware_update"//固件升级
        /**
         * This is the only section tag with the bare value "section"; the other two section tags
         * add a suffix.
         */
        var TAG_THIRD_CONTROL_SECTION = "section"
        var TAG_OFFLINE_REMIND_SECTION = "section_off_line_warn"
        var TAG_OTHER_SECTION = "section_other"
        var TAG_REMOVE = "footer"//移除来至面板
        var TAG_EMPTY = "empty"//空item
        var TAG_H5 = "got_h5"
        var TAG_SHOW_CONTROL = "show_infrared_gateway_sub_device"

        var TYPE_DEVICE_IMG = 1.0F//设备头像
        var TYPE_DEVICE_RENAME = 6.0F//重命名群组或设备
        var TYPE_DEVICE_POSITION = 9.0F//设备位置
        var TYPE_DEVICE_INFO = 15.0F//修改设备仓库
        var TYPE_DEVICE_NET_INFO = 16.0F//网络信息
        var TYPE_GROUP_MANAGE_DEVICE = 18.0F//管理群组设备
        var TYPE_DEVICE_SCENE_AUTO = 21.0F//场景联动
        /**
         * This has the same value, 21.0, as TYPE_DEVICE_SCENE_AUTO, so a lookup by value cannot
         * tell the device entry from the group entry.
         */
        var TYPE_GROUP_SCENE_AUTO = 21.0F//场景自动化
        /**
         * 23.9 is just below TYPE_DEVICE_THIRD_CONTROL's 24.0, so ascending order puts this
         * section directly before that entry.
         */
        var TYPE_DEVICE_THIRD_CONTROL_SECTION = 23.9F//三方控制节点
        var TYPE_DEVICE_THIRD_CONTROL = 24.0F//三方品牌控制入口
        /**
         * 26.9 is likewise just below TYPE_DEVICE_OFFLINE_REMIND's 27.0.
         */
        var TYPE_DEVICE_OFFLINE_REMIND_SECTION = 26.9F//离线提醒节点
        var TYPE_DEVICE_OFFLINE_REMIND = 27.0F//离线提醒
        var TYPE_SUBTITLE_OTHER = 30.0F//设备属性子标题-其他
        var TYPE_SHARE_DEVICE_FROM = 32.0F//设备来源：分享还是请求
        var TYPE_DEVICE_SYNC_CONTROL = 33.0F//钥匙的同步场景控制
        var TYPE_GROUP_SHARE = 36.0F//群组分享
        var TYPE_DEVICE_MULTI_CONTROL = 39.0F//多控联动
        var TYPE_DEVICE_SHARE = 42.0F//设备分享
        var TYPE_DEVICE_CREATE_GROUP = 45.0F//快捷创建群组
        var TYPE_DEVICE_LINK = 48.0F//设备互联
        var TYPE_FEEDBACK = 51.0F//帮助与反馈
        var TYPE_ADD_TO_DESKTOP = 54.0F//添加图标到桌面
        var TYPE_SHOW_CONTROL = 55.0F//是否显示子设备控制按钮
        var TYPE_DEVICE_NETWORK_CHECK = 57.0F//网络检测
        var TYPE_DEVICE_OTA = 60.0F//设备固件升级
        var TYPE_GATEWAY_MIGRATION= 61.0F//子设备迁移
        var TYPE_EMPTY = 63.0F//空item
        /**
         * 66.0 is the largest type value here, so ascending order puts the footer after every
         * other entry.
         */
        var TYPE_REMOVE = 66.0F//删除底部
    }
}
