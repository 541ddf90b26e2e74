/*
 * Keeps on/off flags for message push categories in local preferences and keeps them in step with
 * the push SDK. Construction starts a query for the marketing push status and corrects the cached
 * flag if it differs. Toggling a category sends the change to the SDK only when it differs from
 * the cached flag, and writes the cache only after the SDK reports success. Each change is
 * reported as resultSuccess(100, null) and each failed toggle as resultError(-100, ...). The
 * settings list is then rebuilt from the cached flags, and every key read here defaults to true,
 * so an unset flag counts as on.
 */
package com.tuya.smart.message.base.model.nodisturb

import android.content.Context

import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.message.R
import com.tuyasmart.stencil.utils.MenuUtils
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.push.PushType
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.bean.MenuBean

class NoDisturbMoreSettingModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler),
    INoDisturbMoreSettingModel {

    /**
     * The query is asynchronous, so the model is created with the cached value and corrected
     * later. For example, if nothing is stored yet and the SDK returns false, the cached default
     * true differs, so false is stored and a refresh is reported. If the SDK returns true, nothing
     * happens. A failed query leaves the cache as it is and reports nothing.
     */
    init {
        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_MARKETING,
            object : ITuyaDataCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    val originIsChecked=PreferencesUtil.getBoolean("nodisturb_switch_other",true)
                    if(result != null && result != originIsChecked){
                        // A null result does not pass the check above, so the !! cannot throw
                        // here.
                        setChecked(PushType.PUSH_MARKETING , result!!)
                        // 刷新界面
                        resultSuccess(100,null)
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                }
            })
    }

    /**
     * Calls onDestroy on the shared push instance when this model is torn down.
     */
    override fun onDestroy() {
        TuyaHomeSdk.getPushInstance().onDestroy()
    }

    /**
     * Maps each of the four push types to its preference key, and these are the same keys that
     * switchPushStatusByType compares against. Any other value writes nothing.
     */
    private fun setChecked(pushType:PushType,isOn:Boolean){
        when(pushType){

            PushType.PUSH_ALARM->{PreferencesUtil.set("nodisturb_switch_alarm",isOn)}

            PushType.PUSH_FAMILY->{PreferencesUtil.set("nodisturb_switch_family",isOn)}

            PushType.PUSH_NOTIFY->{PreferencesUtil.set("nodisturb_switch_notify",isOn)}

            PushType.PUSH_MARKETING->{PreferencesUtil.set("nodisturb_switch_other",isOn)}
        }
    }

    /**
     * Each clause compares with the same default of true used elsewhere, so asking to switch on a
     * never-stored category returns early without a request.
     */
    override fun switchPushStatusByType(pushType: PushType, switchStatus: Boolean) {
        // 避免不必要的请求，判断 switchStatus 与缓存中对应的这一项内容是否是一致
        if ((pushType == PushType.PUSH_ALARM&&switchStatus == PreferencesUtil.getBoolean(
                "nodisturb_switch_alarm",
                true
            ))||
            (pushType == PushType.PUSH_FAMILY&&switchStatus == PreferencesUtil.getBoolean(
                "nodisturb_switch_family",
                true
            ))||
            (pushType == PushType.PUSH_NOTIFY&&switchStatus == PreferencesUtil.getBoolean(
                "nodisturb_switch_notify",
                true
            ))||
            (pushType == PushType.PUSH_MARKETING&&switchStatus ==
                    PreferencesUtil.getBoolean("nodisturb_switch_other",true))){
                return
        }


        TuyaHomeSdk.getPushInstance().setPushStatusByType(
            pushType,
            switchStatus,
            object : ITuyaDataCallback<Boolean?> {
                // Stores the requested switchStatus rather than the callback's result, so the
                // cache only changes once a request has succeeded.
                override fun onSuccess(result: Boolean?) {
                    setChecked(pushType,switchStatus)
                    // 刷新界面
                    resultSuccess(100,null)
                }
                // A failed request leaves the cached flag unchanged, so calling again with the
                // same status is not skipped and retries.
                override fun onError(errorCode: String, errorMessage: String) {
                    resultError(-100,errorCode,errorMessage)
                }
            })
    }

    /**
     * Builds one group holding two switch rows, tagged TAG_NORMAL and TAG_OTHER, from the cached
     * flags. The nested list is then converted by MenuUtils into the returned MenuBean list.
     */
    override fun getNoDisturbMoreSettingList(): MutableList<MenuBean?> {
        val menuList: MutableList<List<IMenuBean>> =
            ArrayList<List<IMenuBean>>()

        val isOpenNormalPush = PreferencesUtil.getBoolean("nodisturb_switch_noraml",true);
        val isOpenOtherPush = PreferencesUtil.getBoolean("nodisturb_switch_other",true)

        val list: MutableList<IMenuBean> = ArrayList<IMenuBean>()

        var menuBean = IMenuBean()
        menuBean.tag = "TAG_NORMAL"
        menuBean.title =
            MicroContext.getApplication().getString(R.string.ty_message_more_normal_push)
        // The normal row uses switchMode 17 when on and 18 when off.
        if (isOpenNormalPush) {
            menuBean.switchMode = 17
        } else {
            menuBean.switchMode = 18
        }
        menuBean.target = ""
        list.add(menuBean)



        menuBean = IMenuBean()
        menuBean.tag = "TAG_OTHER"
        menuBean.title = MicroContext.getApplication().getString(R.string.ty_message_more_other_push)
        // The other row uses switchMode 1 when on and 2 when off, so a stored false for
        // nodisturb_switch_other gives 2.
        if (isOpenOtherPush) {
            menuBean.switchMode = 1
        } else {
            menuBean.switchMode = 2
        }
        menuBean.target = ""
        list.add(menuBean)

        menuList.add(list)
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuList)
    }
}
