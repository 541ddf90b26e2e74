/*
 * Saves the splash ad list as JSON in global preferences and later picks one cached ad to show.
 * showAd filters the cached ads by time window, by login state and uid, and by content type, then
 * returns a random match or null. SplashPresenter writes the list through saveData, and the path
 * constants name the directory where ad images are kept under hashed file names.
 */
package com.tuya.smart.splash.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.Random;

public class AdCacheProxy {
    private static final String TAG = "Splash-AdCacheProxy";

    private static final String SP_KEY_AD_SPLASH_DATA = "ad_splash_cache";

    /**
     * The directory under the app cache dir where Downloader writes images and SplashPresenter
     * prunes them.
     */
    public static final String AD_DOWNLOAD_PATH = MicroContext.getApplication().getCacheDir().getPath() + "/splash";

    public static final String AD_CACHE_PATH = "file://" + AD_DOWNLOAD_PATH;

    /**
     * Resolved once, when the class loads; if it is null, showAd can match no ad.
     */
    private static final IBaseUser iTuyaUserPlugin = PluginManager.service(IBaseUser.class);


    /**
     * A null list keeps the previous cache. An empty list is stored as "[]", after which showAd
     * returns null.
     */
    public static void saveData(ArrayList<SplashAdBean> list) {
        if (list == null) {
            return;
        }
        String data = JSON.toJSONString(list);
        L.i(TAG, "saveData: " + data);
        setCacheData(data);
    }

    private static void setCacheData(String adData) {
        PreferencesGlobalUtil.set(SP_KEY_AD_SPLASH_DATA, adData);
    }

    /**
     * Returns null when nothing was stored; parse errors are not caught here.
     */
    private static ArrayList<SplashAdBean> getCacheData() {
        String data = PreferencesGlobalUtil.getString(SP_KEY_AD_SPLASH_DATA);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return (ArrayList<SplashAdBean>) JSONArray.parseArray(data, SplashAdBean.class);
    }

    /**
     * Returns null when the cache is empty or nothing matches; otherwise every matching ad is
     * equally likely.
     */
    public static SplashAdBean showAd() {

        ArrayList<SplashAdBean> beans = getCacheData();
        ArrayList<SplashAdBean> matchBeans = new ArrayList<>();
        if (beans == null || beans.size() == 0) {
            return null;
        }
        for (SplashAdBean bean : beans) {
            // The window excludes both ends. With start 1000 and end 2000, a current time of 1000
            // or 2000 skips the ad, and only 1001 to 1999 pass.
            long start_time = bean.getStartTime();
            long end_time = bean.getEndTime();
            long currentTime = System.currentTimeMillis();
            // 判断时间是否合理
            if (currentTime <= start_time || currentTime >= end_time) {
                L.i(TAG, "id : " + bean.getId() + " time not match");
                continue;
            }

            // Any bean reaching this point is the first to pass the time check, since an earlier
            // one would also have broken here, so matchBeans is empty and the method returns null.
            if (iTuyaUserPlugin == null) {
                break;
            }
            // A logged-in user matches ads that carry their own uid, of any content type. An ad
            // with no uid matches as type 1, or as type 2 when the cached marketing switch is on.
            // Ads for another uid are skipped.
            if (iTuyaUserPlugin.isLogin()) {// 登录后
                if (!iTuyaUserPlugin.getUid().equals(bean.getUid())) {// uid 不相同

                    if (TextUtils.isEmpty(bean.getUid())) {
                        L.i(TAG, "login ，id : " + bean.getId() + " time match, uid is empty mat hc");
                        if (bean.getContentType() == 1) {
                            L.i(TAG, "login ，id : " + bean.getId() + " not markting, match");
                            matchBeans.add(bean);
                        } else if (bean.getContentType() == 2) {
                            ITuyaPersonalCenterPlugin plugin = PluginManager
                                    .service(ITuyaPersonalCenterPlugin.class);
                            if (plugin != null && plugin.getPushInstance().getMarketingStatusFromCache()) {
                                matchBeans.add(bean);
                                L.i(TAG, "login ，id : " + bean.getId() + " is markting, and switch is on! match");
                            }
                        }
                    } else {
                        L.i(TAG, "login ，id : " + bean.getId() + " time match, uid not match");
                        continue;
                    }
                } else {
                    matchBeans.add(bean);
                    L.i(TAG, "login ，id : " + bean.getId() + " time and uid match");
                }
            } else {// 未登录
                // A user who is not logged in sees only ads with no uid and content type 1; type 2
                // ads are never matched here.
                if (TextUtils.isEmpty(bean.getUid())) {
                    L.i(TAG, "not login，id : " + bean.getId() + " time match, uid are empty，match");
                    if (bean.getContentType() == 1) {
                        L.i(TAG, "not login，id : " + bean.getId() + " is not markting ,match");
                        matchBeans.add(bean);
                    }
                } else {
                    L.i(TAG, "not login，id : " + bean.getId() + " time match , uid not match");
                    continue;
                }
            }
        }

        int size = matchBeans.size();
        L.i(TAG, "matchBeans size: " + size);
        if (size > 0) {
            Random random = new Random();
            // nextInt(size) gives 0 to size-1, so with three matches i is 0, 1 or 2.
            int i = random.nextInt(size);
            L.i(TAG, "matchBeans random: " + i);
            return matchBeans.get(i);
        } else {
            return null;
        }
    }
}
