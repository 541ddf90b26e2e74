package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A list of texts of which one is chosen; first is the item chosen when the page opened.
 */
public class ContentTypeSingleChooseBean extends AbsContentTypeViewBean {
    private String[] items;
    private int chooseItem = -1;
    private Integer first;

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public int getChooseItem() {
        return chooseItem;
    }

    public void setChooseItem(int chooseItem) {
        if (first == null) {
            first = chooseItem;
        }
        this.chooseItem = chooseItem;
    }

    public int getFirst() {
        return first == null ? chooseItem : first;
    }
}
