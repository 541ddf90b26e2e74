/*
 * Each of the 22 fields has a plain getter and setter with no checks, so a value reads back
 * exactly as it was last set. Unset fields keep Java defaults (null, 0, false), except
 * subTitleColor, which starts at -1. isDivider is the only value worked out from the fields, and
 * it reads only tag.
 */
package com.tuyasmart.stencil.bean;

/**
 * A row of a menu list as shown: its texts, icon, switch state and the IMenuBean it was made from; an "empty" row is a divider.
 */
public class MenuBean {

    /**
     * Also marks dividers: the exact value "empty" makes isDivider return true, so a real tag must
     * not use that string.
     */
    private String tag;
    private String title;
    /**
     * Typed CharSequence rather than String, so styled text such as a Spanned can be stored; the
     * setter keeps the reference it is given.
     */
    private CharSequence subTitle;
    /**
     * Two icon sources sit side by side: a string here, and resource ids in iconResId and
     * bigIconResId. Nothing in this class picks one over the other.
     */
    private String icon;
    private int iconResId;
    private int bigIconResId;
    private String uri;
    private String target;
    private String eventName;
    /**
     * Holds a reference to the IMenuBean; neither the setter nor the getter copies it.
     */
    private IMenuBean data;
    private String key;
    private int switchMode;
    /**
     * titleSize and titleColor read 0 when never set, so a reader cannot tell an explicit 0 from
     * an unset value.
     */
    private int titleSize;
    private int titleColor;
    /**
     * Starts at -1 rather than 0, so code reading it sees -1 when it was never set.
     */
    private int subTitleColor = -1;
    private String itemContentDesc;
    private String subTitleContentDesc;
    private String switchBtnContentDesc;
    private boolean needShowRedDot;
    private boolean disable;
    private boolean choose;
    private BorderBean borderBean;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getBigIconResId() {
        return bigIconResId;
    }

    public void setBigIconResId(int bigIconResId) {
        this.bigIconResId = bigIconResId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public IMenuBean getData() {
        return data;
    }

    public void setData(IMenuBean data) {
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public String getItemContentDesc() {
        return itemContentDesc;
    }

    public void setItemContentDesc(String itemContentDesc) {
        this.itemContentDesc = itemContentDesc;
    }

    public String getSubTitleContentDesc() {
        return subTitleContentDesc;
    }

    public void setSubTitleContentDesc(String subTitleContentDesc) {
        this.subTitleContentDesc = subTitleContentDesc;
    }

    public String getSwitchBtnContentDesc() {
        return switchBtnContentDesc;
    }

    public void setSwitchBtnContentDesc(String switchBtnContentDesc) {
        this.switchBtnContentDesc = switchBtnContentDesc;
    }

    public boolean isNeedShowRedDot() {
        return needShowRedDot;
    }

    public void setNeedShowRedDot(boolean needShowRedDot) {
        this.needShowRedDot = needShowRedDot;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * The literal comes first, so a null tag gives false instead of throwing. The match is exact
     * and case-sensitive, so "Empty" or " empty" is not a divider.
     */
    public boolean isDivider() {
        return "empty".equals(tag);
    }

    public BorderBean getBorderBean() {
        return borderBean;
    }

    public void setBorderBean(BorderBean borderBean) {
        this.borderBean = borderBean;
    }
}
