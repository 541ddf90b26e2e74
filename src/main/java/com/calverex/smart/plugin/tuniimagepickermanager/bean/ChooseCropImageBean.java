/*
 * Lists crop-image sources; the default is album and camera, in a fixed-size list.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class ChooseCropImageBean {
  @NonNull
  public List<String> sourceType = Arrays.asList("album", "camera");
}
