/*
 * Provides a form screen for creating mock alarm records. Tapping submit reads seven text fields
 * and converts the two type fields to integers. It then passes them, with the current home id, to
 * MockBusiness.createRecord. The outcome shows as a toast: the word success, or the failure
 * message. The activity wraps its base context through DynamicResource and reads all resources
 * from that wrapped context.
 */
package com.tuya.smart.personal.sys.alarm.mock

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.dynamic.resource.DynamicResource
import com.tuya.smart.personal.sys.alarm.R
import com.tuya.smart.utils.ToastUtil

class MockRecordActivity : AppCompatActivity() {

    /**
     * Looked up once on first use; its currentHomeId is sent as the gid, so the record goes to
     * whichever home is current at submit time.
     */
    private val absFamilyService by lazy {
        MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name)
    }
    private val business:MockBusiness by lazy { MockBusiness() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_sysalrm_activity_mock_record)
        findViewById<Button>(R.id.btn_submit).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            createRecord()
        }

    }

    private fun createRecord() {
        val category = findViewById<EditText>(R.id.et_category).text.toString()
        val eventId = findViewById<EditText>(R.id.et_event_id).text.toString()
        val roomId = findViewById<EditText>(R.id.et_room_id).text.toString()
        val deviceId = findViewById<EditText>(R.id.et_device_id).text.toString()
        val alarmEvent = findViewById<EditText>(R.id.et_alarm_event).text.toString()
        // toInt() throws NumberFormatException on empty or non-numeric text, so both type fields
        // need whole numbers before submit.
        val alarmType = findViewById<EditText>(R.id.et_alarm_type).text.toString().toInt()
        val alarmSubType = findViewById<EditText>(R.id.et_alarm_sub_type).text.toString().toInt()

        // category "1" always uses a fixed custom event id instead of the entered one
        business.createRecord(absFamilyService.currentHomeId, if(category == "1") "1333299299680894976" else eventId, category, roomId, deviceId, alarmEvent, alarmType,
            alarmSubType, object:Business.ResultListener<Boolean>{
                override fun onSuccess(
                    response: BusinessResponse?,
                    result: Boolean?,
                    message: String?
                ) {
                    ToastUtil.shortToast(this@MockRecordActivity, "success")
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    message: String?
                ) {
                    ToastUtil.shortToast(this@MockRecordActivity, message)
                }

            })
    }

    override fun attachBaseContext(base: Context?) {
        // The wrapped context is what super stores as baseContext, so later resource lookups in
        // this activity go through DynamicResource.
        super.attachBaseContext(DynamicResource.wrapContext(base))
    }

    /**
     * Returns the resources of the wrapped baseContext set in attachBaseContext, not the default
     * activity resources.
     */
    override fun getResources(): Resources {
        return baseContext.resources
    }
}
