/*
 * A plain mutable holder with no defaults, so an unset name, tagCode or list reads as null.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.util.List;

/**
 * A second-level category: a titled group (tagCode "undefined" has no title) of products.
 */
public class CategoryLevelTwoBean {
    private String name;
    private String tagCode;
    /**
     * Unlike CategoryLevelThirdBean.setLinkModes, this setter keeps a null list as null, so
     * callers must check before iterating.
     */
    private List<CategoryLevelThirdBean> level3Items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public List<CategoryLevelThirdBean> getLevel3Items() {
        return level3Items;
    }

    public void setLevel3Items(List<CategoryLevelThirdBean> level3Items) {
        this.level3Items = level3Items;
    }
}
