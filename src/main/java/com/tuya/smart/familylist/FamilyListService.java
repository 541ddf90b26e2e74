/*
 * show tears down any earlier dialog and presenter, builds a new presenter and adapter, and asks
 * the presenter for the families. The presenter then drives this view through updateList,
 * showDialog or getListFailed. A click on a row reaches the presenter through the adapter's
 * listener, and the dialog closes only when familyChoosed returns true. onDestroy dismisses the
 * dialog and destroys the presenter, and show calls it first to reset that state.
 */
package com.tuya.smart.familylist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.familylist.presenter.HomeFuncPresenter;
import com.tuya.smart.familylist.ui.adapter.HomeShiftAdapter;
import com.tuya.smart.familylist.ui.adapter.item.FamilyItem;
import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

/**
 * The family (project) switcher: HomeFuncPresenter lists the user's families in a dialog
 * (HomeShiftAdapter); a click makes the chosen one current and closes the dialog.
 */
public class FamilyListService extends AbsFamilyListService implements IHomeFuncView {

    private Dialog mDialog;
    private Activity mActivity;
    private HomeFuncPresenter mPresenter;
    private HomeShiftAdapter mAdapter;

    @Override
    public void show(final Activity activity, LifecycleOwner lifecycleOwner) {
        onDestroy();
        mActivity = activity;
        mPresenter = new HomeFuncPresenter(activity, this);
        mAdapter = new HomeShiftAdapter(activity, v -> {
            // The row's tag holds its FamilyItem; mDialog is still null if a click comes before
            // showDialog, and then nothing is dismissed.
            if (mPresenter.familyChoosed((FamilyItem) v.getTag()) && mDialog != null) {
                mDialog.dismiss();
            }
        });
        mPresenter.familyRequest();
    }

    @Override
    public void getListFailed(String errorCode, String errorMsg) {
        ToastUtil.shortToast(mActivity, errorMsg);
    }

    @Override
    public void updateList(List<IHomeFuncItem> items) {
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog() {
        // No dialog is built for a missing or finishing activity.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The list is built in code and given the same adapter that updateList fills, so rows set
        // before or after showing appear.
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(mAdapter);
        mDialog = new AlertDialog.Builder(mActivity).setView(list).show();
    }

    @Override
    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}
