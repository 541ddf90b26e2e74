/*
 * Deprecated interface with hooks to refresh a project's mesh list and tear down state.
 */
package com.tuya.smart.lighting.sdk.api;

@Deprecated
public interface ITuyaLightingDataListener {

  /**
   * 此API用于更新项目网关的分区信息
   * @param projectId
   */
  void reFreshProjectMeshList(long projectId);

  /**
   * 此API用于清理状态
   */
  void onDestroy();
}
