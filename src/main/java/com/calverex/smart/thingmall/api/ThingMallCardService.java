/*
 * Abstract MicroService subtype whose implementations build a View for a given Context and provide
 * an update() hook.
 */
package com.calverex.smart.thingmall.api;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.calverex.smart.api.service.MicroService;

@Keep
public abstract class ThingMallCardService extends MicroService {

    public abstract View getView(Context context);

    public abstract void update();
}
