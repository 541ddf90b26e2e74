package com.tuya.smart.scene.base.bean;

/**
 * One choice of an operator or value list (enum values, push/phone notices, place choices): its
 * title, the value it stands for, and whether it is chosen.
 */
public class OperateBean {
    private String title;
    public Object key;
    private boolean choose;
    private boolean virtualOperate;
    private Object virtualValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isVirtualOperate() {
        return virtualOperate;
    }

    public void setVirtualOperate(boolean virtualOperate) {
        this.virtualOperate = virtualOperate;
    }

    public Object getVirtualValue() {
        return virtualValue;
    }

    public void setVirtualValue(Object virtualValue) {
        this.virtualValue = virtualValue;
    }
}
