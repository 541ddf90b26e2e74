package com.tuya.smart.message.base.bean;

import com.tuya.smart.sdk.bean.message.MessageBean;

/**
 * One row of a message list: the message, its view type, its edit and check state, and its day
 * and month for the date rows.
 */
public class MessageStatusBean {
    private int type;
    private MessageBean data;
    private boolean edit;
    private boolean checked;
    private String day;
    private String month;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MessageBean getData() {
        return data;
    }

    public void setData(MessageBean data) {
        this.data = data;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
