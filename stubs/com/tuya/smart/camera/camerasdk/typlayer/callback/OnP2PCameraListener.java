package com.tuya.smart.camera.camerasdk.typlayer.callback;

import java.nio.ByteBuffer;

/**
 * Stand-in for the camera SDK's player listener: decoded frames (with their time stamp and, for a
 * message video, its progress and duration), audio, the speaker's echo and the session's state.
 */
public interface OnP2PCameraListener {
    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,
                               int nFrameRate, int nIsKeyFrame, long timestamp, long nProgress, long nDuration, Object camera);

    void onReceiveAudioBufferData(int nSampleRate, int nChannelNum, int nBitWidth, long nTimeStamp, long progress, long duration);

    void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate);

    void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus);
}
