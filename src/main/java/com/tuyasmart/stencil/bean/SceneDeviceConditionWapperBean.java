package com.tuyasmart.stencil.bean;

import java.io.Serializable;

/**
 * A batch item of device conditions handed between the scene editors; callers only pass these
 * along in lists.
 */
public class SceneDeviceConditionWapperBean implements Serializable {
}
