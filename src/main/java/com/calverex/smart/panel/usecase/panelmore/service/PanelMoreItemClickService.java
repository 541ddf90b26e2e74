/*
 * Abstract MicroService subtype with no members; subclasses supply any added behavior.
 */
package com.calverex.smart.panel.usecase.panelmore.service;

import com.calverex.smart.api.service.MicroService;

public abstract class PanelMoreItemClickService extends MicroService {
}
