package com.tuya.smart.homepage.api;

import com.tuya.smart.api.service.MicroService;

/**
 * Base micro service of the homepage: other modules tell it that the devices of the current
 * family or their rooms changed, so that it reloads them.
 */
public abstract class AbsHomepageService extends MicroService {

    public abstract void onFamilyDevsChanged();

    public abstract void onRoomRelationChanged();
}
