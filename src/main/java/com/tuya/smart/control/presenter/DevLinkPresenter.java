/*
 * Backs a screen listing devices linked to a product. It forwards load and remove requests to the
 * model and applies the model's results, which arrive as handler messages, to the view. Both
 * successful outcomes replace the whole list in the view, but only a load also updates the header.
 * Both failures show a network error tip.
 */
package com.tuya.smart.control.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.model.DevLinkModel;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;

import java.util.List;

public class DevLinkPresenter extends BasePresenter {

    private IDevLinkView mView;
    private DevLinkModel mModel;
    private Context mContext;

    public DevLinkPresenter(Context context, IDevLinkView view) {
        mContext = context;
        mView = view;
        // The model posts its results to mHandler, so they come back through handleMessage.
        mModel = new DevLinkModel(mContext, mHandler);
    }

    public void getData(String productId) {
        mModel.getData(productId);
    }

    public void removeData(int position, String productId) {
        mModel.removeData(position, productId);
    }

    /**
     * The count is read from the model's own state, not from the view's list.
     */
    public int getLinkedNum() {
        return mModel.getLinkedNum();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // loading the list failed
            case DevLinkModel.FAILURE_GET_LINK:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;

            // list loaded
            case DevLinkModel.SUCCESS_GET_LINK:
                List<DevLinkBean> beans = (List<DevLinkBean>) ((Result) msg.obj).getObj();
                mView.updateData(beans);
                // updateData still runs for an empty list so the view can clear. The header only
                // changes when there is a first bean, taking that bean's parent id.
                if (beans.size() > 0) {
                    mView.updateHead(beans.get(0).getParentId());
                }
                break;

            // removing failed
            case DevLinkModel.FAILURE_REMOVE_LINK:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;

            // removed
            case DevLinkModel.SUCCESS_REMOVE_LINK:
                // After a removal the model sends back the remaining list, so the view refreshes
                // without reloading and the header is left as it was.
                mView.updateData((List<DevLinkBean>) ((Result) msg.obj).getObj());
                break;
        }


        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
