/*
 * Microservice base whose subclasses run a custom login from a Context and a Bundle of arguments.
 */
package com.calverex.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCustomLoginModuleService extends MicroService {
    public abstract void onCustomLogin(Context context, Bundle bundle);
}
