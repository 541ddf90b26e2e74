/*
 * Presenter for choosing devices within an area, loaded page by page. getAreaDevices passes the
 * area, page size, keyword and offset key to the model, which was built with the inherited
 * handler. handleMessage then shows the model's current data and next offset key as a fresh list
 * or an appended page, or toasts the error. It also finishes the activity on a page-close event
 * while registered on the event bus.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.action.model.AreaDeviceChooseModel;
import com.tuya.smart.scene.action.model.IAreaDeviceChooseModel;
import com.tuya.smart.scene.action.view.IAreaDeviceChooseView;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ToastUtil;

public class AreaDeviceChoosePresenter extends BasePresenter implements ScenePageCloseEvent {


    /**
     * handleMessage switches on these message codes.
     */
    public static final int WHAT_GET_DEVICES_SUC = 1;
    public static final int WHAT_GET_DEVICES_FAIL = 2;
    public static final int WHAT_GET_MORE_SUC = 3;
    private IAreaDeviceChooseModel mModel;
    private IAreaDeviceChooseView mView;
    private Activity mActivity;

    public AreaDeviceChoosePresenter(Activity activity, IAreaDeviceChooseView view) {
        super();
        mActivity = activity;
        mView = view;
        mModel = new AreaDeviceChooseModel(mActivity, mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    public void getAreaDevices(long areaId, int pageSize, String keyword, String offsetKey, boolean more) {
        mModel.getDevices(areaId, pageSize, keyword, offsetKey, more);
    }

    /**
     * Same as passing more = false, which is the request used for a fresh, non-appending load.
     */
    public void getAreaDevices(long areaId, int pageSize, String keyword, String offsetKey) {
        mModel.getDevices(areaId, pageSize, keyword, offsetKey, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_GET_DEVICES_SUC:
                // Data and offset are read from the model when the message is handled, not from
                // the message itself.
                mView.updateDataView(mModel.getData(), mModel.getOffsetKey());
                break;

            case WHAT_GET_MORE_SUC:
                mView.updateMoreView(mModel.getData(), mModel.getOffsetKey());
                break;

            case WHAT_GET_DEVICES_FAIL:
                // A failure message must carry a Result in obj, or this cast throws.
                Result result = (Result) msg.obj;
                ToastUtil.shortToast(mActivity,result.getError());
                break;

            default:
                break;
        }
        // Every message, handled or not, is also passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onEvent(ScenePageCloseModel closeEvent) {
        mActivity.finish();
    }
}
