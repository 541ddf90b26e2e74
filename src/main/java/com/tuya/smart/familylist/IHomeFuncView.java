package com.tuya.smart.familylist;

import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;

import java.util.List;

/**
 * The family switcher's view, driven by HomeFuncPresenter.
 */
public interface IHomeFuncView {
    void getListFailed(String errorCode, String errorMsg);

    void updateList(List<IHomeFuncItem> items);

    void showDialog();
}
