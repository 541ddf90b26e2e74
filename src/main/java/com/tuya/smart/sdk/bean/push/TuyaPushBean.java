package com.tuya.smart.sdk.bean.push;

/**
 * A message of the Tuya push channel, sent to the phone's registered push token.
 */
public class TuyaPushBean {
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
