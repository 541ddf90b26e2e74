/*
 * Names the video source, src, whose info is requested.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;

public class GetVideoInfoParams {
  @NonNull
  public String src;
}
