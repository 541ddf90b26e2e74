package com.calverex.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * The configuration of a scene template (its areas and actions). Its callers (the second version's scene manager and template views) only pass it along.
 */
public class SceneTemplateConfig implements Serializable {
}
