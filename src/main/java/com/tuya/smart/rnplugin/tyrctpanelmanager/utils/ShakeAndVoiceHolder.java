/*
 * Gives feedback for an action code: 1 vibrates, 2 plays a sound and 3 does both, each only when
 * its stored preference is on (it defaults to off). The MediaPlayer is created on the first sound
 * and reused until destroy releases it.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.tuya.smart.api.MicroContext;
import com.tuyasmart.stencil.utils.PreferencesUtil;

public class ShakeAndVoiceHolder {
    private static final int OPTION_SHAKE = 1;
    private static final int OPTION_VOICE = 2;
    private static final int OPTION_VOICE_SHAKE = 3;

    MediaPlayer mMediaPlayer;

    public void action(int option) {
        if (PreferencesUtil.getBoolean("setting_shake_state", false) && (option == OPTION_SHAKE || option == OPTION_VOICE_SHAKE)) {
            Vibrator vibrator = (Vibrator) MicroContext.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern waits 10 ms and then vibrates for 400 ms; a repeat index of -1 plays it
            // once.
            long[] pattern = {10, 400};
            vibrator.vibrate(pattern, -1);
        }
        if (PreferencesUtil.getBoolean("setting_voice_state", false) && (option == OPTION_VOICE || option == OPTION_VOICE_SHAKE)) {
            // The player is prepared once from the dp_sound.mp3 asset on the system stream. Any
            // failure during setup or playback is swallowed, so no sound plays and the caller
            // carries on.
            try {
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setVolume(1, 1);
                    AssetFileDescriptor file = MicroContext.getApplication().getAssets().openFd("dp_sound.mp3");
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                    mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    mMediaPlayer.prepare();
                    file.close();
                }
                mMediaPlayer.start();
            } catch (Exception e) {
            }
        }
    }

    public void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }
}
