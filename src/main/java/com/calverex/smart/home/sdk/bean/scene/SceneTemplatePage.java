package com.calverex.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * One page of a project's scene templates. Its callers (the second version's scene manager and template views) only pass it along.
 */
public class SceneTemplatePage implements Serializable {
}
