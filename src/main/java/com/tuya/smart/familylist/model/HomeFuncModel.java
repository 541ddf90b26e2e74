/*
 * Loads the family list and submits a family choice through a family-list use case, then reports
 * results to its owner by posting message codes on the handler passed to the constructor. A
 * successful load stores the items and posts 10102, a failed load goes through resultError with
 * 10100, and a successful choice posts 10101. getShowItems returns the stored list, so it holds
 * data only after a 10102 message has been posted.
 */
package com.tuya.smart.familylist.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.familylist.api.usecase.IFamilyListUseCase;
import com.tuya.smart.familylist.bean.FamilyChooseRequestBean;
import com.tuya.smart.familylist.ui.adapter.item.FamilyItem;
import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;
import com.tuya.smart.familylist.usecase.FamilyListUseCase;

import java.util.List;

public class HomeFuncModel extends BaseModel implements IHomeFuncModel {

    private IFamilyListUseCase familyListUseCase = new FamilyListUseCase();

    /**
     * Stays null until the first successful load, so getShowItems returns null before then.
     */
    private List<IHomeFuncItem> mDataList;

    public HomeFuncModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void requestHomeFuncData() {
        familyListUseCase.getFamilyList(new IFamilyDataCallback<BizResponseData<List<IHomeFuncItem>>>() {
            @Override
            public void onSuccess(BizResponseData<List<IHomeFuncItem>> result) {
                // The list is stored before the message is sent, so the presenter reads the new
                // data when it handles 10102.
                mDataList = result.data;
                mHandler.sendEmptyMessage(10102);
            }

            // Failures are reported through the 10100 failure branch in the presenter.
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(10100, errorCode, errorMsg);
            }
        });
    }

    @Override
    public List<IHomeFuncItem> getShowItems() {
        return mDataList;
    }

    @Override
    public boolean familyChoose(FamilyItem item) {
        FamilyChooseRequestBean bean = new FamilyChooseRequestBean();
        bean.setHomeId(item.getId());
        bean.setName(item.getTitle());

        // The boolean result comes straight from the use case; the success callback only posts
        // 10101 and does not change the stored list.
        return familyListUseCase.familyChoose(bean, new IFamilyDataCallback<BizResponseData<IHomeFuncItem>>() {

            @Override
            public void onSuccess(BizResponseData<IHomeFuncItem> result) {
                mHandler.sendEmptyMessage(10101);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the use case created with this model; the presenter calls this from its own
        // onDestroy.
        if (familyListUseCase != null) {
            familyListUseCase.onDestroy();
        }
    }
}
