/*
 * Carries upload inputs; delayTime and pollMaxCount start at 2.0 and 5 unless a caller overwrites
 * them.
 */
package com.calverex.smart.plugin.tuniimagenetworkmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UploadParams {
  @Nullable public String contentType;
  @NonNull public Double delayTime = 2.0;
  @NonNull public Integer pollMaxCount = 5;
  @NonNull public String filePath;
  @NonNull public String bizType;
}
