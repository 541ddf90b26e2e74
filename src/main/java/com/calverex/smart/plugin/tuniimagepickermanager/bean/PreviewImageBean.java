/*
 * Preview input: a list of image urls and an Integer current.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class PreviewImageBean {
  @NonNull
  public List<String> urls;
  @NonNull
  public Integer current;
}
