/*
 * Loads the devices already linked to a main device and deletes links one at a time. The last
 * loaded list is kept in mLinkedList so that a delete can be addressed by its list position.
 * getData refills that cache and reports it. removeData looks up the entry by position, calls the
 * service, then edits the cache to match and reports the edited list. getData must have succeeded
 * before removeData is called, since the position indexes the cache.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.business.LinkBusiness;

import java.util.ArrayList;
import java.util.List;

public class DevLinkModel extends BaseModel {

    public static final int FAILURE_GET_LINK = 1;
    public static final int SUCCESS_GET_LINK = 2;
    public static final int FAILURE_REMOVE_LINK = 3;
    public static final int SUCCESS_REMOVE_LINK = 4;

    private LinkBusiness mLinkBusiness;
    /**
     * Holds the last successful query; after a removal, this same list object is handed to
     * resultSuccess.
     */
    private List<DevLinkBean> mLinkedList;

    public DevLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
        mLinkBusiness = new LinkBusiness();
        mLinkedList = new ArrayList<>();
    }

    public void getData(String mainId) {
        mLinkBusiness.queryLinkedList(mainId, new Business.ResultListener<ArrayList<DevLinkBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DevLinkBean> devLinkBeen, String s) {
                resultError(FAILURE_GET_LINK, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DevLinkBean> devLinkBeen, String s) {
                // A null result leaves the cache untouched and reports nothing, neither success
                // nor failure.
                if (devLinkBeen != null) {
                    mLinkedList.clear();
                    mLinkedList.addAll(devLinkBeen);
                    resultSuccess(SUCCESS_GET_LINK, devLinkBeen);
                }
            }
        });
    }

    public void removeData(final int position, final String mainId) {
        DevLinkBean linkBean = mLinkedList.get(position);
        if (linkBean == null) {
            return;
        }
        // Deleting the link whose device id equals mainId clears the whole cache. For example,
        // with a cached list of [main, A, B], position 0 empties the list, while position 2 leaves
        // [main, A].
        final boolean isClear = mainId.equals(linkBean.getDevId());
        mLinkBusiness.deleteLink(linkBean.getDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                resultError(FAILURE_REMOVE_LINK, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (isClear) {
                    mLinkedList.clear();
                } else {
                    // The size check stops a shorter cache from throwing, such as one refilled by
                    // getData while the delete was in flight.
                    if (mLinkedList != null && mLinkedList.size() > position) {
                        mLinkedList.remove(position);
                    }
                }
                resultSuccess(SUCCESS_REMOVE_LINK, mLinkedList);
            }
        });
    }

    /**
     * Counts the cached list, so it is zero before the first successful load and after a clearing
     * delete.
     */
    public int getLinkedNum() {
        return mLinkedList.size();
    }

    @Override
    public void onDestroy() {
        mLinkBusiness.onDestroy();
    }
}
