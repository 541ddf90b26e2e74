package com.tuyasmart.stencil.event.type;

/**
 * The scene list changed; scene lists ask the cloud again.
 */
public class SceneListModifyEventModel {
}
