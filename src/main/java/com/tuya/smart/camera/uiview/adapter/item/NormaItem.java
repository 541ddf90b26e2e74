package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A settings row with an id, a title and its place in a group of rows (which dividers it shows).
 */
public class NormaItem implements IDisplayableItem {

    public enum LOCATE {
        START, MIDDLE, END, SINGLE
    }

    private String id;
    private String title;
    private LOCATE locate = LOCATE.MIDDLE;

    public NormaItem() {
    }

    public NormaItem(String id, String title, LOCATE locate) {
        this.id = id;
        this.title = title;
        this.locate = locate;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A plain row has no values beside its title. */
    @Override
    public boolean updateValues(Object... values) {
        return false;
    }

    public LOCATE getLocate() {
        return locate;
    }

    public void setLocate(LOCATE locate) {
        this.locate = locate;
    }
}
