package com.tuya.smart.personal.config.bean;

/**
 * A personal-centre entry as the app's config gives it: the link that it opens and whether it shows.
 */
public class LinkBean {
    private String link;
    private boolean show;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
