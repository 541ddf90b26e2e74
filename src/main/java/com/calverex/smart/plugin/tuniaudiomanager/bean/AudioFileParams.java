/*
 * Carries a single non-null path string that identifies an audio file.
 */
package com.calverex.smart.plugin.tuniaudiomanager.bean;

import androidx.annotation.NonNull;

public class AudioFileParams {

    public @NonNull String path;
}
