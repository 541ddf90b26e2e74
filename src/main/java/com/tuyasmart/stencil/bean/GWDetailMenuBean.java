package com.tuyasmart.stencil.bean;

/**
 * One entry of an H5 panel's right-hand menu (setRightButton's rightMenuList): its title and the
 * action the page is told of when it is chosen.
 */
public class GWDetailMenuBean {
    private String title;
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
