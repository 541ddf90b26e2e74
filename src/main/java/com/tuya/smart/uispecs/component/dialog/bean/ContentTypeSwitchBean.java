package com.tuya.smart.uispecs.component.dialog.bean;

import java.util.Map;

/**
 * An on/off page with a label for each state; first is the state when the page opened.
 */
public class ContentTypeSwitchBean extends AbsContentTypeViewBean {
    private boolean chooseStatus;
    private Boolean first;
    private Map<Boolean, String> switchStatus;

    public boolean isChooseStatus() {
        return chooseStatus;
    }

    public void setChooseStatus(boolean chooseStatus) {
        if (first == null) {
            first = chooseStatus;
        }
        this.chooseStatus = chooseStatus;
    }

    public boolean getFirst() {
        return first == null ? chooseStatus : first;
    }

    public Map<Boolean, String> getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(Map<Boolean, String> switchStatus) {
        this.switchStatus = switchStatus;
    }
}
