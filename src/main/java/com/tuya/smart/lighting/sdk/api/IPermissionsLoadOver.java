package com.tuya.smart.lighting.sdk.api;

/**
 * 权限监听接口
 *
 */
public interface IPermissionsLoadOver {

  /**
   * 获取成功
   */
  void onPermissionsSuccess();

  /**
   * 获取失败
   * 退出
   */
  void onPermissionsFailed();
}
