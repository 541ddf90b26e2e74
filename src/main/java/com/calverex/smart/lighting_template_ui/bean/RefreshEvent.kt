package com.calverex.smart.lighting_template_ui.bean

/**
 * The event that asks the scene template list to refresh; no built code reads it.
 */
class RefreshEvent
