/*
 * At most one player is kept, in the static sPlayer. playMedia first calls stopMedia, which stops
 * and releases the old player and cancels any vibration, and then starts the new sound. Both
 * methods are synchronized on the class, so overlapping calls cannot interleave.
 */
package com.tuyasmart.stencil.component.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

/**
 * Plays one bell sound at a time (a doorbell's ring), looping and vibrating while it rings until
 * stopMedia.
 */
public class MediaUtils {
    private static final long[] VIBRATE_PATTERN = {300, 1000, 300, 1000};

    private static MediaPlayer sPlayer;

    public static synchronized void playMedia(Context context, boolean loop, boolean vibrate, PlayMediaEnum media) {
        stopMedia(context);
        // MediaPlayer.create returns null when the sound cannot be prepared. Then nothing plays
        // and sPlayer stays null, but the vibration below still runs.
        MediaPlayer player = MediaPlayer.create(context, Uri.parse(media.medialFile));
        if (player != null) {
            player.setLooping(loop);
            player.start();
            sPlayer = player;
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Repeat index 0 loops the pattern from its start until cancel; -1 runs it once.
                vibrator.vibrate(VIBRATE_PATTERN, loop ? 0 : -1);
            }
        }
    }

    public static synchronized void stopMedia(Context context) {
        if (sPlayer != null) {
            sPlayer.stop();
            sPlayer.release();
            sPlayer = null;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
