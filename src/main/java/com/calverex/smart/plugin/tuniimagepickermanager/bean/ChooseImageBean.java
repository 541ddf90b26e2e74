/*
 * Image-choice options: count defaults to 9, and sizeType and sourceType start as null.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class ChooseImageBean {
  @Nullable
  public Integer count = 9;
  @Nullable
  public List<String> sizeType;
  @Nullable
  public List<String> sourceType;
}
