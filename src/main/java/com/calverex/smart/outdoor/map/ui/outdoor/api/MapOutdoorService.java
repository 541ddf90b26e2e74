/*
 * Extends MicroService abstractly, so concrete subclasses must implement isAvailable returning a
 * boolean.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.api;

import com.calverex.smart.api.service.MicroService;

public abstract class MapOutdoorService extends MicroService {

    public abstract boolean isAvailable();

}
