package com.tuya.smart.familylist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import androidx.lifecycle.LifecycleOwner;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

/**
 * The family (project) switcher: lists the user's families and makes the chosen one current.
 */
public class FamilyListService extends AbsFamilyListService {

    private Dialog mDialog;

    @Override
    public void show(final Activity activity, LifecycleOwner lifecycleOwner) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(final List<HomeBean> homeBeans) {
                if (activity.isFinishing()) {
                    return;
                }
                String[] names = new String[homeBeans.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = homeBeans.get(i).getName();
                }
                mDialog = new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
                    HomeBean chosen = homeBeans.get(which);
                    AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
                    if (familyService != null) {
                        familyService.shiftCurrentFamily(chosen.getHomeId(), chosen.getName());
                    }
                }).show();
            }

            @Override
            public void onError(String errorCode, String error) {
                ToastUtil.shortToast(activity, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
