/*
 * Fetches message pages from the home SDK, deletes messages through PersonalBusiness, and converts
 * SDK beans into list items. Each request first posts LOADING to the given Result's networkState.
 * On success it posts the result to t and SUCCESS to networkState; on error it posts a failed
 * state carrying the code and message. change gives each item a view type taken from the requested
 * message type and separate day and month strings. Only the delete call goes through
 * PersonalBusiness, and that is the object cancelAll reaches.
 */
package com.tuya.smart.message.base.lifecycle.repository;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.NetworkState;
import com.tuya.smart.message.base.bean.result.Result;
import com.tuya.smart.message.base.business.PersonalBusiness;
import com.tuya.smart.message.base.utils.TimeUtils;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

public class MessageRepositoryImpl implements MessageRepository {

    private static final String TAG = "MessageRepositoryImpl";
    private PersonalBusiness business = new PersonalBusiness();

    @Override
    public void requestMessageListByType(final int msgType, int offset, int limit, final Result<List<MessageStatusBean>> beanResult) {
        beanResult.networkState.postValue(NetworkState.LOADING);
        // 1 maps to report and 2 to family; any other value, including 3, falls back to notify, so
        // msgType 7 also queries notify messages.
        MessageType type = msgType == 1 ? MessageType.MSG_REPORT : msgType == 2 ? MessageType.MSG_FAMILY : MessageType.MSG_NOTIFY;
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset, limit, type,
                new ITuyaDataCallback<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean result) {
                        // The original msgType is handed to change so the items get the matching
                        // view type.
                        beanResult.t.postValue(change(msgType, result));
                        beanResult.networkState.postValue(NetworkState.SUCCESS);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        beanResult.networkState.postValue(NetworkState.falied(errorCode, errorMessage));
                    }
                });
    }


    @Override
    public void requestMessageBySrcId(int type, String srcId, int offset, int limit, final Result<List<MessageStatusBean>> beanResult) {
        beanResult.networkState.postValue(NetworkState.LOADING);
        // Always queries report messages for srcId and converts with msgType 0, which gives every
        // item view type 4.
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgSrcId(offset, limit, MessageType.MSG_REPORT, srcId, true, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                beanResult.t.postValue(change(0, result));
                beanResult.networkState.postValue(NetworkState.SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                beanResult.networkState.postValue(NetworkState.falied(errorCode, errorMessage));
            }
        });
    }

    @Override
    public void deleteMessageByIds(int type, String realIds, String realSrcIds, final Result<Boolean> deleteResult) {
        deleteResult.networkState.postValue(NetworkState.LOADING);
        business.deleteMessageList(type, realIds, realSrcIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bean, String error) {
                // The error code and message come from bizResponse; the Boolean payload is ignored
                // on failure.
                deleteResult.networkState.postValue(NetworkState.falied(bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bean, String var) {
                // Here SUCCESS is posted before the Boolean result, the reverse of the order used
                // by the list requests.
                deleteResult.networkState.postValue(NetworkState.SUCCESS);
                deleteResult.t.postValue(bean);
            }
        });
    }

    /**
     * Builds fresh items that are unchecked and not in edit mode, in the SDK's order. msgType 1
     * gives type 5, 2 gives 2, 3 gives 3, and anything else, such as the 0 from
     * requestMessageBySrcId, gives 4. getDatas() is iterated directly, so it must not be null.
     */
    public List<MessageStatusBean> change(int msgType, MessageListBean listBean) {
        List<MessageStatusBean> list = new ArrayList<>();
        for (MessageBean messageBean : listBean.getDatas()) {
            MessageStatusBean statusBean = new MessageStatusBean();
            statusBean.setChecked(false);
            statusBean.setEdit(false);

            // maps the requested message type to the item view type
            if (msgType == 1) {
                statusBean.setType(5);
            } else if (msgType == 2) {
                statusBean.setType(2);
            } else if (msgType == 3) {
                statusBean.setType(3);
            } else {
                statusBean.setType(4);
            }
            statusBean.setData(messageBean);
            // Both strings are formatted from the same getTime() value, one for the day and one
            // for the month.
            statusBean.setDay(TimeUtils.format(statusBean.getData().getTime(), "dd"));
            statusBean.setMonth(TimeUtils.format(statusBean.getData().getTime(), "MM"));
            list.add(statusBean);
        }

        return list;
    }

    @Override
    public void cancelAll() {
        // The SDK list requests never pass through this PersonalBusiness instance, so this reaches
        // only the work started by deleteMessageByIds.
        business.cancelAll();
    }
}
