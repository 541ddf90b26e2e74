/*
 * Shows the signed-in user's profile (avatar, nickname, company, role) and lets the user edit it,
 * with a link to account safety. User info and company updates flow through PersonalInfoViewModel
 * LiveData. Avatar and nickname changes go through PersonalInfoPresenter, which reports back via
 * the IPersonalInfoView callbacks. onCreate starts the request before initData registers the
 * observers; LiveData still delivers its latest value to an observer that attaches later.
 * Permission and activity results are routed to the presenter so it can continue picking, cropping
 * or saving images.
 */
package com.tuya.smart.personal.lighting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.lighting.sdk.bean.account.LightingUserDetailBean
import com.tuya.smart.personal.R
import com.tuya.smart.personal.base.model.IPersonalInfoView
import com.tuya.smart.personal.base.presenter.PersonalInfoPresenter
import com.tuya.smart.personal.lighting.viewmodel.PersonalInfoViewModel
import com.tuya.smart.personal.utils.StatUtils
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.uitl.LightingDialogUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.base.activity.BaseActivity
import com.tuyasmart.stencil.bean.MenuBean
import com.tuyasmart.stencil.utils.CheckPermissionUtils
import kotlinx.android.synthetic.main.personal_cl_activity_personal_info.*

class PersonalInfoActivity : BaseActivity(), IPersonalInfoView {
    // Lazily fetched on first use, scoped to this activity so it keeps its data across
    // configuration changes.
    private val viewModel: PersonalInfoViewModel by lazy {
        ViewModelProvider(this).get(
            PersonalInfoViewModel::class.java
        )
    }
    private var mPersonalInfoPresenter: PersonalInfoPresenter? = null
    // Stays null until the first user info arrives. Avatar and nickname taps are ignored until
    // then.
    private var mUserInfo: LightingUserDetailBean? = null

    override fun getPageName(): String {
        return this::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_cl_activity_personal_info)
        initToolbar()
        initView()
        // The loading overlay shown here is hidden when user info arrives in the observer, or when
        // the request fails and the error toast appears.
        initPresenter()
        initData()
        initEvent()
    }

    private fun initPresenter() {
        ProgressUtils.showLoadingViewFullPage(this)
        // The presenter is created before the fetch, and its callbacks target this activity as the
        // view.
        mPersonalInfoPresenter = PersonalInfoPresenter(this, this)
        viewModel.getUserInfo()
    }

    private fun initView() {
        mToolBar.setBackgroundResource(R.color.white)
        setDisplayLeftFirstIcon(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<SimpleDraweeView>(R.id.iv_personal_info_head)?.setOnClickListener {
            if (mUserInfo != null) {
                changeHeadPic()
            }
        }
        findViewById<TextView>(R.id.tv_personal_info_nickname)?.setOnClickListener {
            if (mUserInfo != null) {
                startReNickName(tv_personal_info_nickname.text.toString())
            }
        }
        findViewById<TextView>(R.id.tv_personal_info_company)?.setOnClickListener {
            // Company editing is allowed before user info loads (mUserInfo null), and afterwards
            // only when canEditCompanyName is true.
            if (mUserInfo == null || mUserInfo!!.canEditCompanyName) {
                changeCompanyNameDialog(tv_personal_info_company.text.toString())
            }
        }
        findViewById<RelativeLayout>(R.id.rl_personal_info_safety).setOnClickListener {
            startSafetyActivity()
        }
    }

    private fun startSafetyActivity() {
        UrlRouter.execute(UrlBuilder(this, "account_and_safety"))
    }

    private fun initData() {
        title = getString(R.string.cl_personal_center_personal_info_title)
        // Each emission stores the bean, hides the loading overlay and fills the fields. The edit
        // marker shows only when canEditCompanyName is true.
        viewModel.mUserInfoResponse.observe(this, Observer {

            mUserInfo = it
            ProgressUtils.hideLoadingViewFullPage()
            findViewById<SimpleDraweeView>(R.id.iv_personal_info_head)
                ?.setImageURI(it.headPic)
            findViewById<TextView>(R.id.tv_personal_info_nickname)?.text = it.nickname
            findViewById<TextView>(R.id.tv_personal_info_company)?.text = it.companyName
            findViewById<TextView>(R.id.tv_personal_info_role)?.text = it.roleName
            findViewById<TextView>(R.id.tv_personal_info_company_edit)?.visibility = if (it?.canEditCompanyName == true) View.VISIBLE else View.GONE
        })
        // Replaces only the company label with the emitted value; mUserInfo keeps its previous
        // company name.
        viewModel.mUpdateCompanyResult.observe(this, Observer<String> {
            tv_personal_info_company.text = it
        })
        // Every error clears the loading overlay and shows the message as a toast.
        viewModel.mErrorEvent.observe(this, Observer<String> {
            ProgressUtils.hideLoadingViewFullPage()
            showToast(it)
        })
    }

    private fun initEvent() {}

    //点击修改昵称时
    private fun startReNickName(newName: String) {
        StatUtils.event("bf1e513e3e2123b144d0a70096092e03")
        // The dialog opens prefilled with the label's current nickname. Returning true closes it,
        // and the presenter's result comes back through reNickName.
        LightingDialogUtils.showInputNotEmptyDialog(
            this,
            getString(R.string.edit_nickname),
            "",
            "",
            newName,
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(text: String): Boolean {
                    StatUtils.event("affdca716d8518f40e13874189dc5a4b")
                    mPersonalInfoPresenter?.reNickName(text)
                    return true
                }

                override fun onCancel() {
                }
            })
    }

    // Called by the presenter after a rename. It updates only the label; mUserInfo is left
    // unchanged.
    override fun reNickName(nickName: String) {
        findViewById<TextView>(R.id.tv_personal_info_nickname)?.text = nickName
    }

    // The url is ignored. A fresh user-info fetch lets the observer redraw the avatar and replace
    // mUserInfo, without showing the loading overlay.
    override fun updateHeadPic(url: String?) {
        viewModel.getUserInfo()
    }

    //更换头像
    private fun changeHeadPic() {
        StatUtils.event("3188fddfce75dc5f8d25caa71ac5cd9f")
        // Only one choice is offered, so which is ignored and any pick starts local selection.
        FamilyDialogUtils.showBottomChooseDialog(
            this,
            getString(R.string.discover_choose_pic_source),
            "",
            arrayOf(getString(R.string.my_profile_choose_pic_from_local)),
            getString(R.string.cancel),
            object : FamilyDialogUtils.SingleChooseListener {
                override fun onChoose(which: Int) {
                    mPersonalInfoPresenter?.chooseFromLocal();
                }

                override fun onCancelClick() {
                }
            })
    }

    //上传公司名称弹窗
    private fun changeCompanyNameDialog(companyName: String) {
        LightingDialogUtils.showInputNotEmptyDialog(
            this,
            getString(R.string.ty_lamp_user_belong_company),
            "",
            getString(R.string.ty_lamp_user_company_placeholder),
            companyName,
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(text: String?): Boolean {
                    // A name over 55 characters shows a toast and returns false, keeping the
                    // dialog open. Null text counts as length 0 and is sent as an empty string.
                    if ((text?.length ?: 0) > 55) {
                        showToast(getString(R.string.cl_register_company_error))
                        return false
                    } else {
                        viewModel.updateCompanyName(text ?: "")
                    }
                    return true
                }
                override fun onCancel() {}
            }
        )
    }

    override fun updateItemList(itemList: List<MenuBean>?) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each branch checks only the first grant result, and a denial shows a toast. Request 13
        // is the camera; once it is granted, storage read is requested next under
        // READ_EXTERNAL_CODE_OPEN_CAMAER.
        when (requestCode) {
            13 ->  //拍照
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //打开相机后再打开文件读取功能
                    if (CheckPermissionUtils.requestPermission(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            PersonalInfoPresenter.READ_EXTERNAL_CODE_OPEN_CAMAER, getString(R.string.ty_set_photoalbum)
                        )
                    ) {
                        //已经有文件读取功能了，再打开相机
                        mPersonalInfoPresenter?.onCameraPermissionOpen()
                    }
                } else {
                    ToastUtil.shortToast(this, getString(R.string.ty_set_photo))
                }
            // Second step of the camera path: a storage grant here finally opens the camera.
            PersonalInfoPresenter.READ_EXTERNAL_CODE_OPEN_CAMAER -> //相机打开后的文件读取
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPersonalInfoPresenter?.onCameraPermissionOpen()
                } else {
                    ToastUtil.shortToast(this, getString(R.string.ty_set_photoalbum))
                }
            // A storage grant lets the presenter continue cropping the chosen image.
            PersonalInfoPresenter.READ_EXTERNAL_CODE_CROP_IMAGE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPersonalInfoPresenter?.onCropImagePermissionOpen()
            } else {
                ToastUtil.shortToast(this, getString(R.string.ty_set_photoalbum))
            }
            // A storage grant lets the presenter write the pending file.
            PersonalInfoPresenter.READ_EXTERNAL_CODE ->  //保存图片
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPersonalInfoPresenter?.saveFile()
                } else {
                    ToastUtil.showToast(this, getString(R.string.ty_set_photoalbum))
                }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded unfiltered; the presenter matches request codes for picked or
        // cropped images.
        mPersonalInfoPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so the presenter can release its own resources.
        mPersonalInfoPresenter?.onDestroy()
    }
}
