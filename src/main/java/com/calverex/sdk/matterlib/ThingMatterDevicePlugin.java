/*
 * Plugin entry that hands each caller of newMatterModel a new MatterCloudApi as its IMatterModel.
 */
package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.api.IMatterModel;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;

/**
 * The registered {@link IThingMatterDevicePlugin}.
 */
public class ThingMatterDevicePlugin implements IThingMatterDevicePlugin {
    @Override
    public IMatterModel newMatterModel() {
        return new MatterCloudApi();
    }
}
