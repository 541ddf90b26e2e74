package com.calverex.smart.interior.api;

import android.content.Context;

import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.calverex.smart.interior.config.ICheckDevActiveStatusByTokenListener;

/**
 * The pairing plugin as the second version's SDK parts (Matter) look it up.
 */
public interface IThingDeviceActivatorPlugin {
    IThingDeviceActivator getActivatorInstance();

    ICheckDevAcitveStatusByToken newCheckDevAcitveStatusByToken(Context context, String token, ICheckDevActiveStatusByTokenListener listener);
}
