package com.calverex.smart.plugin.tuniapplehealthmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Plain parameter holder; every field is public and marked non-null, but nothing here fills or
 * checks them, so callers must set each one.
 */
public class ParamModel {
    public @NonNull Double startTime;//: number, // 开始时间
    public @NonNull Double endTime;//: number, // 结束时间
    public @NonNull Double value;//: number, // 必须为 Number
    public @NonNull String unitType;//: string, // 单位值
    /**
     * Field names such as categorylity and quanlityType are used as they stand, since other code
     * may match them by exact name.
     */
    public @NonNull Integer categorylity;//: number, // 类别值 必传
    public @NonNull List<String> permissions;
    public @NonNull List<String> readPermissions;
    public @NonNull List<String> writePermissions;
    public @NonNull Integer type;//: number, // 类型 必传
    public @NonNull Integer writePermission;//: number, // 写入权限
    public @NonNull Integer quanlityType;//: number
}
