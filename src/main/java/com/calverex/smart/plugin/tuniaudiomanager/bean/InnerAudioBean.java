package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

/**
 * The constructor fills the optional fields so an unset option means start at 0, no autoplay, no
 * loop, full volume and normal speed.
 */
public class InnerAudioBean {
    public @NonNull String contextId; // audio id
    public @NonNull String src; // play path
    /**
     * default: 0
     */
    public @NonNull Integer startTime;// start position
    /**
     * default: false
     */
    public @NonNull Boolean autoplay;// auto play
    /**
     * default: false
     */
    public @NonNull Boolean loop; // infinite loop
    /**
     * default: 1
     */
    public @NonNull Float volume; // range (0,1)

    /**
     * contextId and src get no default and stay null until the caller sets them.
     */
    public InnerAudioBean() {
        startTime = 0;
        loop = false;
        autoplay = false;
        volume = 1.0f;
        playbackRate = 1.0f;

    }

    /**
     * default: 1
     */
    public @NonNull Float playbackRate; // 播放速度
}
