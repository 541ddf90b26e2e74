/*
 * Registers and unregisters push channels by routing an action through the app's UrlRouter. Each
 * public method pairs a fixed action name with either register or unregister.
 */
package com.tuya.smart.push.api;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;

public class RegisterChannels {

    /**
     * Each register and unregister pair shares one action string and differs only in the register
     * or unregister value passed to gotoAction.
     */
    public static void registMqttCompensation(){
        registePush("mqttCompensationAction");
    }

    public static void unRegistMqttCompensation() {
        unRegistePush("mqttCompensationAction");
    }

    /**
     * 国内项目 Vivo注册
     */
    public static void registVivo() {
        registePush("vivoAction");
    }

    public static void unRegistVivo() {
        unRegistePush("vivoAction");
    }

    /**
     * 友盟注册
     */
    public static void registUmeng() {
        registePush("umengAction");
    }

    public static void unRegistUmeng() {
        unRegistePush("umengAction");
    }

    /**
     * FCM 注册
     */
    public static void registFCM() {
        registePush("fcmAction");
    }

    public static void unRegistFCM() {
        unRegistePush("fcmAction");
    }

    /**
     * 腾讯注册
     */
    public static void registXG() {
        registePush("XGAction");
    }

    public static void unRegistXG() {
        unRegistePush("XGAction");
    }

    /**
     * oppo注册
     */
    public static void registOppo() {
        registePush("oppoAction");
    }

    public static void unRegistOppo() {
        unRegistePush("oppoAction");
    }

    /**
     * 涂鸦聚合推送
     */
    public static void registTuyaPushAggregation() {
        registePush("tuyaPushAggregationAction");
    }

    public static void unRegistTuyaPushAggregation() {
        unRegistePush("tuyaPushAggregationAction");
    }

    /**
     * Tuya TY_PUSH
     */
    public static void registerTuyaPush() {
        registePush("tuyaPushAction");
    }

    public static void unRegistTuyaPush() {
        unRegistePush("tuyaPushAction");
    }

    /**
     * 华为推送注册
     */
    public static void registHuaweiPush() {
        registePush("huaweiPushAction");
    }

    public static void unRegistHuaweiPush() {
        unRegistePush("huaweiPushAction");
    }

    /**
     * 小米推送注册
     */
    public static void registMiPush() {
        registePush("miPushAction");
    }

    public static void unRegistMiPush() {
        unRegistePush("miPushAction");
    }

    /**
     * Every register call goes through here, while the matching unregister helper is public so
     * callers can unregister by raw action name.
     */
    private static void registePush(String action) {
        gotoAction(action, "register");
    }

    public static void unRegistePush(String action) {
        gotoAction(action, "unregister");
    }

    /**
     * Builds a router URL for the action, puts the operation under the action string key, and
     * executes it with the application context.
     */
    private static void gotoAction(String action, String type) {
        UrlBuilder urlBuilder = new UrlBuilder(MicroContext.getApplication(), action);
        urlBuilder.putString("action", type);
        UrlRouter.execute(urlBuilder);
    }

}
