package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * The list of found gateways, one of which is paired (its presenter calls nothing back).
 */
public interface IGatewayConfigView {
}
