/*
 * Builds account menu groups on the device from the user's SDK profile and string resources,
 * reusing the base class's nickname, security and time zone helpers. Its getAccountMenuList passes
 * straight through to the base, so it yields null.
 */
package com.tuya.smart.personal.data.source

import android.text.TextUtils
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.R
import com.tuya.smart.sdk.TuyaSdk
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.utils.TemperatureUtils

internal class AccountLocalDataSource : BaseAccountDataSource() {

    override fun getAccountMenuList(): List<List<IMenuBean>>? {
        return super.getAccountMenuList()
    }

    /**
     * 默认菜单
     */
    private val defaultMenuBeans : List<List<IMenuBean>>
        get() {
            // Produces two groups in this order: the header group (spacer, avatar, nickname), then
            // the account-security group.
            val data = ArrayList<List<IMenuBean>>()
            data.add(headAndNickName())
            data.add(accountAndSafety())
            return data
        }

    /**
     * 头像和昵称
     */
    private fun headAndNickName() : ArrayList<IMenuBean> {
        val bean = ArrayList<IMenuBean>()

        val menuBean1 = IMenuBean()
        // Spacer row: the tag "empty" marks it, and titleSize carries its height, here 16.
        menuBean1.tag = "empty"
        menuBean1.titleSize = 16
        bean.add(menuBean1)
        val menuBean2 = IMenuBean()
        menuBean2.click = "avatar"
        menuBean2.tag = "avatar"
        menuBean2.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_user_info)
        bean.add(menuBean2)
        var nickName = nickName
        // With no nickname, including when no user is logged in (nickName returns ""), a localized
        // prompt is shown in its place.
        if (TextUtils.isEmpty(nickName)) {
            nickName = MicroContext.getApplication().getString(R.string.click_set_neekname)
        }
        val menuBean3 = IMenuBean(R.string.ty_add_share_nickname, nickName, "", "nick")
        menuBean3.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_center_nickname)
        bean.add(menuBean3)

        return bean
    }

    /**
     * 地区和温度
     */
    private fun placeAndCelsius(): ArrayList<IMenuBean> {
        val bean = ArrayList<IMenuBean>()
        // Without a logged-in user the id is empty, so the lookup below finds a name only if a
        // list entry also has an empty id.
        val timezoneId = if (TuyaHomeSdk.getUserInstance().user != null) TuyaHomeSdk.getUserInstance().user!!.timezoneId else ""

        val tempMenu = IMenuBean(R.string.temperature_unit, TemperatureUtils.getTempUnitSign(), "", "unit")
        tempMenu.itemContentDesc = MicroContext.getApplication()
                .getString(R.string.auto_test_center_temp)
        bean.add(tempMenu)
        var timeSubTitle = ""
        // list is filled by the base class's asynchronous time zone request. Until that request
        // succeeds it is the empty starting list, the loop finds nothing, and the item shows the
        // "not set" text.
        for (beanItem in list!!) {
            if (beanItem.timezoneId == timezoneId) {
                timeSubTitle = beanItem.display
                break
            }
        }
        val region: IMenuBean
        // Both branches set the same title, tag and description; only the subtitle differs.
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
