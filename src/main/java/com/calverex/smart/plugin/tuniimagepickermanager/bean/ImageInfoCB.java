/*
 * Image-info result: type and orientation strings with float width and height.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import androidx.annotation.NonNull;

public class ImageInfoCB {

  @NonNull
  public String type;

  @NonNull
  public Float width;

  @NonNull
  public String orientation;

  @NonNull
  public Float height;
}
