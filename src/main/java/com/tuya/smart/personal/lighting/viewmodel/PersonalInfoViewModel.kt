/*
 * Exposes lighting user details and company-name updates to observers through three LiveData
 * fields. getUserInfo posts the detail bean, or an error message when the SDK returns null or
 * fails. updateCompanyName posts the submitted name back on confirmed success. Both methods share
 * mErrorEvent for failures, so an observer cannot tell from it which request failed.
 */
package com.tuya.smart.personal.lighting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean

class PersonalInfoViewModel: ViewModel() {
    val mUserInfoResponse = MutableLiveData<LightingUserDetailBean>()
    val mErrorEvent = MutableLiveData<String>()
    val mUpdateCompanyResult = MutableLiveData<String>()

    fun getUserInfo() {
        TuyaLightingKitSDK.getInstance().lightingUserManager.apply {
            getUserInfo(object : ITuyaResultCallback<LightingUserDetailBean?> {
                override fun onSuccess(result: LightingUserDetailBean?) {
                    if (result == null) {
                        mErrorEvent.postValue("get error info")
                    } else {
                        mUserInfoResponse.postValue(result)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // A null SDK message is posted as an empty string, so observers still receive
                    // an error event.
                    mErrorEvent.postValue(errorMessage?: "")
                }
            })
        }
    }

    fun updateCompanyName(companyName: String) {
        TuyaLightingKitSDK.getInstance().lightingUserManager.updateCompanyName(companyName, object : ITuyaResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                // Only an explicit true counts as success; false and null both report failure.
                if (result != true) {
                    mErrorEvent.postValue("update failed")
                    return
                }
                // Posts the name that was sent, not a value returned by the server.
                mUpdateCompanyResult.postValue(companyName)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                mErrorEvent.postValue(errorMessage?: "")
            }

        })
    }
}
