/*
 * Uploads a list of MediaBeans through RepairManager's repairUseCase and reports each file's
 * outcome and then the overall result. Images are first copied to a temp file with FileUtil.from,
 * and videos are opened directly from their stored path. Every outcome, including local
 * preparation failures, goes through uploadComplete, which appends to successList and calls
 * complete once the outcome count equals the list size. The callbacks and lists are instance
 * state, so a new uploadFileList call replaces the ones from an earlier, unfinished call.
 */
package com.tuya.smart.lighting.repair.utils

import android.content.Context
import android.net.Uri
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.lighting_repair_api.bean.MediaBean
import com.tuya.smart.lighting.repair.R
import java.io.File

class UploadManager(val context: Context) {
    private lateinit var progress: (isSuccess: Boolean, file: MediaBean, message: String) -> Unit
    private var complete: ((isSuccess: Boolean, mediaList: ArrayList<MediaBean>) -> Unit)? = null
    private lateinit var tempMediaList: ArrayList<MediaBean>
    private lateinit var successList: ArrayList<Boolean>
    private val mUseCase by lazy {
        RepairManager()
    }

    /**
     * 上传文件列表
     */
    fun uploadFileList(
        mediaList: ArrayList<MediaBean>,
        mComplete: (isSuccess: Boolean, mediaList: ArrayList<MediaBean>) -> Unit,
        mProcess: (isSuccess: Boolean, file: MediaBean, message: String) -> Unit
    ) {
        this.complete = mComplete
        this.progress = mProcess
        tempMediaList = mediaList
        successList = ArrayList()
        // Requests are issued for every file without waiting, so results may arrive in any order.
        for (file in mediaList) {
            // 图片为0，视频为1
            val localType = when (file.type) {
                MediaBean.MEDIA_TYPE_IMAGE -> 0
                MediaBean.MEDIA_TYPE_VIDEO -> 1
                else -> -1
            }

            //  --- 这里需要将文件进行预处理，才能上传服务器
            var tempFile: File? = null
            try {
                tempFile = when (file.type) {
                    MediaBean.MEDIA_TYPE_IMAGE -> {
                        val filePath: Uri = Uri.parse(file.contentLocal)
                        FileUtil.from(context, filePath)
                    }

                    MediaBean.MEDIA_TYPE_VIDEO -> File(file.contentLocal)
                    else -> {
                        null
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (tempFile == null) {
                progress(
                    false,
                    file,
                    context.getString(R.string.ty_lamp_file_pick_error)
                )
                uploadComplete(file)
                continue
            }
            // sourceFile is the key the success callback uses to find which MediaBean a result
            // belongs to.
            file.sourceFile = tempFile

            // If repairUseCase is null, nothing is sent and uploadComplete is never called for
            // this file, so complete never fires.
            mUseCase.repairUseCase?.uploadRepairFile(
                localType,
                tempFile,
                { result ->
                    val prefabPath = result.sourceFile.absolutePath ?: ""
                    // Results are matched by absolute path, and the first item with that path
                    // receives the fileId and url.
                    for (media in mediaList) {
                        if (media.sourceFile?.absolutePath == prefabPath) {
                            media.fileId = result.fileId
                            media.contentUrl = result.url
                            progress(true, media, "")
                            uploadComplete(media)
                            break
                        }
                    }
                },
                {
                    // The failure callback does not say which file failed. The first item still
                    // lacking a fileId in list order is reported and counted.
                    for (media in mediaList) {
                        // 失败时标记第一个还没有fileId的文件
                        if (media.fileId.isNullOrBlank()) {
                            progress(false, media, it)
                            uploadComplete(media)
                            break
                        }
                    }
                }
            )
        }
    }

    private fun uploadComplete(file: MediaBean) {
        // A file counts as successful only if it now has a non-blank fileId. With three files
        // where the second fails, this list becomes [true, false, true] and complete receives
        // false. An empty input list never reaches this method, so complete is never called for
        // it.
        successList.add(!(file.fileId.isNullOrBlank()))
        if (tempMediaList.size == successList.size && complete != null) {
            complete!!(checkUploadListState(), tempMediaList)
        }
    }

    /**
     * Returns true only if no recorded outcome is false, which includes the case of no outcomes at
     * all.
     */
    fun checkUploadListState(): Boolean {
        for (success in successList) {
            if (!success) return false
        }
        return true
    }

    companion object {
        /**
         * 从整个数据列表中获取所有还需要上传的文件
         */
        @JvmStatic
        fun checkNeedUploadList(list: ArrayList<MediaBean>): ArrayList<MediaBean> {
            val needFiles = ArrayList<MediaBean>()
            for (file in list) {
                if (file.fileId.isNullOrBlank()) {
                    needFiles.add(file)
                }
            }
            return needFiles
        }
    }

}
