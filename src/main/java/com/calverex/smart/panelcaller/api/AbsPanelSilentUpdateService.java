/*
 * Abstract MicroService base that subclasses extend to implement the silent-update contract.
 */
package com.calverex.smart.panelcaller.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelSilentUpdateService extends MicroService implements IPanelSilentUpdateService {
    /**
     * Matches this class's own fully qualified name.
     */
    public static final String NAME = "com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService";
}
