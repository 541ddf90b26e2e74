package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * The data of one dialog content: its place among the dialog's pages and the value chosen in it.
 */
public abstract class AbsContentTypeViewBean {
    private int position;
    private Object currentObject;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }
}
