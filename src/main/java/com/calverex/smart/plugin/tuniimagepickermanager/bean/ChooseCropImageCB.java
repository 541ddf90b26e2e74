/*
 * Holds the single path that results from a crop-image choice.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;

public class ChooseCropImageCB {
  @NonNull
  public String path;
}
