/*
 * Callbacks ProjectManager calls on every registered observer, one per family-service event:
 * project switch, no project, removal and rename.
 */
package com.tuya.smart.lighting.project.manager.api;

public interface OnProjectChangeObserver {
    /**
     * 项目切换成功
     */
    void onProjectShift(long projectId, String projectName);

    /**
     * 当前项目为空
     */
    void onNotifyNoneProject();

    /**
     * 当前项目被移除
     */
    void onCurrentProjectRemoved(long projectId, String name, boolean isShared);

    /**
     * 当前项目名称修改
     */
    void onCurrentProjectNameChanged(String newName);
}
