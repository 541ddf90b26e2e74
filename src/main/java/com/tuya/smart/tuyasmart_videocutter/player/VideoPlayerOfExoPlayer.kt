/*
 * Implements VideoPlayer over one nullable SimpleExoPlayer that only initPlayer creates. Every
 * other call goes through a safe call, so before initPlayer it does nothing and the getters return
 * 0 or false. The expected order is initPlayer, setupPlayer, setPlayerView and setMediaSource,
 * then startPlayer, which prepares and plays in one step. The preview interval is separate state
 * that enableFramePreviewMode changes.
 */
package com.tuya.smart.tuyasmart_videocutter.player

import android.content.Context
import android.net.Uri
import android.util.Log
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Description : VideoPlayer backed by ExoPlayer
 */
class VideoPlayerOfExoPlayer(private val context: Context):VideoPlayer {
    private var mExoPlayer: SimpleExoPlayer?=null

    /**
     * Starts at 250; enableFramePreviewMode lowers it to 100 and nothing sets it back.
     */
    private var previewModeTimeMs=PREVIEW_MODE_MS_LONG

    /**
     * Default listener that only logs each state change; setupPlayer attaches it.
     */
    private var listener: Player.EventListener = object:Player.EventListener{
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.d(TAG,"player state $playbackState")
        }
    }

    override fun initPlayer() {
        mExoPlayer=SimpleExoPlayer.Builder(context).build()
    }

    override fun setupPlayer() {
        mExoPlayer?.addListener(listener)
        mExoPlayer?.repeatMode=Player.REPEAT_MODE_ALL
    }

    override fun setPlayerView(playerView: PlayerView) {
        playerView.player=mExoPlayer
    }

    override fun setMediaSource(mediaPath: String) {
        val mediaItem = MediaItem.fromUri(Uri.parse(mediaPath))
        mExoPlayer?.setMediaItem(mediaItem)
    }

    override fun pausePlayer() {
        mExoPlayer?.pause()
    }

    override fun startPlayer() {
        // prepare is needed before play for the media item set by setMediaSource to load.
        mExoPlayer?.prepare()
        mExoPlayer?.play()
    }

    override fun seekToPosition(position: Long) {
        mExoPlayer?.seekTo(position)
    }

    override fun getPlayerCurrentPosition():Int{
        // The Long position in ms is narrowed to Int, and it is 0 when no player exists.
        return mExoPlayer?.currentPosition?.toInt()?:0
    }

    override fun getDuration(): Int {
       return mExoPlayer?.duration?.toInt()?:0
    }

    override fun setPlaySpeed(speed: Float) {
        mExoPlayer?.setPlaybackParameters(PlaybackParameters(speed))
    }

    override fun enableFramePreviewMode() {
        previewModeTimeMs= PREVIEW_MODE_MS_SHORT
    }

    override fun releasePlayer() {
        mExoPlayer?.release()
    }

    override fun isPlaying(): Boolean {
        return mExoPlayer?.isPlaying?:false
    }

    companion object {
        const val TAG = "VideoPlayerOfExoPlayer"

        const val PREVIEW_MODE_MS_SHORT=100

        const val PREVIEW_MODE_MS_LONG=250
    }

}
