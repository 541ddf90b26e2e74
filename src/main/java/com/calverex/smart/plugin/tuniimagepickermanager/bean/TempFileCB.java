/*
 * One chosen file: a required path and an optional size.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TempFileCB {
  @Nullable
  public Long size;
  @NonNull
  public String path;
}
