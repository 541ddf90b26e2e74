/*
 * Turns BigData events into LogBean rows, serialized with fastjson and stamped with the provider's
 * current time. It stores them either in the regular log set or in a temporary set grouped by a
 * repeat key. Temporary rows build up until a key reaches its limit. Then they are removed, their
 * attributes go to an ITemporaryCallBack, and each event it returns is recorded through
 * EventAnalysisImpl. Writes run on the computation scheduler unless the synchronous variant is
 * used.
 */
package com.tuya.smart.statsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.tuya.smart.encrypteddb.set.LogSetSync;
import com.tuya.smart.encrypteddb.set.TemporaryLogSetAsyn;
import com.tuya.smart.encrypteddb.set.TemporaryLogSetSync;
import com.tuya.smart.event.stat.debug.TuyaLogDebugTool;
import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileCore {
    private static final String TAG = "FileCore";

    public static FileCore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FileCore() {
    }


    /**
     * Returns at once; serialization and the insert happen on a computation thread, and the
     * listener is handed to the asynchronous insert.
     */
    public void flush(final BigData bigData, final LogSetAsyn.InsertFinishListener listener) {
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                String json = JSON.toJSONString(bigData);
                LogUtils.d(TAG, "writer event  ==> " + json);
                LogBean bean = new LogBean();
                bean.setCreateId(bigData.getEventID());
                bean.setT(AnalysisManager.getApiProvider().getCurrentTimeStamp());
                bean.setLog(json);
                LogSetAsyn.insert(bean, listener);
            }
        });
    }

    /**
     * Builds the same row as flush but inserts it on the calling thread, returning the id that the
     * synchronous insert yields.
     */
    public long flushSync(BigData bigData) {
        String json = JSON.toJSONString(bigData);
        LogUtils.d(TAG, "writer event  ==> " + json);
        LogBean bean = new LogBean();
        bean.setCreateId(bigData.getEventID());
        bean.setT(AnalysisManager.getApiProvider().getCurrentTimeStamp());
        bean.setLog(json);
        return LogSetSync.insert(bean);
    }


    /**
     * For example, with limit 3 the third successful insert for a repeat key triggers
     * temporaryToEvent, which empties that key's rows.
     */
    public void temporaryFlush(final BigData bigData, final String eventId, String repeatKey, int limit, ITemporaryCallBack callBack) {

        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                // The class lock keeps concurrent temporaryFlush calls from interleaving their
                // insert, count and drain, so two writers cannot both see the limit reached and
                // drain twice.
                synchronized (FileCore.class) {
                    String json = JSON.toJSONString(bigData);
                    LogUtils.d(TAG, "writer temporary event  ==> " + json);
                    LogBean bean = new LogBean();
                    bean.setCreateId(bigData.getEventID());
                    bean.setT(AnalysisManager.getApiProvider().getCurrentTimeStamp());
                    bean.setLog(json);
                    bean.setRepeatKey(repeatKey);
                    long id = TemporaryLogSetSync.insert(bean);
                    // An id of -1 means the insert failed, so the count check is skipped; the
                    // debug tool still receives the id either way.
                    if (id != -1 && TemporaryLogSetSync.findCountByRepeatKey(repeatKey) >= limit) {
                        temporaryToEvent(eventId, repeatKey, callBack);
                    }
                    TuyaLogDebugTool.insert2Db(id, bigData);
                }
            }
        });


    }

    /**
     * Asynchronous counterpart of temporaryToEvent: the delete listener receives the removed rows
     * and runs the same conversion and dispatch.
     */
    public void temporaryToEventAsync(final String key, String repeatKey, final ITemporaryCallBack callBack) {
        TemporaryLogSetAsyn.deleteRepeatKey(repeatKey, new TemporaryLogSetAsyn.DeleteByRepeatKeyFinishListener() {
            @Override
            public void onFinish(List<LogBean> list) {
                List<Map<String, Object>> attributesList = new ArrayList<>();
                for (LogBean bean : list) {
                    // A row whose log text is not valid JSON is skipped, so the callback may get
                    // fewer attribute maps than rows were deleted.
                    try {
                        BigData data = JSON.parseObject(bean.getLog(), BigData.class);
                        attributesList.add(data.getAttributes());
                    } catch (JSONException e) {
                        continue;
                    }

                }
                // A null result from the callback means no event is recorded.
                List<Map<String, Object>> events = callBack.onHandler(key, repeatKey, attributesList);
                if (events != null) {
                    for (Map<String, Object> event : events) {
                        EventAnalysisImpl.getInstance().eventStat(key, event);
                    }
                }
            }
        });
    }


    /**
     * Deletes the key's rows first, so the buffered entries are gone even when the callback
     * produces no events.
     */
    public void temporaryToEvent(String key, String repeatKey, final ITemporaryCallBack callBack) {
        List<LogBean> list = TemporaryLogSetSync.deleteByRepeatKey(repeatKey);

        List<Map<String, Object>> attributesList = new ArrayList<>();
        for (LogBean bean : list) {
            try {
                BigData data = JSON.parseObject(bean.getLog(), BigData.class);
                attributesList.add(data.getAttributes());
            } catch (JSONException e) {
                continue;
            }
        }
        List<Map<String, Object>> events = callBack.onHandler(key, repeatKey, attributesList);
        if (events != null) {
            for (Map<String, Object> event : events) {
                EventAnalysisImpl.getInstance().eventStat(key, event);
            }
        }
    }


    /**
     * The holder class gives lazy, thread-safe creation of the singleton on the first getInstance
     * call.
     */
    private static final class InstanceHolder {
        private static final FileCore INSTANCE = new FileCore();
    }
}
