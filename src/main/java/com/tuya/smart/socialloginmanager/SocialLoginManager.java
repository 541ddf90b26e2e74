/*
 * Gives static access to each social login provider. Each field asks SocialLoginPluginManager for
 * its plugin once, when this class is first loaded. Each getter returns that plugin's login
 * object, or null when the plugin was never registered. Touching this class therefore runs the
 * plugin manager's static loader first, so callers need no setup call.
 */
package com.tuya.smart.socialloginmanager;

import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaQQLogin;
import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLoginPlugin;

public class SocialLoginManager{

    private static final String TAG = "SocialLoginManager";

    /**
     * Resolved once and kept final, so a plugin registered after this class loads is never seen
     * here.
     */
    private static final ITuyaTwitterLoginPlugin mTwitterLognPlugin = SocialLoginPluginManager.service(ITuyaTwitterLoginPlugin.class);

    private static final ITuyaFacebookLoginPlugin mFacebookLoginPlugin = SocialLoginPluginManager.service(ITuyaFacebookLoginPlugin.class);

    private static final ITuyaQQLoginPlugin mTuyaQQLoginPlugin = SocialLoginPluginManager.service(ITuyaQQLoginPlugin.class);

    private static final ITuyaAmazonLoginPlugin mAmazonLoginPlugin = SocialLoginPluginManager.service(ITuyaAmazonLoginPlugin.class);

    /**
     * Null here means the QQ plugin class could not be loaded or did not register itself, so
     * callers must check before use.
     */
    public static ITuyaQQLogin getQQLoginInstance() {
        return mTuyaQQLoginPlugin == null ? null : mTuyaQQLoginPlugin.getQQLoginInstance();
    }

    public static ITuyaTwitterLogin getTwitterLoginInstance() {

        return mTwitterLognPlugin == null ? null : mTwitterLognPlugin.getTwitterLoginInstance();
    }

    public static ITuyaFacebookLogin getFacebookLoginInstance(){

        return mFacebookLoginPlugin == null ? null : mFacebookLoginPlugin.getFacebookLoginInstance();
    }

    public static ITuyaAmazonLogin getAmazonLoginInstance(){
        return mAmazonLoginPlugin == null ? null : mAmazonLoginPlugin.getAmazonLoginInstance();
    }

}
