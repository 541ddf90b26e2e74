/*
 * Interface through which callers register per-project permission loading with an
 * IPermissionsLoadOver listener, then feed in a cached permission set or an error state.
 */
package com.tuya.smart.lighting.sdk.api;

import java.util.HashSet;

/**
 * 权限接口，定义獲取权限的方法
 */
public interface ILightingPermissions {
  /**
   * 注册需要获取权限的项目
   * @param projectId
   * @param loadOver
   */
  void registerProjectPermissions(long projectId, IPermissionsLoadOver loadOver);

  void unRegisterProjectPermissions(long projectId, IPermissionsLoadOver loadOver);

  void setCache(HashSet<String> permissionsCache);

  void setCacheError();

  void setUserAccount(boolean isUserAccount);

  void onDestroy();

}
