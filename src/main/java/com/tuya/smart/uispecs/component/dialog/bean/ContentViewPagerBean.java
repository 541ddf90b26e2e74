/*
 * Plain holder for one page of a tabbed dialog, with getters and setters and no checks. Unset
 * fields keep Java's defaults: null, and false for showFooter.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

import android.text.Spanned;

/**
 * One page of a tabbed dialog: its title (and tab icon), the kind of body and that body's data.
 */
public class ContentViewPagerBean {
    private String title;
    private Spanned iconFont;
    private boolean showFooter;
    private ContentTypeEnum contentType;
    /**
     * Any AbsContentTypeViewBean subclass is accepted here, and nothing in this class ties its
     * concrete kind to contentType.
     */
    private AbsContentTypeViewBean contentTypeViewBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Spanned getIconFont() {
        return iconFont;
    }

    public void setIconFont(Spanned iconFont) {
        this.iconFont = iconFont;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public ContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public AbsContentTypeViewBean getContentTypeViewBean() {
        return contentTypeViewBean;
    }

    public void setContentTypeViewBean(AbsContentTypeViewBean contentTypeViewBean) {
        this.contentTypeViewBean = contentTypeViewBean;
    }
}
