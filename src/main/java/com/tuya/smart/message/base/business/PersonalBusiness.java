/*
 * Issues the message-center requests: fetching the message list, checking new-message flags,
 * deleting messages, and marking some or all messages of one type as read. Each request method
 * builds an ApiParams that needs a session, posts its arguments and passes the parsed reply to the
 * listener asynchronously. Only the list and delete calls use API version 2.0; the others use 1.0.
 */
package com.tuya.smart.message.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.message.base.bean.MessageHasNew;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.util.ArrayList;

/**
 * 个人中心相关的各种网络请求及回调
 */

public class PersonalBusiness extends Business {

    private static final String API_MESSAGE_LIST = "tuya.m.msg.list";//获取消息列表
    private static final String API_MESSAGE_NEW = "tuya.m.msg.new";//获取消息红点
    private static final String API_MESSAGE_USER_NEW = "tuya.m.user.msg.new";//获取常规信息红点
    private static final String API_MESSAGE_DELETE = "tuya.m.msg.remove";//删除消息
    private static final String API_MESSAGE_HAS_READ = "tuya.m.msg.read.batch";//批量已读消息
    private static final String API_MESSAGE_HAS_READ_ALL = "tuya.m.msg.read.all";//消息全部已读
    private static final String API_COMMON_CONFIG = "tuya.m.app.build.common.get";

    private static final String API_SETTING_USER_MFA = "tuya.m.user.mfa.setting";


    /**
     * The reply is parsed as a list of MessageBean, and nothing beyond the session is posted.
     */
    public void requestMessageList(final ResultListener<ArrayList<MessageBean>> callback) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_LIST, "2.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, MessageBean.class, callback);
    }

    /**
     * The reply is parsed into a single MessageHasNew object.
     */
    public void requestMessageNew(final ResultListener<MessageHasNew> callback) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_NEW, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, MessageHasNew.class, callback);
    }

    public void requestMessageUserNew(final ResultListener<Boolean> callback) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_USER_NEW, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, callback);
    }

    public void deleteMessageList(int msgType, String ids, String msgSrcIds, final ResultListener<Boolean> callback) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_DELETE, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("msgType", msgType);
        // ids and msgSrcIds are each optional; a null or empty string is left out of the post
        // rather than sent empty, so the server sees msgType and only the id lists that were
        // given.
        if (ids != null && !ids.isEmpty()) {
            apiParams.putPostData("ids", ids);
        }
        if (msgSrcIds != null && !msgSrcIds.isEmpty()) {
            apiParams.putPostData("msgSrcIds", msgSrcIds);
        }
        asyncRequestBoolean(apiParams, callback);
    }

    public void hasReadMessageList(int msgType, String ids, final ResultListener<Boolean> callback) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_HAS_READ, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("msgType", msgType);
        // Follows the same rule as deleteMessageList: without ids, only msgType is posted.
        if (ids != null && !ids.isEmpty()) {
            apiParams.putPostData("ids", ids);
        }
        asyncRequestBoolean(apiParams, callback);
    }

    public void hasReadAllMessage(int msgType, final ResultListener<Boolean> callback) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_HAS_READ_ALL, "1.0");
        apiParams.setSessionRequire(true);
        // Marks every message of the given type as read and sends no id list at all.
        apiParams.putPostData("msgType", msgType);
        asyncRequestBoolean(apiParams, callback);
    }
}
