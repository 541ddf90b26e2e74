/*
 * Wraps one AuthnHelper for phone-number login. The helper is taken once at construction with a
 * 2000 ms timeout, and debug, theme, timeout and quit calls are passed straight to it.
 * getNetworkType turns the helper's network description into a NetworkTypeBean. getPhoneInfo and
 * getToken each store a new TokenListener in a shared field, start the request with a fixed
 * request code, and report the parsed JSON result to the caller's listener as a bean plus a
 * success flag. Because the field is shared, each new request overwrites the listener stored by
 * the previous one.
 */
package com.tuya.smart.cmccsso

import android.content.Context
import com.alibaba.fastjson.JSON
import com.cmic.sso.sdk.AuthThemeConfig
import com.cmic.sso.sdk.auth.AuthnHelper
import com.cmic.sso.sdk.auth.TokenListener
import com.tuya.smart.api.MicroContext
import com.tuya.smart.cmccsso.api.CmccGetPhoneInfoListener
import com.tuya.smart.cmccsso.api.CmccGetTokenListener
import com.tuya.smart.cmccsso.bean.LoginAuthBean
import com.tuya.smart.cmccsso.bean.NetworkTypeBean
import com.tuya.smart.cmccsso.bean.PhoneInfoBean
import org.json.JSONException
import org.json.JSONObject

/**
 * Reached through instance. Every helper call uses ?., so if the helper is null each call does
 * nothing and getNetworkType returns an empty bean.
 */
class CmccSsoManager {

    private var mAuthnHelper: AuthnHelper? = null
    /**
     * Written by both getPhoneInfo and getToken, so it holds only the listener of the most recent
     * request.
     */
    private var mTokenListener: TokenListener? = null
    private val TAG = "CmccSsoManager"
    /**
     * The request code is handed to the SDK and passed back to the TokenListener, which ignores
     * callbacks carrying any other code.
     */
    private val CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE = 1111
    private val CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 3333

    companion object {
        /**
         * The first access builds the manager under a lock, which runs init once.
         */
        val instance: CmccSsoManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CmccSsoManager()
        }
    }

    /**
     * 设置开发模式
     * @param isDebug true：日志打开 false：日志关闭
     */
    fun setDebugMode(isDebug: Boolean) {
        if (isDebug) {
            AuthnHelper.setDebugMode(true)
        } else {
            AuthnHelper.setDebugMode(false)
        }
    }

    /**
     * Runs on construction, before any method, so every later call uses a helper that already has
     * the 2000 ms timeout; setOverTime can change it afterwards.
     */
    init {
        mAuthnHelper =
            AuthnHelper.getInstance(MicroContext.getApplication())
        //设置授权页面超时时间 默认2s代理返回结果
        mAuthnHelper?.setOverTime(2000L)
    }


    /*
     * 设置授权页面样式
     */
    fun setAuthThemeConfig(mBuilder: AuthThemeConfig.Builder) {
        mAuthnHelper?.setAuthThemeConfig(mBuilder.build())
    }


    /**
     * 获取网络环境类型---举例获取wifi与蜂窝网络
     * @return JSON string类型：{"networktype":"4G","operatortype":"1","simCount":"2","switchoff":"1"}
     * 举例：
     * networktype、operatortype、switchoff:移动  上述数据只是举例，不做为真实数据参考。
     */
    fun getNetworkType(mContext: Context): NetworkTypeBean {
        // Returned when the helper is null or the parse throws the caught exception.
        val bean=NetworkTypeBean()
        mAuthnHelper?.run {
            // The helper's result is turned into a string and mapped by fastjson onto
            // NetworkTypeBean fields.
            val networkType = getNetworkType(mContext)
            try {
                // run is inline, so this return leaves getNetworkType itself with the parsed bean.
                return JSON.parseObject(networkType.toString(), NetworkTypeBean::class.java)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return bean
    }



    /**
     * 取号(getPhoneInfo)：判断当前登录的是哪个运营商，进而完成取号。
     * 取号接口并非独立业务接口，应先进行取号验证和取号失败风控点规则验证，
     * 在确保通过上述安全策略可继续调用取号逻辑。
     * 取号成功后，再根据号码通知运营商进行认证，进而完成取号。
     * @param cmccLoginListener      返回当前登录的运营商类型和手机号码
     * @return JSON string类型：{"data":{"accessCode":"76f904c1688ef370ce1758be1a20d4a7","gwAuth":"C547FEFA6DD4AA9BA8DF609E7CE9AC62","gwAuthVersion":"1","operatorType":"1","msgid":"43600b1652cc4302a1f429aac12b8df7"},"resultCode":"103000"}
     * resultCode：103000 成功，错误码可参考错误码列表
     * data：请求结果详情
     * 举例：
     * accessCode:0400067000015017664418886
     * gwAuth:C547FEFA6DD4AA9BA8DF609E7CE9AC62
     * gwAuthVersion:1
     * operatorType:1
     * msgid:4a0e302d0a06454e9a55518558da8ec6
     * 上述数据只是举例，不做为真实数据参考。
     * 注:手机号码需要对接口返回对称AES解密获取，解密方法可参考接口文档或demo（网关鉴权模块）
     * 当获取msgid与gwAuth参数为空时，表示当前不支持蜂窝网络取号。
     */
    fun getPhoneInfo(appId:String,appKey:String,cmccLoginListener: CmccGetPhoneInfoListener) {
        // A new listener is made for each call, and it closes over this call's cmccLoginListener.
        mTokenListener = TokenListener() { code, result ->
            if(code== CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE) {
                val bean = JSON.parseObject(result.toString(), PhoneInfoBean::class.java)
               // Only "103000" counts as success; any other code still passes the bean, so the
               // caller can read the error code.
               if(bean.resultCode=="103000"){
                   cmccLoginListener?.onGetPhoneInfoComplete(true,bean)
                }else{
                   cmccLoginListener?.onGetPhoneInfoComplete(false,bean)
               }
            }
        }
        // Code 1111 comes back in the callback and matches the check above.
        mAuthnHelper?.getPhoneInfo(appId, appKey, mTokenListener, CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE)

    }


    /**
     *  一键登录(loginAuth)：进行认证授权，获取token
     * 一键登录接口并非独立业务接口，应先进行取号验证和取号失败风控点规则验证，
     * 在确保通过上述安全策略可继续调用一键登录逻辑。
     * 本接口会自动完成取号动作，拉起授权页，用户确认授权完成登录，返回resultCode=103000为一键登录成功。
     * 可获取token，返回耗时与运营商信息等（若无耗时与运营商信息，不代表授权页取号失败）
     * @return JSON string类型：{"authType":"2","data":{"expiredTime":"3600","networkType":"4G","operatorType":"1","openId":"9802de330d04434700dc2aecc0eeeeed","systemTime":"1562751541220","telecomToken":"760c63afeb6b43a2ac1719c975158d08"},"requestCostTime":"4432","resultCode":"103000"}
     * resultCode：103000 成功，错误码可参考错误码列表
     * authType:本次操作使用的认证方式，无意义
     * requestCostTime：请求耗时
     * data：请求结果详情
     * 举例：
     * expiredTime:3600
     * networkType:4G
     * operatorType:1
     * openId:9802de330d04434700dc2aecc0eeeeed
     * systemTime:1562751541220
     * telecomToken:60c63afeb6b43a2ac1719c975158d08
     * 上述数据只是举例，不做为真实数据参考。
     */

    fun getToken(appId:String,appKey:String,cmccGetTokenListener: CmccGetTokenListener) {
        // The page-in listener is registered before loginAuth starts, so the page event of this
        // login reaches it. A resultCode of "200087" reports true, and any other code reports
        // false.
        mAuthnHelper?.setPageInListener {
            resultCode, result ->
            if (result != null) {
              var  bean = JSON.parseObject(result.toString(), PhoneInfoBean::class.java)
            }
            if(resultCode=="200087") {
                cmccGetTokenListener?.onLoginPageInComplete( true,resultCode)
            }else{
                cmccGetTokenListener?.onLoginPageInComplete(false,resultCode)
            }
        }
        // "103000" reports success. "200020" is skipped, so the caller's onGetTokenComplete is not
        // called at all. Any other code, for example "103101", reports false with the bean.
        mTokenListener = TokenListener() { code, result ->
            if(code== CMCC_SDK_REQUEST_LOGIN_AUTH_CODE) {
                val bean = JSON.parseObject(result.toString(), LoginAuthBean::class.java)
                if(bean.resultCode=="103000"){
                    cmccGetTokenListener?.onGetTokenComplete( true,bean)
                }else if (bean.resultCode!="200020"){
                    cmccGetTokenListener?.onGetTokenComplete(false,bean)
                }
            }

        }
        // Code 3333 is echoed back and matched in the listener above.
        mAuthnHelper?.loginAuth(appId, appKey, mTokenListener, CMCC_SDK_REQUEST_LOGIN_AUTH_CODE)
    }

    /*
     * 设置接口超时时间---
     * 默认2000 单位：毫秒
     */
    fun setOverTime(overTime:Long) {
        //设置授权页面超时时间
        mAuthnHelper?.setOverTime(overTime)
    }

    /*
     * 退出授权页面(针对授权页面调用登录时无登录、点击空白与导航栏部分监听 需开发者手动调用退出授权页页面方法)
     * 强制关闭授权页 ,预取号没有页面 不需要调用
     */
    fun quitAuthActivity() {
        // For use while the authorization page is showing; the prefetch in getPhoneInfo shows no
        // page.
        mAuthnHelper?.quitAuthActivity()
    }

}
