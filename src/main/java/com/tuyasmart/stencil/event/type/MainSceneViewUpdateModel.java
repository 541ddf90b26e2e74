package com.tuyasmart.stencil.event.type;

/**
 * Asks the home screen's scene view to update; type tells what changed.
 */
public class MainSceneViewUpdateModel {
    private int type;

    public MainSceneViewUpdateModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
