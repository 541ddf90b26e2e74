/*
 * Serves group access as the ITuyaGroupPlugin component: group instances and group beans come from
 * the home SDK, the plugin acts as its own group cache, and each model request gets a new
 * GroupModel.
 */
package com.tuya.sdk.device;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.device.model.GroupModel;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaGroupModel;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.ITuyaGroupCache;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Serves group instances, the loaded groups (of the home data cache) and the group model as the
 * ITuyaGroupPlugin component.
 */
@TuyaComponentsService(ITuyaGroupPlugin.class)
public class TuyaGroupPlugin extends AbstractComponentService implements ITuyaGroupPlugin, ITuyaGroupCache {

    @Override
    public void init(Application application) {
    }

    /**
     * Names no dependencies, so PluginManager readies no other component before init.
     */
    @Override
    public void dependencies() {
    }

    @Override
    public ITuyaGroup newGroupInstance(long groupId) {
        return TuyaHomeSdk.newGroupInstance(groupId);
    }

    @Override
    public ITuyaGroupCache getGroupCacheInstance() {
        // The plugin is its own cache, so cache calls land on addGroup and getGroupBean below.
        return this;
    }

    @Override
    public ITuyaGroupModel newGroupModelInstance() {
        // A new model on each call; none is kept or shared.
        return new GroupModel();
    }

    @Override
    public void addGroup(GroupBean group) {
        TuyaGroup.added(group);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        return TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
    }
}
