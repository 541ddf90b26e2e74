/*
 * Carries what an IErrorUI needs to show one tip and what is needed to close it later.
 * CloudErrorTip reads the title, tip and confirm text from it. No field is checked or defaulted,
 * so unset texts reach the UI as null.
 */
package com.tuya.smart.network.error.handler.bean;

import com.tuya.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.tuya.smart.network.error.handler.view.IErrorUI;

/**
 * One error tip: its error type (-1 for codes of no general type), texts, the UI that shows it
 * and the listener told when it goes away.
 */
public class ErrorTipBean {
    private int type;
    private String title;
    private String tip;
    /**
     * Label of the confirm button; CloudErrorTip uses it as the text of its only button.
     */
    private String confirmContent;
    private String cancelContent;
    private boolean showing;
    /**
     * The UI and the dismiss listener are kept on the same bean, so whoever holds the tip can
     * close it and notify the listener.
     */
    private IErrorUI errorUI;
    private OnErrorTipDismissListener dismissListener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getConfirmContent() {
        return confirmContent;
    }

    public void setConfirmContent(String confirmContent) {
        this.confirmContent = confirmContent;
    }

    public String getCancelContent() {
        return cancelContent;
    }

    public void setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public IErrorUI getErrorUI() {
        return errorUI;
    }

    public void setErrorUI(IErrorUI errorUI) {
        this.errorUI = errorUI;
    }

    public OnErrorTipDismissListener getDismissListener() {
        return dismissListener;
    }

    /**
     * Named setOnDismissListener while the getter is getDismissListener; both use the same field.
     */
    public void setOnDismissListener(OnErrorTipDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
