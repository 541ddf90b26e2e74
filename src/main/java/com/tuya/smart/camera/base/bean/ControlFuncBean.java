/*
 * Holds what one control-bar button shows; the panel functions fill it and the bar reads it. Every
 * field changes only through its setter.
 */
package com.tuya.smart.camera.base.bean;

/**
 * What a control-bar button shows: its id, name, icon, the description read out for it, and its
 * state.
 */
public class ControlFuncBean {

    public enum STATUS {
        SELECT, UN_SELECT, UN_ENABLE
    }

    private String id;
    private String name;
    /**
     * A drawable resource id; it stays 0 until it is set.
     */
    private int funcRes;
    private String contentDescription;
    /**
     * Starts as UN_SELECT, so a bean whose state is never set shows as not selected.
     */
    private STATUS status = STATUS.UN_SELECT;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFuncRes() {
        return funcRes;
    }

    public void setFuncRes(int funcRes) {
        this.funcRes = funcRes;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
