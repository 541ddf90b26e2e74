package com.tuya.smart.tuyatangramapi;

/**
 * The remote-config service under its first-version name; it is the com.calverex one.
 */
public abstract class TangramApiService extends com.calverex.smart.thingtangramapi.TangramApiService {
}
