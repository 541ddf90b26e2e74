package com.tuya.smart.sociallogin_api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.social.auth.manager.api.google.IThingGoogleFlipDpLink;

/**
 * Abstract service for Google Flip support; callers pass an Activity for the check and register a
 * dp link handler.
 */
public abstract class GoogleFlipService extends MicroService {
    public abstract boolean isGoogleFlipSupported(Activity activity);

    public abstract void registerDpLink(IThingGoogleFlipDpLink iThingGoogleFlipDpLink);

    /** True when the app was opened by Google to link an account that is not logged in yet. */
    public abstract boolean checkIsFromGoogleButNotLogin(Activity activity);
}
