/*
 * A mutable holder with no logic. Which of title or categoryLevelThirdBean a reader uses depends
 * on viewType, and nothing here checks that they match.
 */
package com.tuya.smart.activator.ui.kit.bean;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

/**
 * One cell of the category grid: a title (view type 0, a whole row) or a product (view type 1).
 */
public class GrideData {
    private String title;
    /**
     * Stored as given: no range is checked, and it is 0 until set.
     */
    private int spanCount;
    /**
     * Defaults to 0, the title type, so a cell whose type is never set reads as a title.
     */
    private int viewType;
    private CategoryLevelThirdBean categoryLevelThirdBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public CategoryLevelThirdBean getCategoryLevelThirdBean() {
        return categoryLevelThirdBean;
    }

    public void setCategoryLevelThirdBean(CategoryLevelThirdBean categoryLevelThirdBean) {
        this.categoryLevelThirdBean = categoryLevelThirdBean;
    }
}
