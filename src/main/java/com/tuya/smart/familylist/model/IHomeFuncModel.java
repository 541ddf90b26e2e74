package com.tuya.smart.familylist.model;

import com.tuya.smart.familylist.ui.adapter.item.FamilyItem;
import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;

import java.util.List;

/**
 * The family switcher's data: the family list and the choice of the current family.
 */
public interface IHomeFuncModel {
    void requestHomeFuncData();

    List<IHomeFuncItem> getShowItems();

    boolean familyChoose(FamilyItem item);
}
