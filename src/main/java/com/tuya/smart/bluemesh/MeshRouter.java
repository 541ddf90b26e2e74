/*
 * Holds string constants that name the mesh actions, a scan filter action and a mesh group list
 * activity. The private constructor keeps the class from being instantiated.
 */
package com.tuya.smart.bluemesh;

public final class MeshRouter {
    public static final String ACTION_MESH_VIEW_MANAGER = "newMeshViewManager";
    public static final String ACTION_MESH_MANAGER = "newMeshManager";
    public static final String ACTION_MESH_PANEL_MANAGER = "newMeshPanelManager";

    public static final String ACTION_MESH_MORE_MANAGER = "newMeshMoreManager";

    public static final String ACTION_SCAN_FILTER = "action_scan_filter";

    public static final String ACTIVITY_MESH_GROUPLIST = "presentMeshGroup";

    private MeshRouter() {
    }

}
