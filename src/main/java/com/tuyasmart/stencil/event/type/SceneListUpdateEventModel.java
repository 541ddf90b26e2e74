package com.tuyasmart.stencil.event.type;

import java.util.List;

/**
 * The scene list as it now stands (null when it has only been reloaded).
 */
public class SceneListUpdateEventModel {
    private List<?> sceneList;

    public SceneListUpdateEventModel(List<?> sceneList) {
        this.sceneList = sceneList;
    }

    public List<?> getSceneList() {
        return sceneList;
    }
}
