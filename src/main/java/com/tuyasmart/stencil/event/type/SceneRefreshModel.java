package com.tuyasmart.stencil.event.type;

/**
 * Asks scene lists to reload; type tells who asked.
 */
public class SceneRefreshModel {
    private int type;

    public SceneRefreshModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
