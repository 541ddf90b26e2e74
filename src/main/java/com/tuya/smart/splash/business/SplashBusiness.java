/*
 * Wraps three server calls used around the splash screen: an experience query, a splash ad list
 * and a mobile code whitelist fetch. Each call builds ApiParams with a fixed API name and version,
 * sets whether a session is needed and sends the request asynchronously. The parsed result goes to
 * the caller's listener.
 */
package com.tuya.smart.splash.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;

import java.util.ArrayList;

public class SplashBusiness extends Business {
    private static final String API_EXPERIENCE_GET = "tuya.m.app.experience.get";
    private static final String API_AD_LIST = "tuya.m.app.ad.list";
    private static final String API_CONFIG_CODE = "tuya.m.user.mobile.sendcode.whitelist";
    /**
     * Looked up once in the constructor and may be null when no user plugin is registered, which
     * getAdSplashs checks on each call.
     */
    private IBaseUser iTuyaUserPlugin;
    public SplashBusiness(){
        iTuyaUserPlugin  = PluginManager.service(IBaseUser.class);
    }

    public void queryIsExperience(ResultListener<ExperienceBean> listener){
        L.d("Business", "queryCountryList: query is experience");
        ApiParams apiParams = new ApiParams(API_EXPERIENCE_GET, "1.0");
        apiParams.setSessionRequire(false);
        this.asyncRequest(apiParams, ExperienceBean.class, listener);
    }

    /**
     * The ad list is requested with a session only when the user plugin exists and reports a
     * logged-in user; otherwise it is sent without one. Width and height travel together as one
     * JSON string in inputJson; for example, 1080 and 1920 become an object with those two fields.
     * The response is parsed into a list of SplashAdBean.
     */
    public void getAdSplashs(int width, int height, ResultListener<ArrayList<SplashAdBean>> resultListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("width", width);
        jsonObject.put("height", height);
        ApiParams apiParams = new ApiParams(API_AD_LIST, "2.0");
        if (iTuyaUserPlugin != null){
            boolean login = iTuyaUserPlugin.isLogin();
            if (login){
                apiParams.setSessionRequire(true);
            }else {
                apiParams.setSessionRequire(false);
            }
        }else {
            apiParams.setSessionRequire(false);
        }
        apiParams.putPostData("inputJson", jsonObject.toJSONString());
        this.asyncArrayList(apiParams, SplashAdBean.class, resultListener);
    }

    public void getConfigCode(ResultListener<String> resultListener) {
        ApiParams apiParams = new ApiParams(API_CONFIG_CODE, "1.0");
        apiParams.setSessionRequire(false);
        this.asyncRequest(apiParams, String.class, resultListener);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
