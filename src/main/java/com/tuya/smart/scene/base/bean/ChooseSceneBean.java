package com.tuya.smart.scene.base.bean;

/**
 * A scene offered as an action (run it, or switch an automation), with its row colours and
 * whether it is chosen.
 */
public class ChooseSceneBean {
    private boolean check;
    private String color;
    private String textColor;
    private SmartSceneBean sceneBean;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public SmartSceneBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SmartSceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }
}
