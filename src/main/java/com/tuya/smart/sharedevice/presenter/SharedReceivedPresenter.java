/*
 * Lists the shares this user has received, opens a sharer's detail screen, and deletes a received
 * share after two confirmations. SharedModel does the requests and posts results back through the
 * presenter's handler, and handleMessage acts on each result code. A successful removal triggers a
 * fresh list request, so the view refreshes through the same message path.
 */
package com.tuya.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.sharedevice.model.SharedModel;
import com.tuya.smart.sharedevice.ui.UserShareDetailActivity;
import com.tuya.smart.sharedevice.view.ISharedReceivedView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.R;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class SharedReceivedPresenter extends BasePresenter {

    private static final String TAG = "SharedReceivedPresenter";
    private Activity mActivity;
    private ISharedReceivedView mView;
    private SharedModel mModel;
    private AbsDeviceService mAbsDeviceService;


    public SharedReceivedPresenter(Activity activity, ISharedReceivedView baseView) {
        mActivity = activity;
        mView = baseView;
        // The model gets this presenter's handler, which is how its results reach handleMessage.
        mModel = new SharedModel(activity, mHandler);
        mAbsDeviceService = MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName());
    }

    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    /**
     * On a loaded list it ends the loading state and shows the list. After a removal it requests
     * the list again and notifies the device service. On an error it ends loading, reloads the
     * base view and toasts the error text. Every message, handled or not, is passed on to the
     * superclass.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // received share list loaded
            case SharedModel.WHAT_GET_RECEIVED_LIST_SUCCESS:
                mView.finishLoad();
                Result listResult = (Result) msg.obj;
                // The model must place an ArrayList of SharedUserInfoBean in the Result, or this
                // cast fails.
                ArrayList<SharedUserInfoBean> list = (ArrayList<SharedUserInfoBean>) listResult.getObj();
                mView.updateList(list);
                break;
            // received share member removed
            case SharedModel.WHAT_REMOVE_SENT_SUCCESS:
                list();
                if (mAbsDeviceService!=null){
                    mAbsDeviceService.onShareFamilyRemoved();
                }
                break;
            // request failed
            case SharedModel.WHAT_ERROR:
                mView.finishLoad();
                mView.reloadBaseView();
                Result result = (Result) msg.obj;
                ToastUtil.showToast(mActivity, result.error);
                break;
        }
        return super.handleMessage(msg);
    }

    public void list() {
        mModel.getReceivedList();
    }

    public void remove(String id) {
        mModel.removeReceiveMember(id);
    }

    /**
     * Type 101 makes the detail presenter take its received-share path; the member id is wrapped
     * as a Long because that screen reads the relation id as a long.
     */
    public void gotoSharedEditReceivedMemberActivity(SharedUserInfoBean bean) {
        Intent intent = new Intent(mActivity, UserShareDetailActivity.class);
        intent.putExtra("intent_share_type", 101);
        intent.putExtra("intent_share_username", bean.getUserName());
        intent.putExtra("intent_share_relation_id", Long.valueOf(bean.getMemeberId()));

        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    /**
     * The dialog title falls back from remark name to user name to mobile number, taking the first
     * one that is non-empty; a sharer with no remark but a user name is shown by user name.
     */
    public void onFriendLongClick(final SharedUserInfoBean person) {

        String username = person.getRemarkName();

        if (TextUtils.isEmpty(username)) {
            username = person.getUserName();
        }
        if (TextUtils.isEmpty(username)) {
            username = person.getMobile();
        }

        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, "", username,
                mActivity.getString(R.string.operation_delete), mActivity.getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {

                        FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                                mActivity.getString(R.string.ty_delete_share_pop_android), new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        // The member id is sent to the model as a string.
                                        remove(String.valueOf(person.getMemeberId()));
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

}
