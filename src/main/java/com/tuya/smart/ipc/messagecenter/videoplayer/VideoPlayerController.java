package com.tuya.smart.ipc.messagecenter.videoplayer;

/** The controls of a message's video player; its play button shows one of these states. */
public class VideoPlayerController {

    public enum VideoPlayState {
        PLAY, PAUSE
    }
}
