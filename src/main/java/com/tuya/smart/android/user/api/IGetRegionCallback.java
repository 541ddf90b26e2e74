/*
 * Receives a list of region strings, or an error code and message.
 */
package com.tuya.smart.android.user.api;

import java.util.List;

public interface IGetRegionCallback {
    void onSuccess(List<String> regions);

    void onError(String code, String error);
}
