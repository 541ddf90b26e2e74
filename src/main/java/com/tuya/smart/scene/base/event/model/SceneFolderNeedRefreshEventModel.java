/*
 * Holds a folder refresh mode chosen from DEFAULT 0, RESET 1 or KEEP 2. The nested annotation has
 * source retention and no members, so it only marks the constructor parameter and is dropped after
 * compiling; setRefreshType takes any int.
 */
package com.tuya.smart.scene.base.event.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SceneFolderNeedRefreshEventModel {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FolderRefreshType {
    }
    public static final int DEFAULT = 0;
    public static final int RESET = 1;
    public static final int KEEP = 2;
    private int mRefreshType = DEFAULT;

    public SceneFolderNeedRefreshEventModel(@FolderRefreshType int refreshType) {
        this.mRefreshType = refreshType;
    }

    public int getRefreshType() {
        return mRefreshType;
    }

    public void setRefreshType(int refreshType) {
        mRefreshType = refreshType;
    }
}
