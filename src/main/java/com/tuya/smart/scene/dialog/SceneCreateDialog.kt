/*
 * Shows a small popup near the top-right corner that offers two ways to create a scene: a schedule
 * or a smart (linkage) scene. Each entry is hidden unless the cached identity holds its permission
 * code. Picking one dismisses the popup and starts the matching editor from the owner activity.
 * The editor receives the default backgrounds, a creation type and, when set, the folder id for
 * that kind of scene. The constructor runs initDialog before setContentView, and onStart reapplies
 * the transparent, content-sized window.
 */
package com.tuya.smart.scene.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.scene.R
import com.tuya.smart.scene.base.bean.SmartSceneBean
import com.tuya.smart.scene.base.manager.SceneDataModelManager
import com.tuya.smart.scene.edit.activity.ScheduleAddActivity
import com.tuya.smart.scene.edit.activity.SmartAddActivity
import com.tuya.smart.scene.main.presenter.SceneListPresenter
import com.tuyasmart.stencil.utils.ActivityUtils

import java.io.Serializable

class SceneCreateDialog : Dialog, View.OnClickListener {

    /**
     * This is the folder for new schedule scenes; when it is null or empty, no folder extra is
     * sent.
     */
    var scheduledFolderID:String? = null

    /**
     * This is the folder for new smart scenes, with the same null-or-empty rule as
     * scheduledFolderID.
     */
    var linkageFolderID:String? = null

    /**
     * initDialog calls requestFeature, which Android accepts only before the content view is set,
     * so these calls must stay in this order.
     */
    constructor(context: Context,scheduledFolderID: String?,linkageFolderID:String?): super(context){

        this.scheduledFolderID = scheduledFolderID
        this.linkageFolderID =  linkageFolderID

        initDialog()
        setContentView(R.layout.scene_dialog_create)
        initView()
    }

    private fun initView(){
        val tvAddSchedule = findViewById<TextView>(R.id.tvAddSchedule)
        tvAddSchedule.setOnClickListener(this)
        val tvAddSmart = findViewById<TextView>(R.id.tvAddSmart)
        tvAddSmart.setOnClickListener(this)

        // Each entry is shown only when its permission code is cached; with neither code, the
        // popup has no visible choices.
        if(!IdentityCacheManager.getInstance().isContainsCode("schedule_setting")){
            tvAddSchedule.visibility = View.GONE
        }
        if(!IdentityCacheManager.getInstance().isContainsCode("linkage_setting")){
            tvAddSmart.visibility = View.GONE
        }
    }

    private fun initDialog() {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.y = context.resources.getDimension(R.dimen.mg_40).toInt()
        params?.x = context.resources.getDimension(R.dimen.mg_15).toInt()
        // With RIGHT gravity, x is an offset from the right edge, so the popup sits mg_15 in from
        // the right and mg_40 below the top.
        params?.gravity = Gravity.RIGHT or Gravity.TOP
        params?.width = WindowManager.LayoutParams.WRAP_CONTENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    override fun onStart() {
        // Removes the default dialog frame so only the layout's own background shows, and keeps
        // the window sized to its content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogView = window?.decorView
        dialogView?.setBackgroundColor(Color.TRANSPARENT)
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            R.id.tvAddSchedule -> {
                addSchedule()
            }
            R.id.tvAddSmart -> {
                addSmart()
            }
        }
    }

    private fun addSmart(){
        dismiss()
        val smartIntent = SmartAddActivity.getAddSmartActivityIntent(context)
        smartIntent.putExtra("defaultBg", SceneListPresenter.defualtBgs as Serializable)
        // Type 2 marks a smart scene, against 0 for a schedule in addSchedule.
        smartIntent.putExtra("add_smart_type", 2)
        if (!TextUtils.isEmpty(linkageFolderID)) {
            smartIntent.putExtra("add_scene_folder_id", linkageFolderID)
        }
        // Dialog sets ownerActivity only when it was built with an Activity context or given one
        // later.
        ActivityUtils.startActivity(ownerActivity, smartIntent, 3, false)
    }

    private fun addSchedule(){
        dismiss()
        // Puts a new empty scene into the shared edit slot before the schedule editor opens,
        // replacing any scene left there.
        SceneDataModelManager.getInstance().curEditSmartSceneBean = SmartSceneBean()
        val scheduleIntent = Intent(ownerActivity, ScheduleAddActivity::class.java)
        scheduleIntent.putExtra("defaultBg", SceneListPresenter.defualtBgs as Serializable)
        scheduleIntent.putExtra("add_smart_type", 0)
        if (!TextUtils.isEmpty(scheduledFolderID)) {
            scheduleIntent.putExtra("add_scene_folder_id", scheduledFolderID)
        }
        ActivityUtils.startActivity(ownerActivity, scheduleIntent, 3, false)
    }
}
