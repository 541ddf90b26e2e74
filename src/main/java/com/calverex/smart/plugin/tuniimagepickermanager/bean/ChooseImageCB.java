/*
 * Image-choice result: required temporary paths, plus an optional list of per-file entries.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class ChooseImageCB {
  @NonNull
  public List<String> tempFilePaths;
  @Nullable
  public List<TempFileCB> tempFiles;
}
