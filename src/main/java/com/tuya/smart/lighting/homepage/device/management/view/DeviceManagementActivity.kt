/*
 * Hosts the device management fragment for one area and wires the toolbar to it. The right finish
 * button, the left icon and the system back key are all delegated to the fragment. The fragment in
 * turn sets the title and finish button through IDeviceManagementActivity. The areaId, devId and
 * devTag from the intent are passed straight into the fragment.
 */
package com.tuya.smart.lighting.homepage.device.management.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.R
import com.tuya.smart.theme.TyTheme
import com.tuyasmart.stencil.base.activity.BaseActivity
import com.tuyasmart.stencil.utils.ActivityUtils

class DeviceManagementActivity : BaseActivity(), IDeviceManagementActivity {


    private lateinit var deviceManagementFragment: DeviceManagementFragment
    private var devId: String = ""
    private var devTag: String = ""
    /**
     * Stays -1 when the intent has no areaId, and it is passed on without a check.
     */
    private var areaId: Long = -1
    private lateinit var mSaveButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_homepage_device_management_activity)
        devId= intent.getStringExtra("devId") ?: ""
        devTag = intent.getStringExtra("devTag") ?: ""
        areaId = intent.getLongExtra("areaId", -1)

        L.d(TAG, "received areaId: $areaId")
        initToolbar()
        (mToolBar.parent as ViewGroup).setBackgroundColor(TyTheme.getB2())
        mToolBar.setTitleTextColor(TyTheme.B2().n1)
        // Runs after initToolbar. Its listeners read the lateinit fragment only when clicked, by
        // which point attachFragment has run.
        initMenu()

        setTitle(R.string.homepage_device_management_title)

        attachFragment()

    }

    /**
     * 将 fragment 装载到 activity 中
     */
    private fun attachFragment() {
        deviceManagementFragment = DeviceManagementFragment.newInstance(areaId, devId, devTag)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flFragmentContainer, deviceManagementFragment)
        transaction.commit()

    }

    private fun initMenu() {
        mSaveButton = setDisplayRightRedSave(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            deviceManagementFragment.onCompleteClicked()
        })
        setDisplayLeftFirstIcon(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            deviceManagementFragment.onBackPressed()
        })
        mSaveButton.setText(R.string.finish)
    }

    override fun setTitleText(text: String) {
        setTitle(text)
    }

    override fun setSaveButtonEnable(enable: Boolean) {
        if (enable) {
            mSaveButton.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the button frees its toolbar space.
            mSaveButton.visibility = View.GONE
        }
    }

    override fun finishActivity() {
        super.finishActivity()
        ActivityUtils.back(this, 4)
    }

    override fun onBackPressed() {
        // The superclass is not called, so leaving the screen is left to the fragment.
        deviceManagementFragment.onBackPressed()
    }

    override fun getPageName(): String {
        return TAG
    }

    companion object {
        private const val TAG = "DeviceManagementActivity"
    }

}
