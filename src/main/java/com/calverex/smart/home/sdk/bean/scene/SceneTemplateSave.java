package com.calverex.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * A scene template as it is saved. Its callers (the second version's scene manager and template views) only pass it along.
 */
public class SceneTemplateSave implements Serializable {
}
