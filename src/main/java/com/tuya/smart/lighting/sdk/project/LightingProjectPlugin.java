/*
 * Registers as the component service behind the lighting-project plugin interface and declares
 * that the home plugin must be set up first. It hands out project objects: a fresh project bound
 * to the given id on each call, a fresh config object on each call, and the one shared project
 * manager.
 */
package com.tuya.smart.lighting.sdk.project;

import android.app.Application;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaLightingProjectPlugin;
import com.tuya.smart.lighting.sdk.api.ILightingProject;
import com.tuya.smart.lighting.sdk.api.ILightingProjectConfig;
import com.tuya.smart.lighting.sdk.api.ILightingProjectManager;
import com.tuya.smart.lighting.sdk.project.impl.LightingProject;
import com.tuya.smart.lighting.sdk.project.impl.LightingProjectConfig;
import com.tuya.smart.lighting.sdk.project.impl.LightingProjectManager;

@TuyaComponentsService(ITuyaLightingProjectPlugin.class)
public class LightingProjectPlugin extends AbstractComponentService implements ITuyaLightingProjectPlugin {
    @Override
    public void dependencies() {
        this.dependsOn(ITuyaHomePlugin.class);
    }

    /**
     * No setup is done at start; objects are built or fetched only when the getters below are
     * called.
     */
    @Override
    public void init(Application application) {

    }

    @Override
    public ILightingProject newProjectInstance(long projectId) {
        return new LightingProject(projectId);
    }

    @Override
    public ILightingProjectManager getProjectManager() {
        return LightingProjectManager.getInstance();
    }

    @Override
    public ILightingProjectConfig getProjectConfig() {
        return new LightingProjectConfig();
    }

}
