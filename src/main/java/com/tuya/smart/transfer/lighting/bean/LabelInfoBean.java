package com.tuya.smart.transfer.lighting.bean;

/**
 * A filter label of a category page (e.g. not in an area) with how many devices carry it and
 * whether it is the chosen filter.
 */
public class LabelInfoBean {
    private Label label;
    private int count;
    private boolean selected;

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
