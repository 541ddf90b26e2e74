/*
 * Holds one string constant that callers reference by name.
 */
package com.tuya.smart;

public final class VideoRouter  {
    public static final String ACTIVITY_VIDEO = "video_or_pic";

}
