/*
 * Declares the message-list requests of one list screen. Each call reports its outcome through the
 * Result passed in, not through a return value, and offset and limit page through the list.
 */
package com.tuya.smart.message.base.lifecycle.repository;

import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;

import java.util.List;

/**
 * Message list requests of one list screen.
 */
public interface MessageRepository {
    void requestMessageListByType(int msgType, int offset, int limit, Result<List<MessageStatusBean>> beanResult);

    void requestMessageBySrcId(int type, String srcId, int offset, int limit, Result<List<MessageStatusBean>> beanResult);

    void deleteMessageByIds(int type, String realIds, String realSrcIds, Result<Boolean> deleteResult);

    void cancelAll();
}
