/*
 * Loads a device's motion messages page by page, keeps the shown list and a queue of messages
 * marked for deletion, and caches which days of each month have messages. Every result goes back
 * to the caller as a handler message whose arg1 is 0 on success and 1 on failure. Paging state
 * lives in offset and mCameraMessageList: queryOtherDayMessageList clears both and fetches the
 * first page, and each later queryCameraMessageList call appends the next page. Deletion is two
 * steps: messages are marked, then deleteCameraMessage sends the queued ids in one request.
 */
package com.tuya.smart.ipc.messagecenter.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.model.BaseCameraModel;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.ipc.messagecenter.business.CameraMessageBusiness;
import com.tuya.smart.utils.TimeZoneUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MoreMotionPanelModel extends BaseCameraModel implements IMoreMotionPanelModel {
    private static final String TAG = "MoreMotionPanelModel";

    private static final String COMMA = ",";

    /**
     * Keyed by the year followed by a two-digit month. Each value is the list of day strings the
     * server returned for that month, and an empty list is cached like any other.
     */
    protected Map<String, List<String>> mBackDataMonthCache;

    /**
     * Number of messages already loaded for the current query. It is sent as the page offset,
     * grows by each page's size and goes back to 0 only in queryOtherDayMessageList.
     */
    private int offset = 0;

    private CameraMessageBusiness mCameraBusiness = new CameraMessageBusiness();

    /**
     * Pages are appended in arrival order. getCameraMessageList returns this same list object, so
     * the caller sees later changes.
     */
    protected List<CameraMessageBean> mCameraMessageList = new ArrayList<>();
    /**
     * Each queued message also has its delete flag set, and the two must change together.
     */
    private List<CameraMessageBean> mWaitingDeleteCameraMessageList = new ArrayList<>();

    private List<CameraMessageClassifyBean> cameraMessageClassifyList = new ArrayList<>();

    private Disposable mDisposable;
    /**
     * Null until setSelectMode is called; the presenter sets it in its constructor.
     */
    private SelectModeEnum selectMode;

    public MoreMotionPanelModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        mBackDataMonthCache = new HashMap<>();
    }

    @Override
    public void queryCameraMessageList(int startTime, int endTime, String[] msgCodes) {
        if (mCameraBusiness == null)
            return;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msgSrcId", getDevId());
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        jsonObject.put("msgType", 4);
        // A request asks for at most 30 messages from offset. A shorter page still advances offset
        // by its own size only.
        jsonObject.put("limit", 30);
        jsonObject.put("keepOrig", true);
        jsonObject.put("offset", offset);
        // With no codes the request carries no msgCodes field, so it has no type filter.
        if(null != msgCodes) {
            jsonObject.put("msgCodes", msgCodes);
        }
        L.d(TAG,"getCameraMessageList offset "+offset);
        // The io scheduler only starts the request; the business delivers its answer on the main
        // thread, so the list and offset below are changed there.
        mDisposable = mCameraBusiness.getMotionMessageList(jsonObject.toJSONString())
            .subscribeOn(Schedulers.io())
            .subscribe(new Consumer<JSONObject>() {
                @Override
                public void accept(JSONObject o) {
                    L.d(TAG,"getCameraMessageList o"+o);
                    List<CameraMessageBean> list = null;

                    try {
                        list = JSONArray.parseArray(o.getString("datas"), CameraMessageBean.class);

                    } catch (Exception e) {
                        // an unparsable result is reported as a failure below
                    }
                    // A missing or unparsable datas field leaves list null and is reported with
                    // arg1 1. An empty page counts as success and leaves offset unchanged.
                    if (null != list) {
                        mCameraMessageList.addAll(list);

                        // After pages of 30 and 12 messages, offset is 42, so the next request
                        // starts at message 42.
                        offset += list.size();
                        mHandler.sendMessage(MessageUtil.getMessage(2081, 0));
                    } else {
                        mHandler.sendMessage(MessageUtil.getMessage(2081, 1));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    mHandler.sendMessage(MessageUtil.getMessage(2081, 1));
                }
            });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps a pending page from changing the list or posting after teardown.
        if(null != mDisposable) {
            mDisposable.dispose();
        }
    }

    /**
     * Drops a page still in flight from the earlier query, then clears the list and rewinds the
     * offset before querying, so a new day or filter starts from the first page.
     */
    @Override
    public void queryOtherDayMessageList(int startTime, int endTime, String[] msgCodes) {
        if(null != mDisposable) {
            mDisposable.dispose();
        }
        mCameraMessageList.clear();
        offset = 0;
        queryCameraMessageList(startTime, endTime, msgCodes);
    }

    @Override
    public void addDeleteCameraMessage(CameraMessageBean messageBean) {
        // Marking toggles. contains uses the bean's equals, so a second click on the same message
        // unmarks it. Message 2083 lets the presenter redraw the list and the count.
        if (mWaitingDeleteCameraMessageList.contains(messageBean)) {
            messageBean.setDelete(false);
            mWaitingDeleteCameraMessageList.remove(messageBean);
        } else {
            messageBean.setDelete(true);
            mWaitingDeleteCameraMessageList.add(messageBean);
        }
        mHandler.sendEmptyMessage(2083);
    }

    @Override
    public void deleteCameraMessage() {
        // Ids are joined with commas and no trailing comma, so ids 7, 8 and 9 give "7,8,9". An
        // empty queue would give an empty string, and the presenter checks the count first to
        // avoid that.
        StringBuilder motionIds = new StringBuilder();
        for (int i = 0 ; i < mWaitingDeleteCameraMessageList.size(); i++) {
            motionIds.append(mWaitingDeleteCameraMessageList.get(i).getId());
            if(i != mWaitingDeleteCameraMessageList.size() -1)
                motionIds.append(COMMA);
        }
        mCameraBusiness.deleteMotionMessageList(motionIds.toString(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                mHandler.sendMessage(MessageUtil.getMessage(2085, 1));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The list and queue change only on success. A failure (2085, arg1 1) keeps both
                // as they were.
                mCameraMessageList.removeAll(mWaitingDeleteCameraMessageList);
                mWaitingDeleteCameraMessageList.clear();
                mHandler.sendMessage(MessageUtil.getMessage(2085, 0));
            }
        });
    }

    @Override
    public void queryDatesByMonth(int year, int month) {
        // The cache key is the year then a two-digit month: month 7 gives year + "07" and month 11
        // gives year + "11". The request's month field is not padded, so month 7 is sent as year +
        // "-7".
        String key = String.valueOf(year);
        if (month < 10) {
            key += ("0" + month);
        } else {
            key += month;
        }
        // A cached month answers 8000 at once with no request, even when its cached list is empty.
        if (mBackDataMonthCache.containsKey(key)) {
            mHandler.sendEmptyMessage(8000);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgSrcId", mDeviceBean.getDevId());
            jsonObject.put("timeZone", TimeZoneUtils.getTimezoneGCMById(TimeZone.getDefault().getID()));
            jsonObject.put("month", year + "-" + month);
            // Copied to a final local so the listener stores the result under the key that was
            // checked.
            final String queryMonth = key;
            mCameraBusiness.queryMotionDaysByMonth(jsonObject.toJSONString(), new Business.ResultListener<JSONArray>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, JSONArray jsonArray, String err) {
                    mHandler.sendEmptyMessage(8001);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONArray jsonArray, String ss) {
                    List<String> messageDates = JSONArray.parseArray(jsonArray.toJSONString(), String.class);
                    mBackDataMonthCache.put(queryMonth, messageDates);
                    mHandler.sendEmptyMessage(8000);
                }
            });
        }
    }

    @Override
    public Map<String, List<String>> getDateMap() {
        return mBackDataMonthCache;
    }

    @Override
    public void queryCameraMessageClassify(String srcId) {
        if (mCameraBusiness != null) {
            mCameraBusiness.queryCameraMessageClassify(srcId, new Business.ResultListener<ArrayList<CameraMessageClassifyBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<CameraMessageClassifyBean> cameraMessageClassifyBeans, String s) {
                    mHandler.sendEmptyMessage(8101);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<CameraMessageClassifyBean> cameraMessageClassifyBeans, String s) {
                    // The first category is preselected. A null result sends nothing at all, while
                    // an empty list still clears the old categories and sends 8100.
                    if(null != cameraMessageClassifyBeans && cameraMessageClassifyBeans.size() > 0) {
                        cameraMessageClassifyBeans.get(0).setSelected(true);
                    }
                    if(null != cameraMessageClassifyBeans) {
                        cameraMessageClassifyList.clear();
                        cameraMessageClassifyList.addAll(cameraMessageClassifyBeans);
                        mHandler.sendEmptyMessage(8100);
                    }
                }
            });
        }
    }

    @Override
    public List<CameraMessageClassifyBean> getCameraMessageClassify() {
        return cameraMessageClassifyList;
    }

    @Override
    public void onCheckVideoClick(CameraMessageBean cameraMessageBean) {
        // Without the inherited camera object, the click does nothing.
        if (mMQTTCamera == null)
            return;
        UrlRouterUtils.gotoCameraMessageRouter(mContext, getDevId(),(int) cameraMessageBean.getTime(), true);
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return mWaitingDeleteCameraMessageList.size();
    }

    @Override
    public void addAllDeleteMessageList() {
        mWaitingDeleteCameraMessageList.clear();
        // Clearing first keeps any message from being queued twice. Only messages already loaded
        // can be queued.
        mWaitingDeleteCameraMessageList.addAll(mCameraMessageList);
        for (CameraMessageBean messageBean : mCameraMessageList) {
            messageBean.setDelete(true);
        }
    }

    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return mCameraMessageList;
    }

    @Override
    public void clearDeleteMessageList() {
        mWaitingDeleteCameraMessageList.clear();
        // Both the queue and each bean's flag are reset, so no message stays marked.
        for (CameraMessageBean messageBean : mCameraMessageList) {
            messageBean.setDelete(false);
        }
    }

    @Override
    public void setSelectMode(SelectModeEnum sme) {
        this.selectMode = sme;
    }

    @Override
    public SelectModeEnum getSelectMode() {
        return selectMode;
    }
}
