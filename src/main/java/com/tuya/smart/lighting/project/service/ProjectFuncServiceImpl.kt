/*
 * Opens project creation from the list of project type configs. An error or an empty list goes to
 * failAction, a single type starts the create screen directly, and several types are first offered
 * in a bottom choice dialog. The chosen item's id is the project type passed to
 * CreateProjectActivity.
 */
package com.tuya.smart.lighting.project.service

import android.content.Context

import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean
import com.tuya.smart.lighting.baselib.util.LightingBottomChooseDialogUtils
import com.tuya.smart.lighting.project.R
import com.tuya.smart.lighting.project.api.ProjectManager
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback
import com.tuya.smart.lighting.project.func.api.AbsProjectServiceApi
import com.tuya.smart.lighting.project.view.CreateProjectActivity
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean

class ProjectFuncServiceImpl : AbsProjectServiceApi() {
    override fun showProjectChooseDialog(
        context: Context,
        failAction: (error: String) -> Unit
    ) {
        // If the project manager is null, the safe call skips the request and failAction is never
        // invoked.
        ProjectManager().projectManager?.getProjectConfigList(object :
            IProjectDataCallback<List<LightingProjectConfigsBean>?> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                // A null message is passed on as an empty string, since failAction takes a
                // non-null String.
                failAction.invoke(errorMessage.orEmpty())
            }

            override fun onSuccess(result: List<LightingProjectConfigsBean>?) {
                if (result.isNullOrEmpty()) {
                    failAction.invoke("config list is null")
                    return
                }
                // With only one type there is nothing to choose, so the dialog is skipped.
                if (result.size == 1) {
                    CreateProjectActivity.startActivity(context, result[0].projectType)
                } else {
                    // Each SimpleTypeBean carries the project type as its id along with the
                    // display name and icon, and the dialog keeps the config list's order.
                    val chooseList: MutableList<SimpleTypeBean> = mutableListOf()
                    result.forEach { configsBean ->
                        chooseList.add(
                            SimpleTypeBean(
                                configsBean.projectType,
                                configsBean.projectTypeName,
                                configsBean.projectIconUrl
                            )
                        )
                    }
                    val dialogHelper = LightingBottomChooseDialogUtils()
                    dialogHelper.showBottomChooseDialog(
                        context,
                        context.getString(R.string.cl_select_project_type),
                        chooseList
                    ) { _, item ->
                        CreateProjectActivity.startActivity(context, item.id)
                    }
                }
            }
        })
    }
}
