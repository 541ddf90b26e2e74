/*
 * Two helpers that each build a SimpleExoPlayer for one URL, attach the caller's listener and loop
 * playback forever. The first binds the player to the given PlayerView and sets the source without
 * preparing, so the caller must still prepare and play it. The second has no view, adds a
 * DefaultTrackSelector, sets playWhenReady and prepares at once through the deprecated
 * prepare(MediaSource), so playback starts by itself once buffered.
 */
package com.tuya.smart.tuyasmart_videocutter.player

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

fun initPlayer(context: Context, videoUrl: String, playerView: PlayerView, listener: Player.EventListener): SimpleExoPlayer {
    // The second argument is the user-agent string sent with HTTP requests.
    val dataSourceFactory = DefaultDataSourceFactory(context, "luedong")
    val player = SimpleExoPlayer.Builder(context).build().apply {
        playerView.visibility = View.VISIBLE
        // Inside apply, this is the new player, so the view is shown and bound before the source
        // is set.
        playerView.player = this
        addListener(listener)
        repeatMode = Player.REPEAT_MODE_ALL
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
        setMediaSource(mediaSource)
    }
    return player
}

@Suppress("DEPRECATION")
fun initPlayer(context: Context, videoUrl: String, listener: Player.EventListener): SimpleExoPlayer {
    val dataSourceFactory = DefaultDataSourceFactory(context, "luedong")
    val player = SimpleExoPlayer.Builder(context).setTrackSelector(DefaultTrackSelector(context)).build().apply {
            addListener(listener)
            repeatMode = Player.REPEAT_MODE_ALL
            playWhenReady = true
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
            prepare(mediaSource)
        }
    return player
}
