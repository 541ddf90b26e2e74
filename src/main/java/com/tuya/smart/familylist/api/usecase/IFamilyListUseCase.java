/*
 * The contract for the family switcher's data: fetch the user's families as list rows, and make
 * one of them current. Each reports its result through an IFamilyDataCallback, and onDestroy ends
 * the use case.
 */
package com.tuya.smart.familylist.api.usecase;

import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.familylist.bean.FamilyChooseRequestBean;
import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;

import java.util.List;

/**
 * Lists the user's families and makes one of them current.
 */
public interface IFamilyListUseCase {
    void getFamilyList(IFamilyDataCallback<BizResponseData<List<IHomeFuncItem>>> callback);

    boolean familyChoose(FamilyChooseRequestBean familyChooseRequestBean, IFamilyDataCallback<BizResponseData<IHomeFuncItem>> callback);

    void onDestroy();
}
