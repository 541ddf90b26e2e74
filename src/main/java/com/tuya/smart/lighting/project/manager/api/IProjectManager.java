package com.tuya.smart.lighting.project.manager.api;

/**
 * Facade over the current family service, where a family is presented as a project.
 */
public interface IProjectManager {

    /**
     * Id meaning no project is selected; isUserInCurrentProjectAdmin returns false for it.
     */
    long NONE_PROJECT_ID = 0L;

    /**
     * register project change observer
     */
    void registerProjectShiftObserver(OnProjectChangeObserver observer);

    /**
     * Removing an observer that was never registered does nothing.
     */
    void unRegisterProjectShiftObserver(OnProjectChangeObserver observer);

    /**
     * 切换当前项目
     *
     * @param projectId   项目ID
     * @param projectName 项目名称
     * @deprecated 该接口已过时
     */
    @Deprecated
    void shiftCurrentProject(long projectId, String projectName);

    /**
     * 请求当前项目ID和名称
     *
     * @param getter 请求结果回调
     */
    void requestCurrentProjectInfo(OnCurrentProjectGetter getter);

    /**
     * 获取当前项目ID
     *
     * @return 当前项目ID
     */
    long getCurrentProjectId();

    /**
     * 获取当前项目名称
     *
     * @return 当前项目名称
     */
    String getCurrentProjectName();

    /**
     * 判断当前项目下是否是管理员账号
     *
     * @return true if current project is admin
     */
    boolean isUserInCurrentProjectAdmin();

    /**
     * 清空项目管理器数据
     */
    void onDestroy();
}
