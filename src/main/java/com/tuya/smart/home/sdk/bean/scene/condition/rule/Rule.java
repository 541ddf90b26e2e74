package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.io.Serializable;
import java.util.List;

/**
 * What a scene condition checks, as the expression the cloud evaluates (SceneCondition.expr).
 */
public interface Rule extends Serializable {
    List<Object> getExpr();
}
