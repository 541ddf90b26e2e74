package com.calverex.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * The result of checking a scene template against a project. Its callers (the second version's scene manager and template views) only pass it along.
 */
public class SceneTempCheck implements Serializable {
}
