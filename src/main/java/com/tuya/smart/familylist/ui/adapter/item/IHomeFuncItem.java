package com.tuya.smart.familylist.ui.adapter.item;

/**
 * A row of the family switcher's list.
 */
public interface IHomeFuncItem {
}
