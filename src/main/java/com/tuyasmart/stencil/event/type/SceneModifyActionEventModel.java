package com.tuyasmart.stencil.event.type;

/**
 * A scene action or condition was edited; the edited wrapper rides along.
 */
public class SceneModifyActionEventModel {
    private Object bean;

    public SceneModifyActionEventModel(Object bean) {
        this.bean = bean;
    }

    public Object getBean() {
        return bean;
    }
}
