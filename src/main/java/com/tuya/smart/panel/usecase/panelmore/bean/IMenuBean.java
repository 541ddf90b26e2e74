/*
 * Holds one menu row whose constructors chain into the five-argument form, so every form sets
 * title, click, target, order and tag, and the longer forms add a subtitle, data or both.
 */
package com.tuya.smart.panel.usecase.panelmore.bean;

/**
 * One row of the panel "more" menu: click "1" makes it clickable, target holds the action id as a
 * string, order sorts the rows, tag names the row kind and data carries what the row shows.
 */
public class IMenuBean {

    /**
     * Every bean starts as NORMAL; only setMenuTypeEnum makes it a SUBHEADING.
     */
    public enum MenuTypeEnum {
        NORMAL,
        SUBHEADING
    }

    private String title;
    private String subTitle;
    private String click;
    private String target;
    /**
     * A float lets a row sit between two whole orders, for example 2.5 between rows 2 and 3.
     */
    private float order;
    private String tag;
    private Object data;
    /**
     * No constructor sets switchMode, so it stays 0 until setSwitchMode runs.
     */
    private int switchMode;
    private MenuTypeEnum menuTypeEnum = MenuTypeEnum.NORMAL;

    public IMenuBean() {
    }

    /**
     * subTitle and data stay null with this form.
     */
    public IMenuBean(String title, String click, String target, float order, String tag) {
        this.title = title;
        this.click = click;
        this.target = target;
        this.order = order;
        this.tag = tag;
    }

    public IMenuBean(String title, String click, String target, float order, String tag, Object data) {
        this(title, click, target, order, tag);
        this.data = data;
    }

    public IMenuBean(String title, String subTitle, String click, String target, float order, String tag) {
        this(title, click, target, order, tag);
        this.subTitle = subTitle;
    }

    public IMenuBean(String title, String subTitle, String click, String target, float order, String tag, Object data) {
        // Chains through the subtitle constructor, which in turn chains into the base one, and
        // only then adds data.
        this(title, subTitle, click, target, order, tag);
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Returns the raw string; isClick is the boolean reading of it.
     */
    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public boolean isClick() {
        // Only the exact string "1" counts. null, "0" or "true" all give false.
        return "1".equals(click);
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public float getOrder() {
        return order;
    }

    public void setOrder(float order) {
        this.order = order;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public MenuTypeEnum getMenuTypeEnum() {
        return menuTypeEnum;
    }

    public void setMenuTypeEnum(MenuTypeEnum menuTypeEnum) {
        this.menuTypeEnum = menuTypeEnum;
    }
}
