package com.tuya.smart.panelcaller.bean;

/**
 * What AbsPanelCallerService.goPanel(activity, url, panelUiBean, ...) hands to the panel it opens;
 * no caller in the tree sets anything on it yet.
 */
public class PanelUiBean {
}
