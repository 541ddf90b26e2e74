/*
 * Shared base for the account menu sources. It provides single-item group builders for avatar,
 * nickname, account security, temperature unit and time zone, each building a new list on every
 * call. Construction starts a time zone request whose success replaces list, and the time zone
 * item reads that list. Until the response arrives, that item shows the "not set" text. The base
 * getAccountMenuList returns null, which subclasses override or pass through.
 */
package com.tuya.smart.personal.data.source

import android.text.TextUtils
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.R
import com.tuya.smart.personal.base.bean.TimezoneeBean
import com.tuya.smart.personal.base.business.TimeZoneBusiness
import com.tuya.smart.sdk.TuyaSdk
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.utils.TemperatureUtils

internal open class BaseAccountDataSource : IAccountDataSource {

    private val mTimeZoneBusiness = TimeZoneBusiness()

    /**
     * Starts as an empty list so accountAndPlace can iterate before the request completes; it is
     * replaced wholesale by the response.
     */
    var list: List<TimezoneeBean>? = ArrayList<TimezoneeBean>()

    init {
        // 获取时区
        mTimeZoneBusiness.requestTimeZone(object : Business.ResultListener<ArrayList<TimezoneeBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<TimezoneeBean>?, apiName: String) {
                // keep the current list; the time zone item then shows as not set
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<TimezoneeBean>?, apiName: String) {
                list = bizResult
            }

        })
    }

    /**
     * Null means this source supplies no menu; AccountLocalDataSource returns it unchanged.
     */
    override fun getAccountMenuList(): List<List<IMenuBean>>? {
        return null
    }

    /**
     * 头像
     */
    val headMenu: ArrayList<IMenuBean>
        get() {
            // As a getter, each access builds a fresh one-item group whose avatar entry has both
            // click and tag set to "avatar".
            val bean = ArrayList<IMenuBean>()
            val menuBean = IMenuBean()
            menuBean.click = "avatar"
            menuBean.tag = "avatar"
            menuBean.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_user_info)
            bean.add(menuBean)
            return bean
        }

    /**
     * 昵称
     */
    fun nickNameAndPhone(): ArrayList<IMenuBean> {
        val bean = ArrayList<IMenuBean>()
        // The local shadows the property. An empty nickname, which includes the no-user case, is
        // replaced by the prompt string.
        var nickName = nickName
        if (TextUtils.isEmpty(nickName)) {
            nickName = MicroContext.getApplication().getString(R.string.click_set_neekname)
        }
        val menuBean3 = IMenuBean(R.string.ty_add_share_nickname, nickName, "", "nick")
        menuBean3.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_center_nickname)
        bean.add(menuBean3)
        return bean
    }

    val nickName : String
        get() {
            // With no logged-in user this yields "", so callers show the prompt instead of reading
            // a user.
            val user = TuyaHomeSdk.getUserInstance().user ?: return ""
            return user.nickName
        }

    /**
     * 账号安全
     */
    fun accountAndSafety(): ArrayList<IMenuBean> {
        val bean = ArrayList<IMenuBean>()
        val menuBean3 = IMenuBean(MicroContext.getApplication().getString(R.string.account_security), "", "1", "account_and_safety")
        // The tag is set after construction to "security", the same type key
        // AccountRemoteDataSource matches in the config.
        menuBean3.tag = "security"
        menuBean3.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_center_account)
        bean.add(menuBean3)
        return bean
    }

    /**
     * 温度
     */
    fun accountAndCelsius(): ArrayList<IMenuBean> {
        val bean = ArrayList<IMenuBean>()
        // The subtitle is the temperature unit sign, read afresh on each call.
        val menuBean3 = IMenuBean(R.string.temperature_unit, TemperatureUtils.getTempUnitSign(), "", "unit")
        menuBean3.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_center_temp)
        bean.add(menuBean3)
        return bean
    }

    /**
     * 时区
     */
    fun accountAndPlace(): ArrayList<IMenuBean> {
        val bean = ArrayList<IMenuBean>()
        val timezoneId = if (TuyaHomeSdk.getUserInstance().user != null) TuyaHomeSdk.getUserInstance().user!!.timezoneId else ""

        var timeSubTitle = ""
        // The first entry whose id equals the user's timezoneId supplies the display text. For
        // example, a user id present in list shows that entry's display, and no match shows the
        // "not set" string.
        for (beanItem in list!!) {
            if (beanItem.timezoneId == timezoneId) {
                timeSubTitle = beanItem.display
                break
            }
        }
        val region: IMenuBean
        // Both branches share title, tag and description; only the subtitle differs.
        if (TextUtils.isEmpty(timeSubTitle)) {
            region = IMenuBean(R.string.ty_personalcenter_time_zone,
                    TuyaSdk.getApplication().getString(R.string.ty_gesture_not_set), "", "timeZone")
            region.itemContentDesc = MicroContext.getApplication()
                    .getString(R.string.auto_test_center_timezone)

        } else {
            region = IMenuBean(R.string.ty_personalcenter_time_zone, timeSubTitle, "", "timeZone")
            region.itemContentDesc = MicroContext.getApplication()
                    .getString(R.string.auto_test_center_timezone)
        }
        bean.add(region)
        return bean
    }
}
