/*
 * Declares the player operations the cutter relies on: create and configure a player, bind it to a
 * PlayerView, load a path, control playback, speed and seeking, read position and duration as Int,
 * and release it.
 */
package com.tuya.smart.tuyasmart_videocutter.player

import com.google.android.exoplayer2.ui.PlayerView

/**
 * Description:A interface to wrap a video player lib.
 */
interface VideoPlayer{

    fun initPlayer()

    fun setupPlayer()

    fun setPlayerView(playerView: PlayerView)

    fun setMediaSource(mediaPath:String)

    fun pausePlayer()

    fun startPlayer()

    fun seekToPosition(position:Long)

    fun getPlayerCurrentPosition():Int

    fun getDuration():Int

    fun setPlaySpeed(speed:Float)

    fun enableFramePreviewMode()

    fun releasePlayer()

    fun isPlaying():Boolean

}
