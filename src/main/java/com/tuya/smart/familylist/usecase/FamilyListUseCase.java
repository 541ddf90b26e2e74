/*
 * Turns the home list from the home SDK into list items and tracks which home is selected.
 * getFamilyList queries the homes asynchronously, rebuilds the shared mDataList, and hands that
 * same list to the callback. familyChoose works only on the entries in mDataList, so it has
 * nothing to match until getFamilyList has succeeded at least once. The family service is looked
 * up lazily while the list is built, and then reused when the current home is switched.
 */
package com.tuya.smart.familylist.usecase;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.tuya.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.familylist.api.usecase.IFamilyListUseCase;
import com.tuya.smart.familylist.bean.FamilyChooseRequestBean;
import com.tuya.smart.familylist.ui.adapter.item.FamilyItem;
import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.ArrayList;
import java.util.List;

public class FamilyListUseCase implements IFamilyListUseCase {

    /**
     * Resolved on the first list rebuild and kept afterwards; it stays null if the service lookup
     * fails, and then selection changes never reach the service.
     */
    private AbsFamilyService mAbsFamilyService;
    /**
     * Holds only FamilyItem instances, built in updateHomeBeanList, which is why familyChoose can
     * cast its entries without checking.
     */
    private List<IHomeFuncItem> mDataList = new ArrayList<>();

    @Override
    public void onDestroy() {

    }

    /**
     * 获取家庭列表
     */
    @Override
    public void getFamilyList(final IFamilyDataCallback<BizResponseData<List<IHomeFuncItem>>> callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> bizResponse) {
                // When no callback is given, the result is dropped and mDataList is not rebuilt.
                if (null != callback) {
                    updateHomeBeanList(bizResponse);
                    // The callback receives the live field list, not a copy, so a later rebuild or
                    // selection change is visible through it.
                    callback.onSuccess(BizResponseData.success(mDataList));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (null != callback) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    private void updateHomeBeanList(List<HomeBean> homeBeans) {
        if (null == mAbsFamilyService) {
            mAbsFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        }

        List<IHomeFuncItem> list = new ArrayList<>();
        // Stays 0 when the family service cannot be found, so no item is marked chosen unless a
        // home actually has id 0.
        long currentHomeId = 0;
        if (null != mAbsFamilyService) {
            currentHomeId = mAbsFamilyService.getCurrentHomeId();
        }

        for (HomeBean homeBean : homeBeans) {
            FamilyItem item = new FamilyItem();
            item.setTitle(homeBean.getName());
            item.setId(homeBean.getHomeId());
            item.setDealStatus(homeBean.getHomeStatus());
            item.setInviteName(homeBean.getInviteName());
            // Example: homes with ids 1 and 2 and a current home id of 1 give items marked
            // chosen=true and chosen=false.
            if (currentHomeId == homeBean.getHomeId()) {
                item.setChoosed(true);
            } else {
                item.setChoosed(false);
            }
            list.add(item);
        }
        // The list is refilled in place rather than replaced, so any holder of the earlier
        // reference sees the new items.
        mDataList.clear();
        mDataList.addAll(list); //必须的数据操作来更新数据列表
    }

    /**
     * 家庭选择
     */
    @Override
    public boolean familyChoose(FamilyChooseRequestBean familyChooseRequestBean, IFamilyDataCallback<BizResponseData<IHomeFuncItem>> callback) {

        boolean changeHome = false;
        IHomeFuncItem changeItem = null;

        for (IHomeFuncItem item : mDataList) {
            // Example: with items 1 (chosen) and 2, a request for 2 clears item 1, marks item 2,
            // switches the service to home 2 and returns true.
            if (familyChooseRequestBean.getHomeId() == ((FamilyItem) item).getId()) {
                // Picking the home that is already chosen stops the loop early, so items after it
                // keep their flags and false is returned.
                if (((FamilyItem) item).isChoosed()) {
                    //选择的是同一个仍。退出循环
                    break;
                }

                changeHome = true;
                changeItem = item;

                ((FamilyItem) item).setChoosed(true);

                //设置当前的homeId
                if(null!=mAbsFamilyService){
                    mAbsFamilyService.shiftCurrentFamily(((FamilyItem) item).getId(),((FamilyItem) item).getTitle());
                }
            } else {
                if (item instanceof FamilyItem) {
                    ((FamilyItem) item).setChoosed(false);
                }
            }
        }

        // A home id that matches no item, or one that is already chosen, both end in onError with
        // an empty code.
        if (changeHome && null != callback) {
            callback.onSuccess(BizResponseData.success(changeItem));
        } else if (null != callback) {
            callback.onError("", "do not change family");
        }
        return changeHome;
    }
}
