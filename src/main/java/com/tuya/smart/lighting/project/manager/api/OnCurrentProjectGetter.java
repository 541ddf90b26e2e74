package com.tuya.smart.lighting.project.manager.api;

/**
 * Receives exactly one of the two callbacks per request only if the reply arrives before the
 * timeout; a late reply may follow requestTimeout.
 */
public interface OnCurrentProjectGetter {
    /**
     * 当前项目信息获取成功
     *
     * @param projectId   项目ID
     * @param projectName 项目名称
     */
    void onCurrentFamilyInfoGet(long projectId, String projectName);

    /**
     * 请求超时，请求项目信息失败
     */
    void requestTimeout();
}
