/*
 * Measures microphone loudness and streams it to JavaScript as audioRecorderChange events.
 * startListening keeps a weak reference to the React context and starts one capture loop on a
 * computation thread. stopListening clears the run flag and the context, after which the loop
 * stops and releases its own AudioRecord. mLock guards the pair mAudioRecord and isGetVoiceRun,
 * and a loop keeps running only while its recorder is still the current one.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;

import java.lang.ref.WeakReference;

public class Recorder {
    private static final String TAG = "AudioRecord";

    /**
     * Audio is 8 kHz 16-bit PCM; BUFFER_SIZE is the platform's minimum byte size for that format
     * and is also used as the length of the short buffer.
     */
    private static final int SAMPLE_RATE_IN_HZ = 8000;

    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(
            SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    private final Object mLock = new Object();

    private volatile AudioRecord mAudioRecord;

    private WeakReference<ReactContext> mReactContext;

    private volatile boolean isGetVoiceRun;


    /**
     * Returns at once if a capture loop is already running, so a repeated startListening call only
     * replaces the context reference.
     */
    private void getNoiseLevel() {
        if (isGetVoiceRun) {
            return;
        }

        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);

        synchronized (mLock) {
            mAudioRecord = record;
            isGetVoiceRun = true;
        }

        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                // If the recorder cannot start, the shared state is cleared only when it still
                // points at this recorder, which leaves a newer session intact, and the recorder
                // is then released.
                try {
                    record.startRecording();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    synchronized (mLock) {
                        if (mAudioRecord == record) {
                            isGetVoiceRun = false;
                            mAudioRecord = null;
                        }
                    }
                    record.release();
                    return;
                }

                short[] buffer = new short[BUFFER_SIZE];
                while (isGetVoiceRun && mAudioRecord == record) {
                    int readCount = record.read(buffer, 0, BUFFER_SIZE);
                    long squareSum = 0;

                    for (short aBuffer : buffer) {
                        squareSum += aBuffer * aBuffer;
                    }

                    // A silent buffer is skipped because log10 of zero is negative infinity. For
                    // example, 800 samples squaring to 80,000 give log10(100) * 10 = 20.
                    if (squareSum != 0) {
                        // mean energy of the buffer in decibels
                        double value = Math.log10(squareSum / (double) readCount) * 10;
                        if (value < 1000) {
                            sendVolume(value);
                        }
                    }

                    // The timed wait on mLock paces the loop at about one reading per 100 ms plus
                    // the read time.
                    synchronized (mLock) {
                        try {
                            mLock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The recorder is stopped and released on the worker thread only after the loop
                // sees the flag cleared or a newer recorder in place.
                record.stop();
                record.release();
                synchronized (mLock) {
                    if (mAudioRecord == record) {
                        mAudioRecord = null;
                    }
                }
            }
        });
    }

    private void sendVolume(double volume) {
        ReactContext reactContext = null;
        if (mReactContext != null) {
            reactContext = mReactContext.get();
        }
        if (reactContext == null || !reactContext.hasActiveCatalystInstance()) {
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putDouble("volume", volume);

        TYRCTCommonUtil.sendEvent(reactContext, "audioRecorderChange", params);
    }

    /**
     * Clearing the flag ends the worker loop after its current read and wait, and clearing the
     * context makes sendVolume drop any reading taken in the meantime.
     */
    public void stopListening() {
        isGetVoiceRun = false;
        mReactContext = null;
    }

    public void startListening(ReactContext reactContext) {
        mReactContext = new WeakReference<>(reactContext);

        getNoiseLevel();
    }

}
