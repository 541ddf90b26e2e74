package com.calverex.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * A business (plug-in) entry offered to scenes. Its callers (the second version's scene manager and template views) only pass it along.
 */
public class SceneBusinessInfo implements Serializable {
}
