/*
 * Supplies the three message categories and refreshes their new-message flags. getMessageList
 * builds the list only from three PreferencesUtil booleans, each defaulting to false, so it can
 * run before any network call. requestMessageNew fetches the flags through PersonalBusiness,
 * writes them under the same three keys, and then posts a newly built list into the caller's
 * LiveData. These preference keys are the only link between the two methods. cancelAll destroys
 * the business object.
 */
package com.tuya.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.message.base.bean.MessageHasNew;
import com.tuya.smart.message.base.business.PersonalBusiness;

import java.util.ArrayList;
import java.util.List;

public class MessageContainerRepositoryImpl implements MessageContainerRepository {

    private PersonalBusiness mPersonalBusiness = new PersonalBusiness();

    @Override
    public void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> beans) {
        // Failures are ignored and a null payload posts nothing, so the LiveData keeps its
        // previous value and the stored flags stay as they were.
        mPersonalBusiness.requestMessageNew(new Business.ResultListener<MessageHasNew>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, MessageHasNew messageHasNew, String s) {
                if (messageHasNew != null) {
                    PreferencesUtil.set("message_alarm_has_new", messageHasNew.isAlarm());
                    PreferencesUtil.set("message_family_has_new", messageHasNew.isFamily());
                    PreferencesUtil.set("message_notification_has_new", messageHasNew.isNotification());
                    // Built only after all three flags are written, so the posted list shows the
                    // fresh values.
                    beans.postValue(getMessageList(context));
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, MessageHasNew messageHasNew, String s) {

            }
        });
    }


    @Override
    public List<MessageContainerBean> getMessageList(Context context) {
        List<MessageContainerBean> messageList = new ArrayList<>();

        // The categories carry ids 1, 2 and 3, the same numbers that requestMessageListByType maps
        // to report, family and notify messages; the order is always alarm, family, notify.
        messageList.add(new MessageContainerBean(context.getString(R.string.message_center_alarm),
                1,
                PreferencesUtil.getBoolean("message_alarm_has_new", false),
                context.getString(R.string.auto_test_message_tag_alarm),
                "4lPNGV7FJd0TytMWAIlYq"));
        messageList.add(new MessageContainerBean(context.getString(R.string.message_center_family),
                2,
                PreferencesUtil.getBoolean("message_family_has_new", false),
                context.getString(R.string.auto_test_message_tag_family),
                "44NhlNmZYtiAkePW4MFus"));
        messageList.add(new MessageContainerBean(context.getString(R.string.message_center_notify),
                3,
                PreferencesUtil.getBoolean("message_notification_has_new", false),
                context.getString(R.string.auto_test_message_tag_notify),
                "4iaqCi29r7orQ4GCrnENN"));

        return messageList;
    }

    @Override
    public void cancelAll() {
        // Ends the PersonalBusiness instance through onDestroy; MessageRepositoryImpl calls
        // cancelAll on its own instance instead.
        mPersonalBusiness.onDestroy();
    }
}
