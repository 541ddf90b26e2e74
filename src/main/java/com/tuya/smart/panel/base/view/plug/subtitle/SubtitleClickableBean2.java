/*
 * List item model that adds a subtitle and a new-item flag to the base text bean, for
 * SubtitleViewHolder2 to render.
 */
package com.tuya.smart.panel.base.view.plug.subtitle;

import com.tuya.smart.uispec.list.plug.text.TextBean;

public class SubtitleClickableBean2 extends TextBean {

    private String subTitle;
    /**
     * When true, the holder shows a red dot in place of the subtitle.
     */
    private boolean hasNew = false;

    public boolean hasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
