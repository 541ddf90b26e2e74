/*
 * Shows a device list for one area inside a ViewPager with a single page. jump stores the area id,
 * tag, device id, title and request code as intent extras. onCreate calls initData first, which
 * reads those extras into fields, loads the area's cached bean through the current project, and
 * sets the title. It then calls initView, which builds the DeviceListFragment from those fields,
 * so the two calls must stay in this order. Leaving through the back key or the toolbar icon in
 * initData also calls the fragment's onBackFinish.
 */
package com.tuya.smart.lighting.homepage.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.homepage.ui.adapter.SectionsPagerAdapter
import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuyasmart.stencil.base.activity.BaseActivity

/**
 * The extra keys below are shared by jump and initData, so each pair must stay identical.
 */
private const val CURRENT_AREA_ID_KEY = "CURRENT_AREA_ID_KEY"

private const val CURRENT_AREA_TAG = "CURRENT_AREA_TAG"
private const val CURRENT_CHOOSE_TITLE_TAG = "CURRENT_CHOOSE_TITLE_TAG"


private const val CURRENT_CHOOSE_DEVICE_ID = "CURRENT_CHOOSE_DEVICE_ID" //chooeseDevice


private const val CURRENT_REQUEST_CODE = "CURRENT_REQUEST_CODE"

class DeviceBatchFiltrateActivity : BaseActivity() {
    /**
     * This stays 0 until initData copies the extra into it.
     */
    var currentAreaId: Long = 0
    private var currentAreaBean: SimpleAreaBean? = null
    private var deviceFragment: DeviceListFragment? = null
    private var mViewPager: ViewPager? = null
    var tag: String = ""
    /**
     * An empty value selects the verify-area title instead of the area name.
     */
    var deviceId: String = ""  //设备id
    private var chooseTitle: String = ""  //选择类型
    private var currentProjectId: Long = 0

    private fun initView() {
        // The fragment receives the values filled in by initData, so an empty tag or deviceId
        // reaches it unchanged.
        deviceFragment = DeviceListFragment.newInstance(currentAreaId, tag, deviceId, true,chooseTitle)
        setDisplayLeftFirstIcon(object : View.OnClickListener {
            override fun onClick(view: View) {
                ViewTrackerAgent.onClick(view)
                finish()
            }
        })

        mViewPager = findViewById(R.id.view_pager)
        // SectionsPagerAdapter takes a list, so the single fragment is wrapped in a one-element
        // list.
        val mPagers: MutableList<DeviceListFragment> = mutableListOf()
        mPagers.add(deviceFragment!!)
        mViewPager?.adapter = SectionsPagerAdapter(supportFragmentManager, mPagers)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_batch_filtrate)
        initData()
        initView()
    }

    private fun initData() {
        initToolbar()
        // The !! throws if the extra is absent. jump always supplies all three string extras, but
        // any other launch must supply them too.
        chooseTitle = intent.getStringExtra(CURRENT_CHOOSE_TITLE_TAG)!!
        currentAreaId = intent.getLongExtra(CURRENT_AREA_ID_KEY, 0)
        tag = intent.getStringExtra(CURRENT_AREA_TAG)!!
        deviceId=intent.getStringExtra(CURRENT_CHOOSE_DEVICE_ID)!!
        val project = ProjectManager.getInstance()
        currentProjectId = project.currentProjectId
        // The area instance is keyed by the current project and area id. Its currentAreaCache can
        // be null, so the name reads below use ?.
        val lightingArea = TuyaLightingKitSDK.getInstance().newAreaInstance(currentProjectId, currentAreaId)
        currentAreaBean = lightingArea.currentAreaCache
        val title = mToolBar.findViewById<TextView>(R.id.toolbar_title)
        // For example, deviceId "" gives the dev_verify_area string, while "abc" gives the cached
        // area name, or null if no cache exists.
        if (deviceId.isNullOrEmpty()) {
            setTitle(resources.getString(R.string.dev_verify_area))
        } else {
            setTitle(currentAreaBean?.name)
        }
        setDisplayLeftFirstIcon(object : View.OnClickListener {
            override fun onClick(view: View) {
                ViewTrackerAgent.onClick(view)
                deviceFragment?.onBackFinish();
                finish()
            }
        })
        // The same choice is written straight into the toolbar_title view, so the two branches
        // must stay consistent with the setTitle calls above.
        if (deviceId.isNullOrEmpty()) {
            title.text = resources.getString(R.string.dev_verify_area)
        } else {
            title.text=currentAreaBean?.name
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
    }

    override fun getPageName(): String {
        return DeviceBatchFiltrateActivity::class.java.name
    }

    companion object {

        @JvmStatic
        fun jump(
            context: Context,
            areaId: Long,
            tag: String,
            deviceId: String,
            chooseTitle: String,
            requestCode: Int
        ) {
            val intent = Intent(context, DeviceBatchFiltrateActivity::class.java)
            intent.putExtra(CURRENT_AREA_ID_KEY, areaId)
            intent.putExtra(CURRENT_AREA_TAG, tag)
            intent.putExtra(CURRENT_CHOOSE_TITLE_TAG,chooseTitle)
            intent.putExtra(CURRENT_CHOOSE_DEVICE_ID, deviceId)
            intent.putExtra(CURRENT_REQUEST_CODE, requestCode)
            // A nonzero request code asks for a result, but only an Activity can receive one. A
            // non-Activity context starts the screen normally, without any result.
            if (requestCode != 0) {
                if (context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            } else {
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // onBackFinish runs after super.onBackPressed has already started finishing the activity.
        deviceFragment?.onBackFinish();
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
