/*
 * Holds two folder lists and the currently selected folder of each, fetched for the current
 * project from TuyaLightingSceneManager with type arguments 1 and 3. Each request callback passes
 * the returned list to postDataChanged, which posts the list and picks which folder to post as
 * current according to a pending refresh mode. Callers set that mode with resetScheduleFolder or
 * resetLinkageFolder before requesting. A successful fetch sets the mode back to 0, so later
 * fetches only fill the current folder while it is still unset. Errors are only logged and leave
 * the pending mode in place.
 */
package com.tuya.smart.scene.main.presenter

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.sdk.scene.presenter.TuyaLightingSceneManager
import com.tuya.smart.api.logger.LogUtil
import com.tuya.smart.home.sdk.bean.scene.SceneFolderBean
import com.tuya.smart.home.sdk.bean.scene.SceneFolderListBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.project.manager.ProjectManager

class SelectFolderViewModel : ViewModel() {

    var scheduledFolderList = MutableLiveData<List<SceneFolderBean>>()

    var linkageFolderList = MutableLiveData<List<SceneFolderBean>>()

    /**
     * Pending mode for choosing the scheduled current folder: REFRESH_FIRST, REFRESH_KEEP, or any
     * other value, which keeps the selection as it is.
     */
    var needRefreshScheduledFolder = 0

    var needRefreshLinkageFolder = 0

    var currentScheduledFolder = MutableLiveData<SceneFolderBean>()

    var currentLinkageFolder = MutableLiveData<SceneFolderBean>()


    fun requestScheduleFolderList() {
        val projectId = ProjectManager.getInstance().currentProjectId
        TuyaLightingSceneManager.getInstance().getLinkAgeFolderList(projectId, 1, object :
            ITuyaResultCallback<SceneFolderListBean> {
            override fun onSuccess(sceneFolderListBean: SceneFolderListBean?) {
                if (sceneFolderListBean?.folderList != null) {
                    scheduledFolderList.postValue(sceneFolderListBean.folderListWithAllAndUnassigned)
                    postDataChanged(
                        scheduledFolderList, currentScheduledFolder,
                        sceneFolderListBean.folderListWithAllAndUnassigned, needRefreshScheduledFolder
                    )
                    // Cleared only when the folder list is non-null, so an error or a null list
                    // leaves the requested mode for the next fetch.
                    needRefreshScheduledFolder = 0
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                LogUtil.e(TAG, "request schedule folder error" + errorCode + "-" + errorMessage)
            }
        })
    }

    fun requestLinkageFolderList() {
        val projectId = ProjectManager.getInstance().currentProjectId
        TuyaLightingSceneManager.getInstance().getLinkAgeFolderList(projectId, 3, object :
            ITuyaResultCallback<SceneFolderListBean> {
            override fun onSuccess(sceneFolderListBean: SceneFolderListBean?) {
                if (sceneFolderListBean?.folderList != null) {
                    postDataChanged(
                        linkageFolderList, currentLinkageFolder,
                        sceneFolderListBean.folderListWithAllAndUnassigned, needRefreshLinkageFolder
                    )
                    needRefreshLinkageFolder = 0
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                LogUtil.e(TAG, "request linkage folder error" + errorCode + "-" + errorMessage)
            }
        })
    }

    /**
     * Only records the mode; it has effect when a later requestScheduleFolderList call succeeds.
     */
    fun resetScheduleFolder(refreshType: Int) {
        needRefreshScheduledFolder = refreshType
    }

    fun resetLinkageFolder(refreshType: Int) {
        needRefreshLinkageFolder = refreshType
    }

    /**
     * Posts the new list, then picks the current folder by mode. REFRESH_FIRST posts the first
     * entry. Any value other than REFRESH_FIRST or REFRESH_KEEP posts the first entry only when
     * nothing is selected yet. An empty list posts no current folder in any mode.
     */
    private fun postDataChanged(
        folderListLiveData: MutableLiveData<List<SceneFolderBean>>,
        currentFolderLiveData: MutableLiveData<SceneFolderBean>,
        folderListWithAllAndUnassigned: List<SceneFolderBean>,
        needRefreshCurrentFolder: Int
    ) {
        folderListLiveData.postValue(folderListWithAllAndUnassigned)
        if (needRefreshCurrentFolder == REFRESH_FIRST) { //直接显示第一个
            if (!folderListWithAllAndUnassigned.isNullOrEmpty()) {
                currentFolderLiveData.postValue(folderListWithAllAndUnassigned[0])
            }
        } else if (needRefreshCurrentFolder == REFRESH_KEEP) { // 新拉取的list如果有就显示对应的，没有就显示第一个
            // With no prior selection, REFRESH_KEEP acts like REFRESH_FIRST.
            if (currentFolderLiveData.value == null) {
                if (!folderListWithAllAndUnassigned.isNullOrEmpty()) {
                    currentFolderLiveData.postValue(folderListWithAllAndUnassigned[0])
                }
            } else {
                if (!folderListWithAllAndUnassigned.isNullOrEmpty()) {
                    var currentFolder: SceneFolderBean? = null
                    val liveFolder = currentFolderLiveData.value
                    // Finds the selected folder again in the fresh list, so the new bean replaces
                    // the old one. For example, a selected folder with id "x" is replaced by the
                    // list entry with id "x" even if that entry's other fields changed.
                    for (folder in folderListWithAllAndUnassigned) {//只需删除逻辑，方法为更新
                        // A null id and an empty id both count as empty here, so two id-less
                        // folders are matched by typeFlag. An id-less entry never matches a
                        // selected folder that has an id.
                        if (TextUtils.isEmpty(folder.folderId) &&
                            TextUtils.isEmpty(liveFolder!!.folderId)
                        ) {
                            // 无folderId的文件夹按类型匹配
                            if (folder.typeFlag == liveFolder.typeFlag) {
                                currentFolder = folder
                                break
                            }
                        } else if (folder.folderId == liveFolder!!.folderId) {
                            currentFolder = folder
                            break
                        }
                    }
                    // If the selected folder is not in the fresh list, the first entry is used
                    // when its typeFlag is TYPE_FLAG_ALL.
                    currentFolderLiveData.postValue(
                        when {
                            currentFolder != null -> {
                                currentFolder
                            }
                            //默认显示全部
                            folderListWithAllAndUnassigned[0].typeFlag == SceneFolderBean.TYPE_FLAG_ALL -> {
                                folderListWithAllAndUnassigned[0]
                            }
                            else -> {
                                currentFolder
                            }
                        }
                    )
                }
            }
        } else { //不重置
            if (currentFolderLiveData.value == null &&
                !folderListWithAllAndUnassigned.isNullOrEmpty()
            ) {
                //只有初始化数据时LiveData为空才需要赋值
                currentFolderLiveData.postValue(folderListWithAllAndUnassigned[0])
            }
        }
    }

    companion object {
        private const val REFRESH_FIRST = 1//显示第一个

        private const val REFRESH_KEEP = 2 // 保持当前

        private const val TAG = "SelectFolderViewModel"
    }
}
