/*
 * Media-choice result: a required type string and an optional list of TempMediaFileCB entries.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class ChooseMediaCB {
  @Nullable
  public List<TempMediaFileCB> tempFiles;
  @NonNull
  public String type;

}
