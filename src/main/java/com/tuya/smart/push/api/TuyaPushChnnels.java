/*
 * Defines the notification channels for push messages and maps raw sound file paths to numeric
 * sound types.
 */
package com.tuya.smart.push.api;

import com.tuya.smart.api.MicroContext;

public class TuyaPushChnnels {
    public static final int CHANNEL_SOUND_SHORTBELL_NUM = 12;
    public static final int CHANNEL_SOUND_LONGBELL_NUM = 13;
    public static final int CHANNEL_SOUND_DOORBELL_NUM = 15;
    public static final int CHANNEL_SOUND_WARNBELL_NUM = 17;
    public static final int CHANNEL_SOUND_DEFAULT_NUM = 100;
    public static final String CHANNEL_SOUND_SHORTBELL_FILE = "/raw/shortbell";
    public static final String CHANNEL_SOUND_LONGBELL_FILE = "/raw/longbell";
    public static final String CHANNEL_SOUND_DOORBELL_FILE = "/raw/doorbell";
    public static final String CHANNEL_SOUND_WARNBELL_FILE = "/raw/ty_warnbell";

    /**
     * The three arrays are parallel, so index i gives one channel's id, display name and sound
     * type; for example, index 3 is tuya_doorbell with type 15.
     */
    public static final String[] channelIds = {"tuya_common", "tuya_shortbell", "tuya_longbell", "tuya_doorbell", "tuya_warnbell"};
    /**
     * Resolved from resources when the class is initialized, so MicroContext must already hold the
     * application before any member of this class is used.
     */
    public static final String[] channelNames = {MicroContext.getApplication().getString(R.string.push_channel_common),
            MicroContext.getApplication().getString(R.string.push_channel_shortbell),
            MicroContext.getApplication().getString(R.string.push_channel_longbell),
            MicroContext.getApplication().getString(R.string.push_channel_doorbell),
            MicroContext.getApplication().getString(R.string.push_channel_warnbell)};
    public static final int[] medialFileTypes = {CHANNEL_SOUND_DEFAULT_NUM, CHANNEL_SOUND_SHORTBELL_NUM,
            CHANNEL_SOUND_LONGBELL_NUM, CHANNEL_SOUND_DOORBELL_NUM, CHANNEL_SOUND_WARNBELL_NUM};

    /**
     * Returns the matching sound number for the four known raw paths and 1 for any other path; for
     * example, /raw/doorbell gives 15. A null path makes the string switch throw
     * NullPointerException.
     */
    public static int transferSound(String rawSound) {
        int ret = 1;
        switch (rawSound) {
            case CHANNEL_SOUND_SHORTBELL_FILE:
                ret = CHANNEL_SOUND_SHORTBELL_NUM;
                break;
            case CHANNEL_SOUND_LONGBELL_FILE:
                ret = CHANNEL_SOUND_LONGBELL_NUM;
                break;
            case CHANNEL_SOUND_DOORBELL_FILE:
                ret = CHANNEL_SOUND_DOORBELL_NUM;
                break;
            case CHANNEL_SOUND_WARNBELL_FILE:
                ret = CHANNEL_SOUND_WARNBELL_NUM;
                break;
            default:
                break;
        }
        return ret;
    }
}
