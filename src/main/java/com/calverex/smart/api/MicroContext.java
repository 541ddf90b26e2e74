package com.calverex.smart.api;

/**
 * The second version's name for the app context; services resolve through the one registry of
 * com.tuya.smart.api.MicroContext.
 */
public class MicroContext extends com.tuya.smart.api.MicroContext {

    public static <T> T getService(String interfaceName) {
        return findServiceByInterface(interfaceName);
    }
}
