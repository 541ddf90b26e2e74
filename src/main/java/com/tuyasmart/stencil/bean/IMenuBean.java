/*
 * Plain data holder for one row of a configurable menu, filled by setters or by one of the
 * convenience constructors. Getters return what was stored, unchanged. The string flags click and
 * needToken use "1" for on, and isClick is the only place in this class that reads one of them.
 * Ints default to 0, except subTitleColor, which starts at -1.
 */
package com.tuyasmart.stencil.bean;

/**
 * A menu item as the menu configuration describes it: click "1" makes it open target; needToken "1" passes the session along.
 */
public class IMenuBean {

    private String tag;
    private String title;
    private String subTitle;
    private String icon;
    /**
     * Resource ids for the small and the big icon; both are 0 until set.
     */
    private int iconResId;
    private int bigIconResId;
    /**
     * Where the row leads; the click flag decides whether choosing the row opens it.
     */
    private String target;
    private String click;
    /**
     * Kept as the raw string. This class never compares it, so callers check it for "1"
     * themselves.
     */
    private String needToken;
    private String eventName;
    private int switchMode;
    private int titleSize;
    private int titleColor;
    /**
     * Starts at -1, while titleColor starts at 0, so the two colours have different unset values.
     */
    private int subTitleColor = -1;
    private String itemContentDesc;
    private String subTitleContentDesc;
    private String switchBtnContentDesc;
    private boolean needShowRedDot;

    public IMenuBean() {
    }

    public IMenuBean(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * The four-argument string constructor calls this one and then adds subTitle. The resource-id
     * constructor resolves the title and then calls the four-argument form.
     */
    public IMenuBean(String title, String click, String target) {
        this.title = title;
        this.click = click;
        this.target = target;
    }

    public IMenuBean(String title, String subTitle, String click, String target) {
        this(title, click, target);
        this.subTitle = subTitle;
    }

    /** The title as a string resource of the app. */
    public IMenuBean(int titleResId, String subTitle, String click, String target) {
        // Resolves the string at construction through MicroContext's application, which must
        // already be set. The stored text does not change if resources change later.
        this(com.tuya.smart.api.MicroContext.getApplication().getString(titleResId), subTitle, click, target);
    }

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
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

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getNeedToken() {
        return needToken;
    }

    public void setNeedToken(String needToken) {
        this.needToken = needToken;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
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

    public boolean isClick() {
        // The constant comes first, so a null click yields false. Any value other than exactly
        // "1", such as "true" or " 1", is false as well.
        return "1".equals(click);
    }

}
