/*
 * Wires one screen together: the player and ClipManager are built in onCreate, ClipManager's
 * videoInfoLD sizes both seek bars and starts the thumbnail strip, and its videoClipLD drives
 * showClip. User drags on either bar go through moveStart or moveEnd, which edit the shared
 * ClipInfo and post it back to videoClipLD, so the bars and range text follow. Pressing done
 * pauses playback and cuts the current range on a worker thread, then returns the new file's path
 * and size as a one-element JSON array.
 */
package com.tuya.smart.tuyasmart_videocutter.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.tuyasmart_videocutter.Config
import com.tuya.smart.tuyasmart_videocutter.R
import com.tuya.smart.tuyasmart_videocutter.bean.ClipInfo
import com.tuya.smart.tuyasmart_videocutter.helper.ThumbUtil
import com.tuya.smart.tuyasmart_videocutter.helper.VideoMergeUtil
import com.tuya.smart.tuyasmart_videocutter.helper.decodeFile
import com.tuya.smart.tuyasmart_videocutter.helper.toTime
import com.tuya.smart.tuyasmart_videocutter.player.VideoPlayer
import com.tuya.smart.tuyasmart_videocutter.player.VideoPlayerOfExoPlayer
import com.tuyasmart.stencil.base.activity.BaseActivity
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * The video cutter: plays the video (VideoPlayerOfExoPlayer), shows its thumbnail strip
 * (ThumbUtil), keeps the clip range in ClipManager (at most Config.MAX_SELECTION long) and on
 * done cuts the range into a new file (VideoMergeUtil), returned as "videoListJson".
 */
class VideoCutActivity : BaseActivity() {
    private lateinit var clipManager: ClipManager
    private lateinit var thumbUtil: ThumbUtil
    private lateinit var player: VideoPlayer
    private lateinit var startBar: SeekBar
    private lateinit var endBar: SeekBar
    private lateinit var rangeText: TextView
    /**
     * Path given by the caller in EXTRA_MEDIA_PATH; empty when the extra is missing.
     */
    private lateinit var mediaPath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_cut_activity)
        mediaPath = intent.getStringExtra(EXTRA_MEDIA_PATH) ?: ""
        startBar = findViewById(R.id.video_cut_start)
        endBar = findViewById(R.id.video_cut_end)
        rangeText = findViewById(R.id.video_cut_range)
        val thumbs = findViewById<LinearLayout>(R.id.video_cut_thumbs)

        player = VideoPlayerOfExoPlayer(this)
        player.initPlayer()
        player.setupPlayer()
        player.setPlayerView(findViewById<PlayerView>(R.id.video_cut_player))
        player.setMediaSource(mediaPath)
        player.startPlayer()

        thumbUtil = ThumbUtil(this)
        clipManager = ClipManager(this)
        clipManager.videoInfoLD.observe(this) { info ->
            startBar.max = info.duration.toInt()
            endBar.max = info.duration.toInt()
            // Each thumbnail's bitmap is decoded where the callback runs; only adding the
            // ImageView is moved to the UI thread, as views must be touched there.
            thumbUtil.getThumb(info.mMediaPath, info.thumbGap, info.thumbCount) { path, _ ->
                val bitmap = decodeFile(path)
                runOnUiThread {
                    thumbs.addView(ImageView(this).apply { setImageBitmap(bitmap) })
                }
            }
        }
        clipManager.videoClipLD.observe(this) { clip -> showClip(clip) }
        // Only user drags reach moveStart or moveEnd; the progress that showClip sets itself is
        // filtered out by RangeListener.
        startBar.setOnSeekBarChangeListener(object : RangeListener() {
            override fun onUserMoved(progress: Int) = moveStart(progress.toLong())
        })
        endBar.setOnSeekBarChangeListener(object : RangeListener() {
            override fun onUserMoved(progress: Int) = moveEnd(progress.toLong())
        })
        findViewById<Button>(R.id.video_cut_done).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Disabled at once so a second tap can't start a second cut.
            it.isEnabled = false
            cut()
        }
        // Loading starts only after the observers and bar listeners above are in place.
        clipManager.setData(mediaPath)
    }

    /**
     * Video length in ms, or 0 while ClipManager has no VideoInfo.
     */
    private fun duration() = clipManager.videoInfo?.duration ?: 0L

    /** The start moves within the video and before the end; the end follows to keep the limit. */
    fun moveStart(start: Long) {
        val clip = clipManager.videoClip ?: return
        // With the end at 25000, a start of 30000 becomes 25000, an empty range; a start of 2000
        // pulls the end down to 2000 + MAX_SELECTION when that is below 25000.
        clip.startClipMillSec = start.coerceIn(0, clip.endClipMillSec)
        clip.endClipMillSec = clip.endClipMillSec.coerceAtMost(clip.startClipMillSec + Config.MAX_SELECTION)
        // Reassigning the same ClipInfo still notifies observers, which is what redraws the bars
        // through showClip.
        clipManager.videoClipLD.value = clip
        // Only the start moves the playback position, so the preview plays from the new start.
        player.seekToPosition(clip.startClipMillSec)
    }

    /** The end moves within the video and after the start; the start follows to keep the limit. */
    fun moveEnd(end: Long) {
        val clip = clipManager.videoClip ?: return
        clip.endClipMillSec = end.coerceIn(clip.startClipMillSec, duration())
        // The start is pulled up so the range is never longer than MAX_SELECTION; an end of 40000
        // lifts the start to at least 40000 - MAX_SELECTION.
        clip.startClipMillSec = clip.startClipMillSec.coerceAtLeast(clip.endClipMillSec - Config.MAX_SELECTION)
        clipManager.videoClipLD.value = clip
    }

    private fun showClip(clip: ClipInfo) {
        startBar.progress = clip.startClipMillSec.toInt()
        endBar.progress = clip.endClipMillSec.toInt()
        rangeText.text = "${clip.startClipMillSec.toTime()} - ${clip.endClipMillSec.toTime()}"
    }

    private fun cut() {
        val clip = clipManager.videoClip ?: return
        player.pausePlayer()
        // The timestamp keeps each cut's file name distinct inside the cache directory.
        val dest = File(cacheDir, "clip_${System.currentTimeMillis()}.mp4").absolutePath
        // A "file:" URI is turned into its plain path for the cut; any other value passes
        // unchanged.
        val src = if (mediaPath.startsWith("file:")) android.net.Uri.parse(mediaPath).path!! else mediaPath
        // The cut runs off the UI thread; its callback returns to the UI thread before setting the
        // result and finishing.
        Thread {
            VideoMergeUtil().mergeVideo(src, dest, clip.startClipMillSec, clip.endClipMillSec) {
                // The result carries the output path and its byte length as measured after the
                // cut.
                val video = JSONObject().put("videoUri", dest).put("size", File(dest).length())
                runOnUiThread {
                    setResult(RESULT_OK, Intent().putExtra("videoListJson", JSONArray().put(video).toString()))
                    finish()
                }
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        thumbUtil.release()
        player.releasePlayer()
    }

    /**
     * Forwards only changes that came from the user; the touch start and stop callbacks do
     * nothing.
     */
    private abstract class RangeListener : SeekBar.OnSeekBarChangeListener {
        abstract fun onUserMoved(progress: Int)

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) onUserMoved(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    companion object {
        const val EXTRA_MEDIA_PATH = "mediaPath"
    }
}
