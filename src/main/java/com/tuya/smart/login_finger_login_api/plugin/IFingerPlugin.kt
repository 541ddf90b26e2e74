/*
 * Declares the fingerprint login plugin contract and has no behavior of its own. Its members cover
 * support checks for hardware, configuration and whether to show the switch entry. They also cover
 * navigation between the fingerprint and login screens, and attention dialogs. The rest read and
 * write local data: the last login account, an encrypted user name, the current account user name,
 * and per-uid flags for fingerprint opened and changed. isFingerLoginSuccess decides only from an
 * Int request code and an Int result code.
 */
package com.tuya.smart.login_finger_login_api.plugin

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.login_finger_login_api.bean.FingerUser

/**
 * Several members are overloaded by argument: saveLastLoginAccount takes a User or a nullable
 * String, and closeFinger and isFingerChanged each work with or without a uid. OnChangeListener is
 * used without an import, so it resolves from this same package. Both dialog methods that take it
 * default it to null.
 */
interface IFingerPlugin {

    /**
     * 跳转指纹页
     * @param activity
     */
    fun goToFingerPrintActivity(activity: Activity)

    /**
     * 是否支持指纹登录
     */
    fun isSupportFinger(): Boolean

    /**
     * 😕😕  登录成功
     */
    fun fingerLoginSuccess(user: User?, activity: Activity)

    /**
     * Callers that omit goLogin pass false. Kotlin forbids overrides from redeclaring this
     * default, so every implementation receives false whenever the argument is left out.
     */
    fun exit(activity: Activity, goLogin: Boolean = false)

    /**
     * 😕😕 被关闭前、后台检查必要数据
     */
    fun backToForegroundCheck(activity: Activity)

    /**
     * 😕😕  gotoLoginActivity
     */
    fun goToLoginActivity(activity: Activity)

    /**
     * 获取最后登录信息
     */
    fun getLastLoginAccount(): FingerUser?

    /**
     * 是否展示指纹 切换 入口
     */
    fun isShowFingerSwitch(): Boolean

    /**
     * 获取指纹 切换 入口标题
     */
    fun getFingerSwitchTitle(): String

    /**
     * 指纹 切换 入口描述
     */
    fun getFingerSwitchText(): String

    /**
     * 清除上次登录人
     */
    fun clearLastLoginAccount()

    /**
     * 判断是否支持指纹
     */
    fun isHardwareSupportFinger(): Boolean

    /**
     * 展示开启指纹登录的提示弹框
     */
    fun showEnterFingerAttentionDialog(activity: AppCompatActivity, listener: OnChangeListener? = null)


    /**
     * 展示指纹信息改变弹框
     */
    fun showFingerInfoChangedDialog(activity: Activity)

    /**
     * 展示云侧指纹信息超时
     */
    fun showCloudFingerOvertimeDialog(activity: Activity)

    /**
     * 展示没有指纹数据的弹框
     */
    fun showNoFingerDataDialog(activity: Activity)

    /**
     * 自动跳转指纹页面前的检查
     */
    fun fingerLoginCheck(activity: Activity): Boolean

    /**
     * 是否是指纹跳转（lifecycle）
     */
    fun isFingerLoginSuccess(requestCode: Int, resultCode: Int): Boolean

    /**
     * 是否是指纹跳转后没有查询到相应的信息
     */
    fun isNoFingerInfo(): Boolean

    /**
     * 是否通过配置开启了指纹登录
     */
    fun isNgConfigFingerLogin(): Boolean

    /**
     * 保存加密信息到本地
     */
    fun saveEncryptUserName(user: User?)

    /**
     * 从本地获取加密信息
     */
    fun getEncryptUserName(): String

    /**
     * 清除账号登录信息
     */
    fun clearAccountUserName()

    /**
     * 保存当前登录的用户名
     */
    fun saveAccountUserName()

    /**
     * 获取当前登录的用户名
     */
    fun getAccountUserName(): String?

    /**
     * 保存上次登出信息
     */
    fun saveLastLoginAccount(user: User)

    /**
     * 保存上次登出信息
     */
    fun saveLastLoginAccount(userString: String?)

    /**
     * 关闭指纹登录
     */
    fun closeFinger()

    /**
     * 关闭某个ID的指纹登录
     */
    fun closeFinger(uid: String?)

    /**
     * 指定ID是否开启指纹登录
     */
    fun isFingerOpened(uid: String): Boolean

    /**
     * 指定ID指纹是否出现过信息改变弹框
     */
    fun isFingerChanged(uid: String): Boolean

    /**
     * 当前指纹信息是否出现过修改
     */
    fun isFingerChanged(): Boolean

    /**
     * 保存最后一次开启指纹功能的ID
     */
    fun saveLastOpenAccountUid(uid: String?)

    /**
     * 获取最后一次开启指纹功能的ID
     */
    fun getLastOpenAccountUid(): String?


    /**
     * showCloseFingerAttentionDialog
     */
    fun showCloseFingerAttentionDialog(activity: Activity, listener: OnChangeListener? = null)
}
