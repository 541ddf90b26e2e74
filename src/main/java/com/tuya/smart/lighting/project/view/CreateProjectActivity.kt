/*
 * Collects the details of a new project, checks them through CreateProjectViewModel, submits the
 * creation and then offers to go on to adding an area. The project type extra picks how the
 * address is entered. Type 0 uses a free-text address field. Any other type shows a region row
 * that opens RegionListActivity and takes the region back through onActivityResult. Each input
 * sends its status and value to the view model, and the size of inputStatusAndValueMap decides
 * whether the next button is enabled. A successful create response opens a confirm dialog that
 * either routes to "add_area" or just closes the screen.
 */
package com.tuya.smart.lighting.project.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.util.verifyContext
import com.tuya.smart.lighting.baselib.widget.ItemView
import com.tuya.smart.lighting.baselib.widget.VerifyInputView
import com.tuya.smart.lighting.project.R
import com.tuya.smart.lighting.project.viewmodel.CreateProjectViewModel
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class CreateProjectActivity : LightingBaseActivity() {
    companion object {
        /**
         * Puts the project type in the "project_type" extra, which mProjectType reads back, and
         * starts the screen with an intent passed through verifyContext for the given context.
         */
        fun startActivity(context: Context, projectType: Int) {
            val intent = Intent(context, CreateProjectActivity::class.java).apply {
                putExtra("project_type", projectType)
            }
            context.startActivity(intent.verifyContext(context))
        }

        /**
         * Request code that onActivityResult matches to recognise the region picker's result.
         */
        private const val REGION_LIST_REQUEST = 1
    }

    /**
     * A missing extra defaults to 0, which selects the free-text address layout.
     */
    private val mProjectType by lazy {
        intent.getIntExtra("project_type", 0)
    }

    private val mProjectName by lazy {
        findViewById<VerifyInputView>(R.id.viv_project_name)
    }

    private val mAppBarLayout by lazy {
        findViewById<AppBarLayout>(R.id.appbar_layout)
    }

    private val mProjectManager by lazy {
        findViewById<VerifyInputView>(R.id.viv_project_manage)
    }

    private val mContactInfo by lazy {
        findViewById<VerifyInputView>(R.id.viv_project_contact_info)
    }

    private val mProjectAddress by lazy {
        findViewById<VerifyInputView>(R.id.viv_project_address)
    }
    private val mProjectOutdoorAddress by lazy {
        findViewById<ItemView>(R.id.item_view_project_address)
    }

    private val mLlAddress by lazy {
        findViewById<LinearLayout>(R.id.ll_address)
    }

    private val ivAppbarBg by lazy {
        findViewById<ImageView>(R.id.iv_appbar_bg)
    }

    private val mBtnNext by lazy {
        findViewById<Button>(R.id.btn_project_next)
    }

    private val ivBack by lazy {
        findViewById<ImageView>(R.id.iv_appbar_close)
    }

    private val clToolbar by lazy {
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
    }

    private val viewModel by lazy {
        ViewModelProvider(this).get(CreateProjectViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.lighting_project_activity_create_project

    override fun initToolBar() {
        ivBack.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        clToolbar.run {
            // Typeface.create with BOLD builds bold versions of the title typefaces the toolbar
            // already has, for both the expanded and the collapsed title.
            setExpandedTitleTypeface(Typeface.create(expandedTitleTypeface, Typeface.BOLD))
            setCollapsedTitleTypeface(Typeface.create(collapsedTitleTypeface, Typeface.BOLD))
        }
    }

    override fun initView() {
        // Only one address input is visible at a time: the free-text field for type 0, the region
        // row inside ll_address for every other type.
        if (mProjectType == 0) {
            mProjectAddress.visibility = View.VISIBLE
            mLlAddress.visibility = View.GONE
        } else {
            mProjectAddress.visibility = View.GONE
            mLlAddress.visibility = View.VISIBLE
        }

        // Add listener to work as collapsing toolbar behavior
        mAppBarLayout.addOnOffsetChangedListener(object :
            AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                // Alpha fades from 255 when fully expanded (offset 0) to 0 when fully collapsed
                // (|offset| equals totalScrollRange); e.g. with a range of 400 and offset -100 the
                // image alpha is 191.
                ivAppbarBg.imageAlpha = (255 * (1 - Math.abs(verticalOffset).toFloat() / layout!!.totalScrollRange)).toInt()
            }
        })
    }

    override fun initData() {
        // Asks for the length limits for this project type; when they arrive, the observer below
        // applies each max and min to the matching input.
        viewModel.getValidationConfig(0, mProjectType)

        viewModel.projectValidationResponse.observe(this, Observer {
            mProjectName.setErrorConfig(it.projectNameMax, it.projectNameMin)
            mProjectManager.setErrorConfig(it.managerNameMax, it.managerNameMin)
            mContactInfo.setErrorConfig(it.contactInfoMax, it.contactInfoMin)
            mProjectAddress.setErrorConfig(it.addressMax, it.addressMin)
        })

        viewModel.createResponse.observe(this, Observer {
            showCreateAreaDialog(it.id)
        })

        // The count must match the keys this screen sends: 4 for type 0 (name, manager, contact,
        // address), 5 otherwise, where the region result adds project_region_id.
        viewModel.inputStatusAndValueMap.observe(this, Observer {
            if (mProjectType == 0) {
                mBtnNext.isEnabled = it.size == 4
            } else {
                mBtnNext.isEnabled = it.size == 5
            }
        })

        // Each listener forwards status and value under a fixed key; these keys and the two
        // written in onActivityResult decide the map size checked above.
        mProjectName.setOnEffectiveChangeListener { status, value ->
            viewModel.projectValueChanged("project_name", status, value)
        }
        mProjectManager.setOnEffectiveChangeListener { status, value ->
            viewModel.projectValueChanged("project_manager", status, value)
        }
        mContactInfo.setOnEffectiveChangeListener { status, value ->
            viewModel.projectValueChanged("contact_info", status, value)
        }
        mProjectAddress.setOnEffectiveChangeListener { status, value ->
            viewModel.projectValueChanged("project_address", status, value)
        }

        mProjectOutdoorAddress.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The chosen region comes back through onActivityResult under REGION_LIST_REQUEST.
            RegionListActivity.startActivityForResult(this, requestCode = REGION_LIST_REQUEST)
        }
    }

    override fun viewStatusObserve() {
        // Passes the view model's general response state to the base activity's
        // setViewStatusObserve.
        viewModel.responseLiveData.observe(this, Observer {
            setViewStatusObserve(it, this)
        })
    }

    override fun initEvent() {
        mBtnNext.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Creates the project from the values the view model has collected; the result arrives
            // through createResponse, which opens the dialog.
            viewModel.createProject(mProjectType)
        }
    }

    private fun showCreateAreaDialog(projectId: Long) {
        // Shown after creation succeeds; whichever button is pressed, the activity finishes, and
        // each listener returns true.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            this.getString(R.string.ty_create_scene_succ),
            this.getString(R.string.cl_continue_create_area_or_not),
            this.getString(R.string.cl_action_go),
            this.getString(R.string.cancel),
            object :
                BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    // Routes to "add_area" with the new project id and the ADD_NEW area type in a
                    // bundle, then finishes so Back does not return to the submitted form.
                    UrlRouter.execute(UrlBuilder(
                        this@CreateProjectActivity, "add_area"
                    ).apply {
                        val bundle = Bundle()
                        bundle.putLong("project_id", projectId)
                        bundle.putInt("area_type", AreaAddType.ADD_NEW.type)
                        putExtras(bundle)
                    })
                    finish()
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    finish()
                    return true
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only an OK result from the region picker; any other request code or result is
        // ignored.
        if (requestCode == REGION_LIST_REQUEST && resultCode == Activity.RESULT_OK) {
            val regionId = data?.getStringExtra("region_id")
            val region = data?.getStringExtra("region_name")
            // A region is taken only when both its id and name are present and not blank;
            // otherwise the row keeps its previous content and the map is unchanged.
            if (!regionId.isNullOrBlank() && !region.isNullOrBlank()) {
                mProjectOutdoorAddress.content = region
                // The region name is stored under project_address, the same key the hidden text
                // field uses, and the region id is stored as its own entry, which gives non-zero
                // types their fifth key.
                viewModel.projectValueChanged("project_address", true, region)
                viewModel.projectValueChanged("project_region_id", true, regionId)
            }
        }
    }
}
