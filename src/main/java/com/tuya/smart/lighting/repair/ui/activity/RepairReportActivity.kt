/*
 * Collects a text description and up to three photos or videos as repair feedback and submits them
 * through RepairReportViewModel. Callers start it with startActivityForResult, and
 * initViewModelObserve passes the project id, ticket number and device id extras to the view model
 * before observing its LiveData. Each text edit and each change to the adapter's data goes to the
 * view model, which drives the submit button through submitBtnEnable and ends the screen with
 * RESULT_OK through finishSuccess. Adding media runs a storage permission request on API 23 and
 * above, then opens the routed gallery picker, then parses the result in onActivityResult.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.repair.ui.adapter.MediaPickerAdapter
import com.tuya.smart.lighting.repair.utils.MediaParseUtils
import com.tuya.smart.lighting.repair.viewmodel.RepairReportViewModel
import com.tuya.smart.utils.CommonUtil
import com.tuya.smart.utils.DialogUtil
import com.tuya.smart.utils.ProgressUtil

//个人页面 维修单反馈条件
class RepairReportActivity : LightingBaseActivity(), View.OnClickListener {

    /**
     * One cap sets the adapter's limit, the grid's column count and the denominator of the count
     * label; with two items picked the label ends in "(2/3)".
     */
    private val maxMediaSize = 3

    companion object {
        // 多选图片 requestCode
        private const val REQUEST_SELECT_MULTI_IMAGE = 16001
        // 读写权限请求
        private const val REQUEST_READ_STORAGE = 15001

        // 跳转页面需要的参数
        const val DEVICE_ID = "devId"
        const val TICKET_NO = "ticketNo"

        /**
         * devId defaults to an empty string; the literal key "project_id" must match the one read
         * back in initViewModelObserve, where a missing id becomes -1.
         */
        fun startActivityForResult(activity: Activity, projectId: Long, ticketNo: String, devId: String = "", requestCode: Int) {
            val intent = Intent(activity, RepairReportActivity::class.java)
            intent.apply {
                putExtra("project_id", projectId)
                putExtra(TICKET_NO, ticketNo)
                putExtra(DEVICE_ID, devId)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    // 多媒体适配器对象
    private val pickerAdapter: MediaPickerAdapter by lazy {
        MediaPickerAdapter(this as Activity, true, maxMediaSize)
    }

    // 维修反馈viewModel
    val viewModel: RepairReportViewModel by lazy {
        // ViewModelProvider(this) scopes the view model to this activity, so it outlives
        // configuration changes and keeps the form state.
        ViewModelProvider(this).get(RepairReportViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_repair_report

    override fun initView() {
        initAppToolbar()
        // Runs before the listeners below are attached, so the view model already holds the ids
        // when the first text or media change reaches it.
        initViewModelObserve()

        // The same label template is rebuilt after each removal and each addition, so it always
        // shows the adapter's current size against the cap.
        findViewById<TextView>(R.id.tv_mediaCount).text = "${getString(R.string.ty_lamp_photo_video_count)}(${pickerAdapter.data.size}/${maxMediaSize})"
        findViewById<EditText>(R.id.et_repairDetail).addTextChangedListener(object : TextWatcher { // 动态监听实时输入
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each keystroke rewrites the counter, e.g. twelve characters give "12/200", and sends
            // the full text to the view model so it can re-evaluate the submit button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 实时更新字数 并校验是否需要更新 submit button
                findViewById<TextView>(R.id.tv_inputCount).text = "${s?.length}/200"
                viewModel.setTextChange(s.toString())
            }
        })
        findViewById<RecyclerView>(R.id.rv_repairMediaList).apply {
            // The span count equals the cap, so all three media cells fit on a single row.
            layoutManager = GridLayoutManager(this@RepairReportActivity, maxMediaSize)
            adapter = pickerAdapter
            isNestedScrollingEnabled = false // 取消在ScrollView中的滑动
            setHasFixedSize(true)
        }
        // The first lambda handles taps: a position at or past the data size is the add slot and
        // starts the permission flow, while any other position opens a preview. The second lambda
        // handles deletions and refreshes the count label.
        pickerAdapter.setOnItemClickListener({
            if (it >= pickerAdapter.data.size) { // 选择更多图片
                requestPermission()
            } else {
                // 图片预览
                val mediaBean = pickerAdapter.data[it]
                MediaShowActivity.startActivity(this@RepairReportActivity, mediaBean.type, mediaBean.contentUrl, mediaBean.contentLocal)
            }
        }, {
            pickerAdapter.removeItem(it)
            findViewById<TextView>(R.id.tv_mediaCount).text = "${getString(R.string.ty_lamp_photo_video_count)}(${pickerAdapter.data.size}/${maxMediaSize})"
        })
        // Every adapter data change is forwarded, so the submit button state also follows the
        // media list and not only the text.
        pickerAdapter.setOnDataChangeListener {
            viewModel.setMediaListChange(it)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
    }

    //初始化ViewModel监听数据变化
    private fun initViewModelObserve() {
        // The defaults are -1 for the project id and empty strings for the device id and ticket
        // number when the extras are absent.
        viewModel.setPorjectId(intent.getLongExtra("project_id", -1))
        viewModel.seteplaceDevId(intent.getStringExtra(DEVICE_ID) ?: "")
        viewModel.setTicketNo(intent.getStringExtra(TICKET_NO) ?: "")
        //错误信息提示
        viewModel.errorMsg.observe(this, Observer {
            showToast(it)
        })
        //Loading显示与否
        viewModel.loadingShow.observe(this, Observer {
            // The Pair carries a show flag first and a loading message second.
            if (it.first) {
                ProgressUtil.showLoading(this, it.second)
            } else {
                ProgressUtil.hideLoading()
            }
        })
        // 故障单反馈成功
        viewModel.finishSuccess.observe(this, Observer {
            // Only a value whose isResult() is true closes the screen; RESULT_OK tells the caller
            // that the feedback was accepted.
            if (it.isResult()) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        // submit按钮是否允许点击
        viewModel.submitBtnEnable.observe(this, Observer {
            // The disabled state is also shown by dimming the button to 40% opacity.
            findViewById<TextView>(R.id.tv_submit).isEnabled = it
            if (it) {
                findViewById<TextView>(R.id.tv_submit).alpha = 1F
            } else {
                findViewById<TextView>(R.id.tv_submit).alpha = 0.4F
            }
        })
    }

    /**
     * 初始化AppToolBar
     */
    private fun initAppToolbar() {
        initToolbar()
        setTitle(R.string.ty_lamp_repair_feedback)
    }

    /**
     * 各种点击事件处理
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            R.id.tv_submit -> {
                // The activity itself is passed in as the context for the submission.
                viewModel.submitRepair(this)
            }
        }
    }

    /**
     * 沉浸式
     */
    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, Color.TRANSPARENT, true, true)
    }

    /**
     * 多媒体请求
     */
    private fun requestPermission() {
        // Below API 23, storage permissions are granted at install time, so the gallery opens
        // right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0以上申请动态权限
            val permissions: Array<String> = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestPermissions(permissions, REQUEST_READ_STORAGE)
        } else { //小于Android 6.0直接打开相册
            openGallery()
        }
    }

    /**
     * 调用相册
     */
    private fun openGallery() {
        val builder = UrlBuilder(this, "gallerypicker")
        builder.setRequestCode(REQUEST_SELECT_MULTI_IMAGE)
        val bundle = Bundle()
        // The picker is capped at the remaining room, e.g. one existing item leaves 2, so the
        // total cannot pass maxMediaSize.
        bundle.putInt("max_picker", pickerAdapter.getRemainAddableSize())
        bundle.putInt("videoMaxLength", 15)
        bundle.putBoolean("isShowImage", true)
        bundle.putBoolean("isShowVideo", true)
        builder.params.putAll(bundle)
        // The selection comes back in onActivityResult under REQUEST_SELECT_MULTI_IMAGE.
        UrlRouter.execute(builder)
    }

    /**
     * 权限申请回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_READ_STORAGE -> {
                // An empty result array, as from an interrupted request, does nothing; only the
                // first entry, read storage, decides between the gallery and the explanation
                // dialog.
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openGallery()
                    } else {
                        showPermissionDialog()
                    }
                }
            }
        }
    }

    /**
     * 申请权限显示提示弹窗
     */
    private fun showPermissionDialog() {
        // The message is formatted with the launcher app's name.
        val message: String = CommonUtil.formatString(MicroContext.getApplication()
                .getResources()
                .getString(R.string.ty_set_read_external_permission), MicroContext.getLauncherApplicationAgent().getAppName())
        DialogUtil.simpleSmartDialog(this, message, DialogInterface.OnClickListener { dialog, which ->
            ViewTrackerAgent.onClick(dialog, which)
            // Only which == 1 opens this app's system details page, where storage access can be
            // granted by hand; any other button just closes the dialog.
            if (which == 1) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri: Uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        })
    }

    /**
     * 调用相册回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SELECT_MULTI_IMAGE -> { // 确定选择后处理像框返回数据
                // A cancelled picker, missing data or a null parse result leaves the list and
                // label unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val imageInfoList = MediaParseUtils.getMediaListForIntent(data, this)
                    if (imageInfoList != null) {
                        pickerAdapter.addMoreDataList(imageInfoList)
                        findViewById<TextView>(R.id.tv_mediaCount).text = "${getString(R.string.ty_lamp_photo_video_count)}(${pickerAdapter.data.size}/${maxMediaSize})"
                    }
                }
            }
        }
    }
}
