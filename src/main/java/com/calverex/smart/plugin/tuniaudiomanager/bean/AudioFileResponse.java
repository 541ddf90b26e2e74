/*
 * Holds a single non-null Integer duration as the result for an audio file.
 */
package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

public class AudioFileResponse {

    public @NonNull Integer duration;
}
