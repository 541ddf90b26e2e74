package com.tuya.smart.android.push.bean;

/**
 * An alarm pushed to the account while the app is running: its message id, time, title, text and
 * the link that opens it.
 */
public class PushAlarmBean {
    private String msgId;
    private String t;
    private String title;
    private String content;
    private String link;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
