/*
 * Media-choice options default to count 9, type image, album and camera sources in a fixed-size
 * list, and maxDuration 10.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class ChooseMediaBean {
  @Nullable
  public Integer count = 9;
  @Nullable
  public String mediaType = "image";
  @Nullable
  public List<String> sourceType = Arrays.asList("album", "camera");
  @Nullable
  public Integer maxDuration = 10;
}
