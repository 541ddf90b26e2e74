/*
 * Plain holder of one notice's id, type, title, content and button text, with a getter and a
 * setter for each.
 */
package com.tuya.smart.login_privacy.bean;

/**
 * A notice that the user has to read and confirm (privacy changes and the like).
 */
public class NoticeMsgBean {
    /**
     * UserTipsActivity reads this back from the "notice id" long extra, with 0 when the extra is
     * absent, and confirms that id to the cloud.
     */
    private long id;
    private int type;
    private String title;
    private String content;
    private String buttonText;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
