package com.tuya.smart.camera.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * The camera screens' audio: the phone's audio mode for a live stream, and the audio focus that a
 * stream takes from other players (music pauses) and gives back.
 */
public class AudioUtils {

    /** 0: the stream plays as media (speaker); any other: as a call (earpiece). */
    public static void choiceAudioModel(Context context, int model) {
        AudioManager audioManager = audioManager(context);
        if (audioManager != null) {
            audioManager.setMode(model == 0 ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /** Takes the audio focus, so that other players pause. */
    public static boolean pauseMusic(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = audioManager(context);
        return audioManager != null && audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives back the focus taken with the same listener. */
    public static void dispose(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = audioManager(context);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
        }
    }

    private static AudioManager audioManager(Context context) {
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
