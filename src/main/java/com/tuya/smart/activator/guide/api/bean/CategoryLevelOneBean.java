package com.tuya.smart.activator.guide.api.bean;

/**
 * A first-level category of the add-device page; its level1Code and type select the second level.
 */
public class CategoryLevelOneBean {
    private String level1Code;
    private String name;
    private int type;

    public String getLevel1Code() {
        return level1Code;
    }

    public void setLevel1Code(String level1Code) {
        this.level1Code = level1Code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
