package com.tuya.smart.transfer.lighting.bean;

/**
 * The title of one category page of the transfer lists: its name, its category and how many
 * devices it holds.
 */
public class CategoryUITitleBean {
    private String name;
    private String category;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
