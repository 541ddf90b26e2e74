package com.tuyasmart.stencil.component.media;

import android.provider.Settings;

import com.tuya.smart.api.MicroContext;

/**
 * The bell sounds of push channels and the doorbell: the channel sound number (TuyaPushChnnels'
 * CHANNEL_SOUND_*_NUM) and the sound's Uri (its CHANNEL_SOUND_*_FILE raw resource).
 */
public enum PlayMediaEnum {
    DEFAULT(100, null),
    SHORTBELL(12, "/raw/shortbell"),
    LONGBELL(13, "/raw/longbell"),
    DOORBELL(15, "/raw/doorbell"),
    WARNBELL(17, "/raw/ty_warnbell");

    public final int type;
    /** The sound's Uri: a raw resource of the app, or the system's notification sound for DEFAULT. */
    public final String medialFile;

    PlayMediaEnum(int type, String rawFile) {
        this.type = type;
        this.medialFile = rawFile == null ? Settings.System.DEFAULT_NOTIFICATION_URI.toString()
                : "android.resource://" + MicroContext.getApplication().getPackageName() + rawFile;
    }

    /** The sound with the given channel sound number; DEFAULT for an unknown one. */
    public static PlayMediaEnum to(int type) {
        for (PlayMediaEnum media : values()) {
            if (media.type == type) {
                return media;
            }
        }
        return DEFAULT;
    }
}
