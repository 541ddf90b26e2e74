/*
 * Carries a list of map names as strings, annotated non-null.
 */
package com.calverex.smart.plugin.tunilocationmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class MapsBean {
    @NonNull
    public List<String> maps;
}
