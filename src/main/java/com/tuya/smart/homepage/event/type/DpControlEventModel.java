/*
 * Holds one control action on a home-page item: the item's UI id, the optional dp id, group and
 * admin flags, icon-font text and a type code. It is filled through setters and then posted on the
 * event bus, either alone or inside a batch. The type tells a switch toggle from a useful-function
 * change.
 */
package com.tuya.smart.homepage.event.type;

import android.text.Html;
import android.text.Spanned;

public class DpControlEventModel {
    public final static int TYPE_SWITCH = 0;
    public final static int TYPE_USEFUL_FUNCTION = 1;

    private String uiId;

    private String dpId;

    private boolean isGroup;

    private boolean isAdmin;

    private String iconFont;

    /**
     * Starts as TYPE_USEFUL_FUNCTION, so a model whose type is never set reads as a
     * useful-function event.
     */
    private int type = TYPE_USEFUL_FUNCTION;

    public String getIconFont() {
        return iconFont;
    }

    /**
     * Runs the stored icon-font string through the HTML parser, so markup or character references
     * in it come back as displayable styled text.
     */
    public Spanned getIconFontCode() {
        return Html.fromHtml(iconFont);
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @Override
    public String toString() {
        return "DpControlEventModel{" +
                "uiId='" + uiId + '\'' +
                ", dpId='" + dpId + '\'' +
                ", isGroup=" + isGroup +
                ", isAdmin=" + isAdmin +
                ", iconFont='" + iconFont + '\'' +
                ", type=" + type +
                '}';
    }
}
