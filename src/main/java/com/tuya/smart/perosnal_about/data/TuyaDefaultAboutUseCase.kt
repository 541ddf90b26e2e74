/*
 * Implements the about-page use case by delegating to helpers. Update checks go to ApkUpdateModel,
 * the menu list to AboutRepositoryImpl, the market to TyCommonUtil, and menu clicks and log upload
 * go through UrlRouter. Building an instance also builds the repository, which reads the config
 * file right away. destroyUpdate releases the update model that checkUpdate uses.
 */
package com.tuya.smart.perosnal_about.data

import android.content.Context
import android.os.Bundle

import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.api.service.SchemeService
import com.tuya.smart.perosnal_about.model.ApkUpdateModel
import com.tuya.smart.personalsdk.callback.IUpdateCallBack
import com.tuya.smart.personalsdk.usecase.ITuyaAboutUseCase
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.bean.MenuBean

class TuyaDefaultAboutUseCase(context: Context) : ITuyaAboutUseCase {

    var mContext: Context = context
    private var mApkUpdateModel = ApkUpdateModel(context)
    var aboutRepositoryImpl: AboutRepositoryImpl = AboutRepositoryImpl(context)

    override fun doUploadLog() {
        val schemeService: SchemeService? =
            MicroContext.getServiceManager().findServiceByInterface(
                SchemeService::class.java.name
            ) as SchemeService?
        if (schemeService != null && schemeService.getModuleClassByTarget("upload_log_action") != null) {
            val builder = UrlBuilder(mContext, "upload_log_action")
            val bundle = Bundle()
            bundle.putString("action", "showLogUploadDialog")
            builder.putExtras(bundle)
            UrlRouter.execute(builder)
        }
    }

    override fun checkUpdate(updateCallback: IUpdateCallBack) {
        // Adapts the model's callback to the caller's IUpdateCallBack and forwards the wrapper
        // unchanged.
        mApkUpdateModel.checkUpdate(object : ApkUpdateModel.UpdateCallback {
            override fun onResult(updateDOWrapper: UpdateDOWrapper) {
                updateCallback.onResult(updateDOWrapper)
            }
        })
    }

    override fun destroyUpdate() {
        mApkUpdateModel.onDestroy()
    }

    override fun goToMarket(context: Context): Boolean {
        return TyCommonUtil.goToMarket(context)
    }

    override fun executeMenuBean(menu: MenuBean?) {
        var iMenuBean:IMenuBean? = (menu?.let { menu.data})
        // Dividers and menus without data or target are ignored.
        if(menu != null && !menu.isDivider && iMenuBean != null && iMenuBean.target != null){
            menuClickDeal(iMenuBean,menu)
        }
    }

    private fun menuClickDeal(iMenuBean: IMenuBean,menuBean: MenuBean){
        var url = iMenuBean.target
        // In-app scheme links get only the title. http, https and file links also get the bean's
        // needToken under the key "needTaken". Targets with any other prefix are ignored, and the
        // prefix match is case-sensitive.
        if (url.startsWith("tuyaSmart")) {
            var args = Bundle()
            args.putString("Title", menuBean.title)
            UrlRouter.execute(mContext, url, args)
        } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
        ) {
            var args = Bundle()
            args.putString("Title", menuBean.title)
            args.putString("needTaken", menuBean.data.needToken)
            UrlRouter.execute(mContext, url, args)
        }
    }

    override fun getAboutMenuLit(
        context: Context,
        isFaq: Boolean,
        isPrivateNeed: Boolean,
        isSupportService: Boolean
    ): ArrayList<MenuBean>? {
        // A null list from the repository passes through the cast as null.
        return aboutRepositoryImpl.getAboutMenuList(
            isFaq, isPrivateNeed, isSupportService) as ArrayList<MenuBean>?
    }
}
