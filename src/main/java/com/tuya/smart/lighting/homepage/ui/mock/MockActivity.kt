/*
 * A test screen that reads a device id and an area id from two text fields and, when confirm is
 * tapped, passes them to MockBusiness.removeDeviceFromGroup, then shows a toast with the outcome.
 * The MockBusiness instance lives as long as the activity and is released in onDestroy.
 */
package com.tuya.smart.lighting.homepage.ui.mock

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.base.activity.BaseActivity

class MockActivity : BaseActivity() {

    /**
     * Created with the activity, so every tap reuses the same instance until onDestroy.
     */
    val mockBusiness : MockBusiness = MockBusiness()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_homepage_mock_activity)

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // Both fields are read at tap time, not when the screen opens, so the text present at
            // that moment is sent.
            mockBusiness.removeDeviceFromGroup(findViewById<EditText>(R.id.et_devId).text.toString(), findViewById<EditText>(R.id.et_areaId).text.toString(), object : Business.ResultListener<DeviceTaskResultBean>{
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: DeviceTaskResultBean?,
                    apiName: String?
                ) {
                    ToastUtil.showToast(this@MockActivity, "MOCK FAIL")
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: DeviceTaskResultBean?,
                    apiName: String?
                ) {
                    // Only the outcome is shown; the returned DeviceTaskResultBean is not read.
                    ToastUtil.showToast(this@MockActivity, "MOCK SUCCESS")
                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mockBusiness?.onDestroy()
    }

    override fun getPageName(): String {
        return "MockActivity"
    }
}
