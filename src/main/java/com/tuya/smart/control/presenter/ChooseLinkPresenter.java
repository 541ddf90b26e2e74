/*
 * Drives a screen for choosing devices to link. It asks the model to load candidate devices. When
 * the done menu item is chosen, it checks the selection and asks the model to save it. The model
 * reports back through messages posted to the presenter's handler. handleMessage turns those into
 * error tips, list updates, or, after a successful save, finishing the hosting activity with an OK
 * result.
 */
package com.tuya.smart.control.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.model.ChooseLinkModel;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.List;

public class ChooseLinkPresenter extends BasePresenter {

    private IDevLinkView mView;
    private ChooseLinkModel mModel;
    private Context mContext;

    public ChooseLinkPresenter(Context context, IDevLinkView view) {
        super(context);
        mContext = context;
        mView = view;
        // The model is given the presenter's handler, so its results arrive in handleMessage as
        // messages whose obj is a Result.
        mModel = new ChooseLinkModel(mContext, mHandler);
    }

    public void getData(String type) {
        mModel.getData(type);
    }

    /**
     * Returns false only when the done item is chosen with an empty list, so the caller keeps the
     * screen open. Any other item id returns true without saving.
     */
    public boolean save(int itemId, String productId, List<DevLinkBean> data) {
        if (itemId == R.id.action_done) {
            if (data.size() <= 0) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.group_add_no_devices_selected));
                return false;
            }
            // The loading indicator shown here is hidden by both the failure and success save
            // messages in handleMessage.
            ProgressUtil.showLoading(mContext, mContext.getString(R.string.save) + "...");
            mModel.save(productId, data);
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // loading the list failed
            case ChooseLinkModel.FAILURE_GET_LINK_DEV:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;

            // list loaded
            case ChooseLinkModel.SUCCESS_GET_LINK_DEV:
                // The Result payload is treated as a DevLinkBean list through an unchecked cast.
                mView.updateData((List<DevLinkBean>) ((Result) msg.obj).getObj());
                break;

            // saving failed
            case ChooseLinkModel.FAILURE_SAVE_LINK:
                ProgressUtil.hideLoading();
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;

            // saved
            case ChooseLinkModel.SUCCESS_SAVE_LINK:
                ProgressUtil.hideLoading();
                finishActivity(true);
                break;
        }


        // Every message, handled or not, still goes to the base presenter, which decides the
        // return value.
        return super.handleMessage(msg);
    }

    private void finishActivity(boolean isUpdate) {
        // The context given to the constructor must be an Activity for this cast to succeed.
        Activity activity = (Activity) mContext;
        Intent intent = activity.getIntent();
        // The activity's launch intent is reused as the result, so the caller reads isUpdate as
        // true and can refresh.
        intent.putExtra("isUpdate", isUpdate);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
