package com.calverex.smart.social.auth.manager.api.google;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/**
 * Abstract service for Google Flip support; callers pass an Activity for the check and register a
 * dp link handler.
 */
public abstract class GoogleFlipService extends MicroService {
    public abstract boolean isGoogleFlipSupported(Activity activity);

    public abstract void registerDpLink(IThingGoogleFlipDpLink iThingGoogleFlipDpLink);
}
