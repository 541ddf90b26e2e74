package com.calverex.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * A scene template of a lighting project. Its callers (the second version's scene manager and template views) only pass it along.
 */
public class SceneTemplate implements Serializable {
}
