/*
 * Base activity for lighting screens. onCreate inflates the subclass layout, then runs the
 * overridable setup hooks in a fixed order. The class maps network status to a full-page loader
 * and toasts, and reads the project id from the launch intent. It also offers length-checked text
 * input and a delete confirmation that calls the doDelete hook.
 */
package com.tuya.smart.lighting.baselib.base

import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.home.cache.TuyaHomeCache
import com.tuya.smart.lighting.baselib.bean.NetworkStatus
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.uitl.LightingDialogUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.base.activity.BaseActivity

abstract class LightingBaseActivity : BaseActivity() {

    abstract fun getLayoutId(): Int

    /**
     * Null only when the activity has no intent; a missing "project_id" extra yields 0.
     */
    val mCurrentProjectId by lazy {
        intent?.getLongExtra("project_id", 0L)
    }

    /**
     * Format string that the out-of-range toast fills with the min and max lengths; it is resolved
     * on first use.
     */
    val tintString by lazy { getString(R.string.cl_text_input_range) }

    override fun getPageName(): String = javaClass.simpleName

    /**
     * setContentView runs first so that the toolbar and view hooks that follow can reach views of
     * the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        viewStatusObserve()
        initToolBar()
        initView()
        initData()
        initEvent()
    }

    protected open fun viewStatusObserve() {}

    protected open fun initView() {}

    protected open fun initData() {}

    protected open fun initEvent() {}

    fun setViewStatusObserve(
        networkStatus: NetworkStatus,
        context: Context
    ) {
        // LOADING shows the full-page loader and SUCCESS hides it. FAIL hides it and toasts the
        // status message. Any other status is ignored.
        when (networkStatus) {
            NetworkStatus.LOADING -> ProgressUtils.showLoadingViewFullPage(this)
            NetworkStatus.SUCCESS -> ProgressUtils.hideLoadingViewFullPage()
            NetworkStatus.FAIL -> {
                ProgressUtils.hideLoadingViewFullPage()
                showToast(networkStatus.getMsg())
            }
            else -> {
            }
        }
    }

    protected open fun initToolBar() {
        super.initToolbar()
        val toolBar = mToolBar
        toolBar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.lighting_ic_arrow_back)
        toolBar?.setNavigationOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
    }

    /**
     * Looks up the cached home for the project id, and yields 0 when the id is null or no home is
     * cached for it.
     */
    protected fun getProjectType(): Int {
        return mCurrentProjectId?.let { TuyaHomeCache.getInstance().getHome(it.toLong())?.projectType }?:0
    }

    fun showInputDialog(
        title:String,inputContent: String,
        maxInputLength:Int? = 50, minInputLength:Int? = 0,
        confirmAction: (String) -> Unit){
        LightingDialogUtils.showInputNotEmptyDialog(this, title, "", "", inputContent,object :
            FamilyDialogUtils.SaveListener{
            override fun onConfirm(editTest: String): Boolean {
                // Bounds are inclusive, and null bounds fall back to 0 and 50. With min 1 and max
                // 20, an empty entry (length 0) is rejected with a toast and confirmAction does
                // not run, while a 20-character entry passes.
                if ((minInputLength?:0) > editTest.length ||(maxInputLength?:50) < editTest.length) {
                    showToast(String.format(tintString,minInputLength,maxInputLength))
                    return false
                }
                confirmAction(editTest)
                return true
            }

            override fun onCancel() {}

        })
    }

    /**
     * Same inclusive length check as the dialog, applied to a given string; the action runs only
     * when the length is in range.
     */
    protected fun checkInput(input: String, max: Int? = 50, min: Int? = 0, action: (String) -> Unit) {
        if ((min?:0) > input.length ||(max?:50) < input.length) {
            showToast(String.format(tintString,min,max))
        } else {
            action(input)
        }
    }

    fun showDeleteTip(resId:Int) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(resId),
            "",
            object : FamilyDialogUtils.ConfirmAndCancelListener{
                override fun onConfirmClick() {
                    doDelete()
                }

                override fun onCancelClick() {
                }

            })
    }

    protected open fun doDelete() {
    }
}
