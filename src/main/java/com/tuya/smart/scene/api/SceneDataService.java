package com.tuya.smart.scene.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The scene module's data as other modules look it up (the RN scene panel asks for an
 * automation's state).
 */
public abstract class SceneDataService extends MicroService {
    /**
     * Whether the automation is enabled, or null when the scene module holds no such automation.
     */
    public abstract Boolean getAutoStatus(String autoId);
}
