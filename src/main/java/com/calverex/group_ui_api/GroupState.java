/*
 * Three-valued result returned by the group-manager query and intent methods.
 */
package com.calverex.group_ui_api;

public enum GroupState {
    SUPPORT,           // 明确支持群组操作
    NOT_SUPPORT,       // 明确不支持群组操作
    NONE
}
