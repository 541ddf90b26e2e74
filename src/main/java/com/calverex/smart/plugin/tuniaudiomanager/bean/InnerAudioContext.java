/*
 * Holds only a non-null contextId string that identifies one audio instance.
 */
package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

public class InnerAudioContext {

    public @NonNull String contextId; // audio id
}
