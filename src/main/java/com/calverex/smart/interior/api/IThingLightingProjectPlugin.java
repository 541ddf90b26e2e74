/*
 * Plugin contract for lighting projects. It builds a project object for a given project id and
 * returns the project configuration and project manager objects.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.lighting.sdk.api.ILightingProject;
import com.calverex.smart.lighting.sdk.api.ILightingProjectConfig;
import com.calverex.smart.lighting.sdk.api.ILightingProjectManager;

public interface IThingLightingProjectPlugin {

    /**
     * Project instance
     */
    ILightingProject newProjectInstance(long projectId);

    /**
     * Project configuration
     */
    ILightingProjectConfig getProjectConfig();

    /**
     * Project model
     */
    ILightingProjectManager getProjectManager();

}
