package com.tuyasmart.stencil.event.type;

/**
 * Asks the scene screens to redraw; the type tells what changed (909: a scene was edited).
 */
public class UIUpdateEventModel {
    private int type;

    public UIUpdateEventModel(int type) {
        this.type = type;
    }

    public int getTpye() {
        return type;
    }
}
