/*
 * Copies the span between two millisecond times of a video file into a new MP4 without
 * re-encoding. A single MediaExtractor is read twice: first the video track from the sync frame at
 * or before the start up to the end, then the audio track when one exists. Each sample passes
 * through one shared buffer into a MediaMuxer, with timestamps shifted back by the sync frame's
 * time. Everything runs on the calling thread, and the muxer and extractor are released before the
 * callback fires.
 */
package com.tuya.smart.tuyasmart_videocutter.helper

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.nio.ByteBuffer

class VideoMergeUtil {

    fun mergeVideo(srcPath: String, destPath: String, startMillSec: Long, endMillSec: Long, callBack: ()-> Unit) {
        val videoExtractor = MediaExtractor()
        videoExtractor.setDataSource(srcPath)
        val trackCount = videoExtractor.trackCount

        var videoTrackIndex = -1
        var audioTrackIndex = -1
        // The last video track found wins, and any non-video track, not only audio, is taken as
        // the audio track.
        for (i in 0 until trackCount) {
            val trackFormat = videoExtractor.getTrackFormat(i)
            val mime = trackFormat.getString(MediaFormat.KEY_MIME) ?: ""
            if (mime.startsWith("video/")) {
                videoTrackIndex = i
            } else {
                audioTrackIndex = i
            }
        }

        // A video track is required; without one the index stays -1 and this call fails.
        val videoFormat = videoExtractor.getTrackFormat(videoTrackIndex)
        // A video without sound (as the cameras record) is cut without an audio track.
        val audioFormat = if (audioTrackIndex < 0) null else videoExtractor.getTrackFormat(audioTrackIndex)

        val muxer = MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // MediaMuxer needs every track added before start(), so both tracks are registered first.
        val videoIndex = muxer.addTrack(videoFormat)
        val audioIndex = if (audioFormat == null) -1 else muxer.addTrack(audioFormat)
        muxer.start()

        // This one buffer, sized from the video track's maximum input size, is reused for audio
        // samples, so they must fit in it too.
        val inputBuffer = ByteBuffer.allocate(videoFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
        // sample video
        videoExtractor.selectTrack(videoTrackIndex)
        val videoInfo = MediaCodec.BufferInfo()
        // seekTo expects microseconds, so the millisecond start is converted; the cut begins at
        // the sync frame at or before it.
        videoExtractor.seekTo(startMillSec * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        // startMicro is the sync frame's time and can be earlier than the requested start, so the
        // output may begin a little before it.
        val startMicro = videoExtractor.sampleTime
        while (true) {
            // A negative size means the selected track has no more samples.
            val sampleSize = videoExtractor.readSampleData(inputBuffer, 0)
            if (sampleSize < 0) {
                videoExtractor.unselectTrack(videoTrackIndex)
                break
            }
            val presentationTimeMicro = videoExtractor.sampleTime
            // Samples before the sync frame are skipped; sampleTime is in microseconds, so the
            // millisecond end bound is multiplied by 1000.
            if (presentationTimeMicro < startMicro) {
                videoExtractor.advance()
                continue
            }

            // The end bound is inclusive: a sample exactly at endMillSec is still written.
            if (presentationTimeMicro > endMillSec * 1000) {
                videoExtractor.unselectTrack(videoTrackIndex)
                break
            } else {
                val sampleFlags = videoExtractor.sampleFlags
                videoInfo.offset = 0
                videoInfo.size = sampleSize
                videoInfo.flags = sampleFlags
                // Timestamps are shifted so the output begins at zero at the sync frame, e.g. a
                // sample at 5,200,000 us with the sync frame at 5,000,000 us gets 200,000 us.
                videoInfo.presentationTimeUs = presentationTimeMicro - startMicro
                muxer.writeSampleData(videoIndex, inputBuffer, videoInfo)
                videoExtractor.advance()
            }
        }

        // sample audio
        if (audioTrackIndex >= 0) videoExtractor.selectTrack(audioTrackIndex)
        val audioInfo = MediaCodec.BufferInfo()
        videoExtractor.seekTo(startMillSec, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        while (audioTrackIndex >= 0) {
            val sampleSize = videoExtractor.readSampleData(inputBuffer, 0)
            if (sampleSize < 0) {
                videoExtractor.unselectTrack(audioTrackIndex)
                break
            }
            val presentationTimeMicro = videoExtractor.sampleTime
            // Audio samples before the requested start itself are dropped, not those before the
            // video's sync frame.
            if (presentationTimeMicro < startMillSec * 1000) {
                videoExtractor.advance()
                continue
            }

            if (presentationTimeMicro > endMillSec * 1000) {
                videoExtractor.unselectTrack(audioTrackIndex)
                break
            } else {
                val sampleFlags = videoExtractor.sampleFlags
                audioInfo.offset = 0
                audioInfo.size = sampleSize
                audioInfo.flags = sampleFlags
                // Shifting audio by the video's sync time keeps both tracks aligned. With the sync
                // frame at 5,000,000 us and the first kept audio sample at 5,200,000 us, that
                // sample gets 200,000 us, like the video frame from the same moment.
                audioInfo.presentationTimeUs = presentationTimeMicro - startMicro
                muxer.writeSampleData(audioIndex, inputBuffer, audioInfo)
                videoExtractor.advance()
            }
        }
        // stop() finalizes the MP4 file, and only after every release does the callback run.
        muxer.stop()
        muxer.release()
        videoExtractor.release()
        callBack()
    }
}
