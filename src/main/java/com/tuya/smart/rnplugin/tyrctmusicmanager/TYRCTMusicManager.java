/*
 * Gives the light panel's JS two independent features: a stream of colours taken from the
 * microphone and playback of the phone's audio files. startVoice checks the record permission,
 * builds one LightRecorder on first use and resumes it. Each colour the recorder reports is packed
 * into a map and emitted as the audioRgbChange event until stopVoice releases the recorder.
 * getMusicList reads audio entries from MediaStore, and the play, pause, resume and stop methods
 * share the single MediaPlayer in mPlayer. invalidate frees both when the bridge goes away.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.TYRCTPanelManager;

import java.io.IOException;

/**
 * The light panel's music mode: the microphone's sound as colours (LightRecorder, sent to JS as
 * audioRgbChange), and the phone's own songs (MediaStore) played with MediaPlayer.
 */
public class TYRCTMusicManager extends ReactContextBaseJavaModule implements ITYRCTMusicManagerSpec {

    public static final String NAME = "TYRCTMusicManager";

    /**
     * Null until startVoice first passes its permission check, and null again after stopVoice or
     * invalidate.
     */
    private LightRecorder mRecorder;
    /**
     * Holds at most one player. Null means nothing is loaded, and in that state pauseMusic and
     * resumeMusic fail with NOT_PLAYING.
     */
    private MediaPlayer mPlayer;

    public TYRCTMusicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    @Override
    public void audioRgbChange(ReadableMap map) {
        // Also reached from the recorder listener in startVoice. Whichever caller it has, the map
        // goes back to JS as an event of the same name.
        TYRCTCommonUtil.sendEvent(getReactApplicationContext(), "audioRgbChange", map);
    }

    @ReactMethod
    @Override
    public void musicThreshold(ReadableMap map) {
        TYRCTCommonUtil.sendEvent(getReactApplicationContext(), "musicThreshold", map);
    }

    @ReactMethod
    @Override
    public void customOperation(Callback success, Callback failure) {
        // Always fails, and the success callback is never invoked.
        failure.invoke(TYRCTPanelManager.error("unsupported", "customOperation"));
    }

    @ReactMethod
    @Override
    public void getMusicList(Callback success, Callback failure) {
        WritableArray list = Arguments.createArray();
        // The order of these columns fixes the indices 0 to 4 read in the loop. Adding or
        // reordering a column means changing those getters as well.
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        // try-with-resources closes the cursor even if a read throws. query may return null, which
        // the loop treats as an empty list, so JS then gets an empty array.
        try (Cursor cursor = getReactApplicationContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                WritableMap song = Arguments.createMap();
                song.putString("id", cursor.getString(0));
                song.putString("title", cursor.getString(1));
                song.putString("artist", cursor.getString(2));
                // MediaStore durations are milliseconds held as a long. WritableMap has no long
                // setter, so the value travels as a double.
                song.putDouble("duration", cursor.getLong(3));
                song.putString("path", cursor.getString(4));
                list.pushMap(song);
            }
        } catch (SecurityException e) {
            // Without read access the query throws SecurityException. The early return keeps
            // success from also firing, because a bridge callback may be invoked only once.
            failure.invoke(TYRCTPanelManager.error("NO_PERMISSION", e.getMessage()));
            return;
        }
        success.invoke(list);
    }

    @ReactMethod
    @Override
    public void playMusic(ReadableMap map, Callback success, Callback failure) {
        // A missing or null path fails with PARAM_ERROR before any player is touched, so a bad
        // call leaves the current song playing.
        String path = map != null && map.hasKey("path") ? map.getString("path") : null;
        if (path == null) {
            failure.invoke(TYRCTPanelManager.error("PARAM_ERROR", "path"));
            return;
        }
        // The old player is released before it is replaced, which stops its song and frees its
        // native resources instead of leaving them unreferenced.
        releasePlayer();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the source is ready, so
            // start only runs on a prepared player.
            mPlayer.prepare();
            mPlayer.start();
            success.invoke();
        } catch (IOException | IllegalStateException e) {
            // A failed load releases the half-built player and resets mPlayer to null, so later
            // pause or resume calls get NOT_PLAYING. String.valueOf turns a null message into the
            // text "null".
            releasePlayer();
            failure.invoke(TYRCTPanelManager.error("PLAY_ERROR", String.valueOf(e.getMessage())));
        }
    }

    @ReactMethod
    @Override
    public void resumeMusic(Callback success, Callback failure) {
        if (mPlayer == null) {
            failure.invoke(TYRCTPanelManager.error("NOT_PLAYING", "resumeMusic"));
            return;
        }
        // Calling start on a paused player continues from the paused position.
        mPlayer.start();
        success.invoke();
    }

    @ReactMethod
    @Override
    public void pauseMusic(Callback success, Callback failure) {
        if (mPlayer == null) {
            failure.invoke(TYRCTPanelManager.error("NOT_PLAYING", "pauseMusic"));
            return;
        }
        mPlayer.pause();
        success.invoke();
    }

    @ReactMethod
    @Override
    public void stopMusic(Callback success, Callback failure) {
        // Reports success even when nothing was playing.
        releasePlayer();
        success.invoke();
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /** Listens to the microphone (its permission granted) and sends each colour of the sound to JS. */
    @ReactMethod
    @Override
    public void startVoice(Callback success, Callback failure) {
        // The permission is checked on every call because the user can revoke it while the app
        // runs. Without it the recorder is neither created nor resumed.
        if (ContextCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            failure.invoke(TYRCTPanelManager.error("NO_PERMISSION", Manifest.permission.RECORD_AUDIO));
            return;
        }
        // The recorder and its listener are built and initialised only once. Later startVoice
        // calls reuse them and only resume.
        if (mRecorder == null) {
            mRecorder = new LightRecorder();
            mRecorder.setRgbChangeListener(new IMusicRgbListener() {
                @Override
                public void onMusicRgbChange(int red, int green, int blue, int hue, int saturation, int brightness, int level) {
                    // Copies the seven values under keys with the same names. For example, a loud
                    // red sound might send red 255, hue 0 and level 100.
                    WritableMap map = Arguments.createMap();
                    map.putInt("red", red);
                    map.putInt("green", green);
                    map.putInt("blue", blue);
                    map.putInt("hue", hue);
                    map.putInt("saturation", saturation);
                    map.putInt("brightness", brightness);
                    map.putInt("level", level);
                    audioRgbChange(map);
                }
            });
            mRecorder.init();
        }
        // Runs on every successful call, including the first, right after init.
        mRecorder.resume();
        success.invoke();
    }

    @ReactMethod
    @Override
    public void stopVoice(Callback success, Callback failure) {
        if (mRecorder != null) {
            // The listener is detached before release, so the recorder holds no reference to this
            // module once it is dropped.
            mRecorder.removeRgbChangeListener();
            mRecorder.release();
            mRecorder = null;
        }
        success.invoke();
    }

    @Override
    public void invalidate() {
        // Runs when the bridge is torn down. It frees the recorder and the player without calling
        // any JS callback, then calls super last.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        releasePlayer();
        super.invalidate();
    }
}
