/*
 * Full-screen viewer for one report media item. startActivity passes the type and both addresses
 * as extras. initView picks the address, chooses a VideoView or a SimpleDraweeView by type, makes
 * that view visible and loads the URI into it. Tapping the container closes the screen.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.VideoView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.lighting_repair_api.bean.MediaBean
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.repair.R

/**
 * Shows one photo or plays one video of a report: the uploaded address when there is one, else
 * the local file.
 */
class MediaShowActivity : LightingBaseActivity() {

    companion object {
        fun startActivity(activity: Activity, type: Int, contentUrl: String, contentLocal: String) {
            val intent = Intent(activity, MediaShowActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("contentUrl", contentUrl)
            intent.putExtra("contentLocal", contentLocal)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_media_show

    override fun initView() {
        val url = intent.getStringExtra("contentUrl").orEmpty()
        // A blank contentUrl (missing, empty or whitespace) falls back to contentLocal. For
        // example, an empty URL with a local path shows the local file.
        val uri = Uri.parse(if (url.isNotBlank()) url else intent.getStringExtra("contentLocal").orEmpty())
        // A missing type defaults to image, so only an explicit video type goes to the VideoView.
        if (intent.getIntExtra("type", MediaBean.MEDIA_TYPE_IMAGE) == MediaBean.MEDIA_TYPE_VIDEO) {
            findViewById<VideoView>(R.id.vv_media).apply {
                visibility = View.VISIBLE
                setVideoURI(uri)
                start()
            }
        } else {
            findViewById<SimpleDraweeView>(R.id.iv_media).apply {
                visibility = View.VISIBLE
                setImageURI(uri, this@MediaShowActivity)
            }
        }
        // A tap anywhere on the container closes the viewer.
        findViewById<View>(R.id.fl_media).setOnClickListener { finish() }
    }
}
