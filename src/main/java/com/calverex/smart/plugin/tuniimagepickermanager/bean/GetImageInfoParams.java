/*
 * Names the image source, src, whose info is requested.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;

public class GetImageInfoParams {
  @NonNull
  public String src;
}
