package com.calverex.smart.home.sdk.api;

/**
 * Callbacks keyed only by project ID; a listener needing details must fetch the project again
 * after each event.
 */
public interface ILightingProjectChangeListener {
    /**
     * Server connection success callback
     */
    void onServerConnectSuccess();

    /**
     * onProjectInfoChanged
     * @param projectId Engineering ID
     */
    void onProjectInfoChanged(long projectId);

    /**
     * onProjectRemoved
     * @param projectId Engineering ID
     */
    void onProjectRemoved(long projectId);

    /**
     * onProjectAdd
     * @param projectId Engineering ID
     */
    void onProjectAdd(long projectId);
}
