package com.tuya.smart.tuyapackconfig;

/**
 * @Description: Params config
 */
class Const {

    /**
     * Config path that PackConfig reads all its values from.
     */
    static final String PATH = "oem:config";

}
