/*
 * Carries the file path of the video to save.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;

public class SaveVideoParams {
  @NonNull
  public String filePath;
}
