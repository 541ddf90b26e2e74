package com.calverex.smart.api.module;

/**
 * The second version's ModuleApp; the one router opens both.
 */
public abstract class ModuleApp extends com.tuya.smart.api.module.ModuleApp {
}
