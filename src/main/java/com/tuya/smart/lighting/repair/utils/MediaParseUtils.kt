/*
 * Converts the album picker's result Intent into MediaBean entries for the repair form. Images
 * listed under "pickImgs" take priority, and the "videoListJson" JSON array is read only when
 * there are no images. Each parser skips unsupported items and shows a toast for them. Both
 * parsers swallow exceptions, so an error midway returns only the items added before it.
 */
package com.tuya.smart.lighting.repair.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tuya.lighting_repair_api.bean.MediaBean
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.utils.ToastUtil
import org.json.JSONArray

object MediaParseUtils {

    /**
     * 从相册Intent中解析上传的媒体数据
     */
    @JvmStatic
    fun getMediaListForIntent(data: Intent, context: Context): ArrayList<MediaBean>? {
        // If both extras are present, only the images are used. Null is returned when neither
        // extra yields data.
        val images = data.getStringArrayListExtra("pickImgs")
        val videostr = data.getStringExtra("videoListJson")
        // 普通图片
        var mediaList: ArrayList<MediaBean>? = null;
        if (images != null && images.isNotEmpty()) {
            mediaList = parseImageData(images, context)
        } else if (!videostr.isNullOrBlank()) {
            // 视频列表
            mediaList = parseVideoData(videostr, context)
        }
        return mediaList
    }

    @JvmStatic
    fun parseVideoData(videoListJson: String, context: Context): ArrayList<MediaBean> {
        val mediaList = ArrayList<MediaBean>()
        try {
            val jsonArray = JSONArray(videoListJson)
            for (i in 0 until jsonArray.length()) {
                val videoUri = jsonArray.getJSONObject(i)
                    .getString("videoUri")
                // 超过大小限制的视频不添加，只做提示
                if (jsonArray.getJSONObject(i)
                        .getInt("size") > 100000000
                ) {
                    ToastUtil.shortToast(
                        context,
                        String.format(
                            context.getString(R.string.ty_lamp_repair_not_support_size_video),
                            100
                        )
                    )
                } else {
                    val media = MediaBean()
                    media.type = MediaBean.MEDIA_TYPE_VIDEO
                    // The raw videoUri string is stored as-is and is later opened by UploadManager
                    // as a plain file path.
                    media.contentLocal = videoUri
                    mediaList.add(media)
                }
            }
        } catch (e: Exception) {
        }
        return mediaList
    }

    @JvmStatic
    fun parseImageData(images: ArrayList<String>, context: Context): ArrayList<MediaBean> {
        val mediaList = ArrayList<MediaBean>()
        try {
            for (item in images) {
                val filePath = Uri.parse(item)
                val fileName = FileUtil.getFileName(context, filePath)
                if (fileName.isNullOrBlank() ||
                    !checkImageFileTypeIsSupport(fileName)
                ) {
                    // 不支持的类型进行提示
                    ToastUtil.shortToast(
                        context,
                        context.getString(R.string.ty_lamp_repair_only_support_pngjpgjpeg_picture)
                    )
                    continue
                }
                val switchMedia = MediaBean()
                switchMedia.type = MediaBean.MEDIA_TYPE_IMAGE
                switchMedia.contentLocal = item
                mediaList.add(switchMedia)
            }
        } catch (e: Exception) {
        }
        return mediaList
    }

    /**
     * The match is case-insensitive and needs no dot, so "IMG.JPG" and "xpng" both pass while
     * "a.webp" fails.
     */
    private fun checkImageFileTypeIsSupport(fileName: String): Boolean {
        return fileName.endsWith("png", true)
                || fileName.endsWith("jpg", true)
                || fileName.endsWith("jpeg", true)
    }
}
