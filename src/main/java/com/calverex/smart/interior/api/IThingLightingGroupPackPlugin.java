/*
 * Plugin contract for lighting groups and group packs. Two methods build objects from their
 * arguments: a group pack from an id and name, and a dps manager from a group id and a pack bean.
 * Two getters with no arguments return the group manager and the group pack manager.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.lighting.sdk.api.ILightingGroupManager;
import com.calverex.smart.lighting.sdk.api.ILightingGroupPack;
import com.calverex.smart.lighting.sdk.api.ILightingGroupPackDpsManager;
import com.calverex.smart.lighting.sdk.api.ILightingGroupPackManager;
import com.tuya.smart.lighting.sdk.bean.GroupPackBean;
import com.calverex.smart.sdk.api.area.IThingAreaModule;

public interface IThingLightingGroupPackPlugin {

    /**
     * Group pack instance
     */
    ILightingGroupPack newGroupPackInstance(long id, String name);

    /**
     * Group pack dps model
     */
    ILightingGroupPackDpsManager newGroupPackDpsManager(long groupId, GroupPackBean groupPack);

    /**
     * Group model
     */
    ILightingGroupManager getGroupManager();

    /**
     * Group pack model
     */
    ILightingGroupPackManager getGroupPackManager();

    /**
     * Deprecated; returns an area module object and, unlike the other two factory methods, takes
     * no arguments.
     */
    @Deprecated
    IThingAreaModule newAreaModuleInstance();
}
