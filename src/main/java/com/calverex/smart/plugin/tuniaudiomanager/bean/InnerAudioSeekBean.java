/*
 * Pairs a contextId with a Float position; the constructor defaults position to 0.0.
 */
package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

public class InnerAudioSeekBean {
    public @NonNull String contextId; // audio id

    public @NonNull Float position; // playTime

    public InnerAudioSeekBean(){
        position = 0.0f;
    }
}
