/*
 * Page data for a list of clickable rows. OnListItemClickListener receives the clicked
 * ListItemBean itself. The list is kept by reference and is null until setListItemBeans runs.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

import android.net.Uri;

import java.util.List;

/**
 * Rows of an image and a title; a disabled row is dimmed.
 */
public class ContentTypeListItem extends AbsContentTypeViewBean {
    private List<ListItemBean> listItemBeans;

    public List<ListItemBean> getListItemBeans() {
        return listItemBeans;
    }

    public void setListItemBeans(List<ListItemBean> listItemBeans) {
        this.listItemBeans = listItemBeans;
    }

    /**
     * Row data; disabled defaults to false, so a row is enabled unless it is set otherwise.
     */
    public static class ListItemBean {
        private Uri image;
        private String title;
        private boolean disabled;

        public Uri getImage() {
            return image;
        }

        public void setImage(Uri image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }
    }
}
