package com.tuya.smart.panel.usecase.panelmore.interactor.bean;

/**
 * The offline warning of a device after it was switched: on or off, and the warning text shown.
 */
public class UpdateOffLineBean {
    private boolean status;
    private String warnText;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getWarnText() {
        return warnText;
    }

    public void setWarnText(String warnText) {
        this.warnText = warnText;
    }
}
