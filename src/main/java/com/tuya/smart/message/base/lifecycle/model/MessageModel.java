/*
 * ViewModel behind a paged message list: it requests pages from a repository, toggles edit mode on
 * the loaded items, deletes the checked ones, and sends item taps to a detail route, a device
 * panel, a URL or a video player. Results come back through three Result holders (first page,
 * further pages, delete outcome). The repository fills each holder's t and networkState LiveData.
 * Type 4 selects the per-source list and every other type pages by message type, so refresh,
 * loadMore and onItemClick must agree on that number. onCleared cancels repository work.
 */
package com.tuya.smart.message.base.lifecycle.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.message.MessageRouterConstants;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;
import com.tuya.smart.message.base.lifecycle.repository.MessageRepository;
import com.tuya.smart.message.base.lifecycle.repository.MessageRepositoryImpl;
import com.tuya.smart.message.utils.StatUtils;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.video.activity.VideoActivity;
import com.tuya.smart.video.bean.MediaType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageModel extends ViewModel {

    /**
     * Page size for every list request made here; refresh always pairs it with offset 0.
     */
    public static final int LIMIT = 15;

    /**
     * Kept apart from mLoadMoreResult so that first pages and appended pages reach observers
     * through different LiveData.
     */
    public Result<List<MessageStatusBean>> mBeanResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<List<MessageStatusBean>> mLoadMoreResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    /**
     * Left untouched when delete finds nothing selected, because that case shows a dialog instead
     * of calling the repository.
     */
    public Result<Boolean> mIsDeleteMutableResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    /**
     * Last flag posted by changeEdit; it holds no value until the first call.
     */
    public MutableLiveData<Boolean> mIsEdit = new MutableLiveData<>();

    private MessageRepository mRepository = new MessageRepositoryImpl();


    /**
     * Delegates cancellation to the repository; in MessageRepositoryImpl that reaches the
     * PersonalBusiness calls.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        mRepository.cancelAll();
    }

    public void refresh(int type, String srcId) {
        // type 4 lists the messages collected under one source id
        if (type != 4) {
            mRepository.requestMessageListByType(type, 0, LIMIT, mBeanResult);
        } else {
            // Per-source queries run in MessageRepositoryImpl as report messages, and every item
            // comes back with item type 4.
            mRepository.requestMessageBySrcId(1, srcId, 0, LIMIT, mBeanResult);
        }
    }

    /**
     * Mirrors refresh but starts at the caller's offset and posts into mLoadMoreResult; after one
     * full page, nextOffset 15 asks for up to 15 more items starting at 15.
     */
    public void loadMore(int type, String srcId, int nextOffset) {
        if (type != 4) {
            mRepository.requestMessageListByType(type, nextOffset, LIMIT, mLoadMoreResult);
        } else {
            mRepository.requestMessageBySrcId(1, srcId, nextOffset, LIMIT, mLoadMoreResult);
        }
    }

    /**
     * Changes the given beans in place. Entering edit mode clears every check mark so a new
     * selection starts empty, while leaving it keeps the checks. The flag is posted, so observers
     * receive it on the main thread after this returns.
     */
    public void changeEdit(boolean edit, List<MessageStatusBean> beans) {
        for (MessageStatusBean bean : beans) {
            bean.setEdit(edit);
            if (edit) {
                bean.setChecked(false);
            }
        }
        mIsEdit.postValue(edit);
    }

    /**
     * Only item type 5 reacts, which MessageRepositoryImpl.change assigns to items loaded with
     * message type 1. The route gets type 4 and the item's source id, matching the per-source
     * branch of refresh and loadMore.
     */
    public void onItemClick(Activity context, MessageStatusBean messageStatusBean) {
        if (messageStatusBean.getType() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("msg_src_id", messageStatusBean.getData().getMsgSrcId());
            UrlRouter.execute(context, MessageRouterConstants.getUri("message_details"), bundle);
        }
    }

    /**
     * Builds a comma-separated list from the checked beans that have data, and sends the other
     * list as an empty string. For example, checked message ids 7 and 9 give realIds "7,9" and
     * realSrcIds "". With nothing usable selected it shows a dialog whose confirm does nothing.
     */
    public void delete(Context context, List<MessageStatusBean> mDatas, int type, String clickItemSrcId) {
        StringBuilder ids = new StringBuilder();
        StringBuilder srcIds = new StringBuilder();
        String realIds;
        String realSrcIds;

        // alarm messages are deleted by source id, the others by message id
        if (type == 1) {
            for (MessageStatusBean obj : mDatas) {
                if (obj.isChecked() && obj.getData() != null) {
                    srcIds.append(obj.getData().getMsgSrcId());
                    srcIds.append(",");
                }
            }

            // Drops the trailing comma, so "7,9," becomes "7,9"; the length check leaves an empty
            // builder alone.
            if (srcIds.length() > 0) {
                srcIds.delete(srcIds.length() - 1, srcIds.length());
            }
            realIds = "";
            realSrcIds = srcIds.toString();
        } else {
            for (MessageStatusBean obj : mDatas) {
                if (obj.isChecked() && obj.getData() != null) {
                    ids.append(obj.getData().getId());
                    ids.append(",");
                }
            }
            // Same trailing-comma trim as the source-id branch.
            if (ids.length() > 0) {
                ids.delete(ids.length() - 1, ids.length());
            }
            realIds = ids.toString();
            realSrcIds = "";
        }

        // Both strings are empty only when no checked bean had data.
        if (TextUtils.isEmpty(realIds) && TextUtils.isEmpty(realSrcIds)) {
            FamilyDialogUtils.showConfirmAndCancelDialog(context,
                    context.getString(R.string.info_unselected), "", new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                        }
                    });
        } else {
            // A non-empty list string means at least one bean matched, so get(0) is safe here. The
            // type sent is the first bean's item type (for example 5 for alarm items), not the
            // type argument.
            mRepository.deleteMessageByIds(mDatas.get(0).getType(), realIds, realSrcIds, mIsDeleteMutableResult);
        }
    }

    /**
     * Requires getData() to be non-null. The stat event is logged before the URL check, so taps on
     * messages without an action URL are still counted.
     */
    public void router(Activity context, MessageStatusBean messageStatusBean) {
        String id = messageStatusBean.getData().getId();
        Map<String, String> map = new HashMap<>();
        map.put("message_id", id);
        StatUtils.event("19u83Z9wofCEb6uY6U5t1", map);

        String url = messageStatusBean.getData().getActionURL();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        // Only the message scheme with host panel goes to the device panel. When the panel caller
        // service is not registered, nothing happens; any other URL goes to UrlRouter.
        if (TextUtils.equals(uri.getScheme(), MessageRouterConstants.SCHEME)
                && TextUtils.equals(uri.getHost(), "panel")) {
            // getQueryParameter returns null when the URL has no devId, and that null is passed on
            // as is.
            String devId = uri.getQueryParameter("devId");
            AbsPanelCallerService service = (AbsPanelCallerService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsPanelCallerService.class.getName());
            if (service != null) {
                service.goPanelWithCheckAndTip(context, devId);
            }
        } else {
            UrlRouter.execute(context, url);
        }
    }

    /**
     * Starts VideoActivity directly. The media type travels as its enum constant name, a plain
     * string, next to the URL.
     */
    public void media(Context context, String mediaUrl, MediaType mediaType) {

        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", mediaUrl);
        bundle.putString("message_media_type", mediaType.name());
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

}
