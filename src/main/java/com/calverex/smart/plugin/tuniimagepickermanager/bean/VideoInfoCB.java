/*
 * Video-info result: type and orientation, size as a Long, and float duration, width, height, fps
 * and bitrate.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;

public class VideoInfoCB {
  @NonNull
  public Float duration;
  @NonNull
  public String type;

  @NonNull
  public String orientation;
  @NonNull
  public Float width;
  @NonNull
  public Float fps;
  @NonNull
  public Float height;

  @NonNull
  public Long size;
  @NonNull
  public Float bitrate;
}
