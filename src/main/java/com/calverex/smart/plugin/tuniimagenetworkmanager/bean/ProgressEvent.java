/*
 * Holds a progress value paired with the path of the file it reports on.
 */
package com.calverex.smart.plugin.tuniimagenetworkmanager.bean;

import androidx.annotation.NonNull;

public class ProgressEvent {
  @NonNull public Float progress;
  @NonNull public String filePath;
}
