/*
 * Abstract MicroService base that must implement the launch-extra Bundle configuration methods.
 */
package com.calverex.smart.panelcaller.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelCallerExpandService extends MicroService implements IPanelCallerExpandConfig {
}
