/*
 * One chosen media file: paths for the file and its thumbnail, plus fileType, size, duration and
 * integer width and height.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;

public class TempMediaFileCB {
  @NonNull
  public Long duration;
  @NonNull
  public Long size;
  @NonNull
  public String fileType;
  @NonNull
  public String tempFilePath;
  @NonNull
  public Integer width;
  @NonNull
  public String thumbTempFilePath;
  @NonNull
  public Integer height;
}
