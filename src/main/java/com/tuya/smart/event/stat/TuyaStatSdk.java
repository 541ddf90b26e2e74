package com.tuya.smart.event.stat;

import android.app.Application;

import com.tuya.smart.event.stat.api.ILinkInterceptorCallback;
import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdk.AnalysisManager;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Thing 分析SDK
 */
public class TuyaStatSdk {

    private TuyaStatSdk() {
    }

    public static TuyaStatSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final TuyaStatSdk INSTANCE = new TuyaStatSdk();
    }
    /**
     * 初始化SDK
     *
     * @param application
     */
    public void init(Application application) {
        AnalysisManager.init(application);
    }

    /**
     * 设置debug模式
     *
     * @param debug 是否是debug模式
     */
    public void setDebug(boolean debug) {
        AnalysisManager.setDebug(debug);
    }

    /**
     * 是否是debug模式
     *
     * @return true or false
     */
    public boolean isDebug() {
        return AnalysisManager.isDebug();
    }

    /**
     * 发送数据到服务器
     */
    public void flush() {
        if (isStatOpen()) {
            AnalysisManager.flush();
        }
    }

    /**
     * 当前统计是否开启
     *
     * @return true or false
     */
    public boolean isStatOpen() {
        return AnalysisManager.isStatOpen();
    }

    /**
     * 记录一个单独事件
     *
     * @param event 事件名称
     */
    public void event(String event) {
        // Every reporting call below is silently dropped while stats are closed.
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.reportEvent(event, "Event", null);
        }

    }

    /**
     * 记录一个键值对事件
     *
     * @param event 事件名称
     * @param data  键值对集合
     */
    public void event(String event, Map<String, Object> data) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.reportEvent(event, "Event", data);
        }

    }

    /**
     * 开启统计流程
     *
     * @param context 应用
     */
    public void openStat(Application context) {
        if (!AnalysisManager.isStatOpen()) {
            AnalysisManager.openStat(context);
        }

    }

    /**
     * 关闭统计流程
     */
    public void closeStat() {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.closeStat();
        }

    }

    /**
     * 清理数据文件
     */
    public void clearCache() {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.clearCache();
        }

    }

    /**
     * 返回事件唯一ID,这里用Object泛型编译时会根据参数判断具体类型
     *
     * @param obj 毫秒 秒 ,Number
     * @return 返回对应ID
     */
    public String getEventId(Object obj) {
        // Not guarded by the stats switch, so an id is returned even while stats are closed.
        return AnalysisManager.generateEventId(obj);
    }

    /**
     * 记录一个带时长的事件
     *
     * @param event        事件名称
     * @param eventId      事件ID
     * @param durationData 横向扩展的时长字段
     */
    public void beginEvent(String event, Object eventId, Map<String, Object> durationData) {
        if (AnalysisManager.isStatOpen()) {
            // The outer check repeats the one in the five-argument overload; both must pass.
            beginEvent(event, eventId, durationData, null, null);
        }

    }

    /**
     * 记录一个带时长的事件
     *
     * @param event          事件名称
     * @param eventId        事件ID
     * @param durationData   横向扩展的时长字段
     * @param reuseAttribute 复用当事件的field
     */
    public void beginEvent(String event, Object eventId, Map<String, Object> durationData, Map<String, Object> reuseAttribute) {
        if (AnalysisManager.isStatOpen()) {
            beginEvent(event, eventId, durationData, reuseAttribute, null);
        }

    }

    /**
     * 记录一个带时长的事件
     *
     * @param event        事件名称
     * @param eventId      事件ID
     * @param durationData 横向扩展的时长字段
     * @param timestamp    录制的时间戳
     */
    public void beginEvent(String event, Object eventId, Map<String, Object> durationData, Long timestamp) {
        if (AnalysisManager.isStatOpen()) {
            beginEvent(event, eventId, durationData, null, timestamp);
        }

    }

    /**
     * 记录一个带时长的事件
     *
     * @param event          事件名称
     * @param eventId        事件ID
     * @param durationData   持续时间(时间字段),横向扩展的字段的集合
     * @param reuseAttribute 复用当事件的field
     * @param timestamp      录制的时间戳
     */
    public void beginEvent(String event, Object eventId, Map<String, Object> durationData, Map<String, Object> reuseAttribute, Long timestamp) {
        if (AnalysisManager.isStatOpen()) {
            // A null reuseAttribute or timestamp from the shorter overloads is passed through
            // unchanged.
            AnalysisManager.beginEvent(event, eventId, durationData, reuseAttribute, timestamp);
        }
    }

    /**
     * 记录一个独立的事件(独立指没有其他任何字段的事件)
     *
     * @param eventId   事件ID
     * @param eventData 键值对集合
     */
    public void trackEvent(Object eventId, Map<String, Object> eventData) {
        if (AnalysisManager.isStatOpen()) {
            trackEvent(eventId, eventData, null);
        }

    }

    /**
     * 记录一个独立的事件(独立指没有其他任何字段的事件) 可加入动态字段
     *
     * @param eventId       事件ID
     * @param eventData     键值对集合
     * @param dynamicFields 非数据字段
     */
    public void trackEvent(Object eventId, Map<String, Object> eventData, Map<String, Object> dynamicFields) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.trackEvent(eventId, eventData, dynamicFields);
        }
    }

    /**
     * 结束一个带时长的事件
     *
     * @param eventId      事件ID
     * @param durationData 持续时间(时间字段),横向扩展的字段的集合
     */
    public void endEvent(Object eventId, Map<String, Object> durationData) {
        if (AnalysisManager.isStatOpen()) {
            endEvent(eventId, durationData, null, null);
        }

    }

    /**
     * 结束一个带时长的事件
     *
     * @param eventId      事件ID
     * @param durationData 持续时间(时间字段),横向扩展的字段的集合
     * @param autoFields   自动总访字段
     */
    public void endEvent(Object eventId, Map<String, Object> durationData, Map<String, Object> autoFields) {
        if (AnalysisManager.isStatOpen()) {
            endEvent(eventId, durationData, autoFields, null);
        }

    }

    /**
     * 结束一个带时长的事件
     *
     * @param eventId      事件ID
     * @param durationData 持续时间(时间字段),横向扩展的字段的集合
     * @param interceptor  对总访字段的拦截处理
     */
    public void endEvent(Object eventId, Map<String, Object> durationData, ILinkInterceptorCallback interceptor) {
        if (AnalysisManager.isStatOpen()) {
            endEvent(eventId, durationData, null, interceptor);
        }

    }

    /**
     * 上报事件
     *
     * @param eventName 事件名称
     * @param eventId 事件ID
     * @param eventData  键值对集合
     */
    public void reportEvent(String eventName, String eventId, Map<String, Object> eventData) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.reportEvent(eventName, eventId, eventData);
        }
    }

    /**
     * 同步上报事件
     *  @param eventName 事件名称
     * @param eventId 事件ID
     * @param eventData  键值对集合
     */
    public void reportEventSync(String eventName, String eventId, Map<String, Object> eventData) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.reportEventSync(eventName, eventId, eventData);
        }
    }

    /**
     * 上报崩溃事件，不受统计开关影响
     * @param packageName 应用包名
     * @param appVersion 应用版本
     * @param eventId 事件UUID
     * @param originData error中的必要信息
     * @param realTime 是否实时上传
     *
     */
    public void reportEvent(String packageName, String appVersion, String eventId,
                            Map<String, Object> originData, boolean realTime) {
        AnalysisManager.reportCrashEvent(packageName, appVersion, eventId, originData, realTime);
    }

    /**
     * 结束一个带时长的事件
     *
     * @param eventId       事件ID
     * @param eventData     键值对集合
     * @param autoFields    自动总访字段
     * @param interceptor   对总访字段的拦截处理
     */
    public void endEvent(Object eventId, Map<String, Object> eventData
            , Map<String, Object> autoFields
            , ILinkInterceptorCallback interceptor) {
        // With no interceptor, null goes down instead of a wrapper; otherwise the callback is
        // adapted to ILinkInterceptor.
        if (AnalysisManager.isStatOpen()) {
            if (interceptor == null) {
                AnalysisManager.endEvent(eventId, eventData, autoFields, null);
            } else {
                AnalysisManager.endEvent(eventId, eventData, autoFields, new ILinkInterceptor() {
                    @Override
                    public Map<String, Object> onInterceptor(Map<String, Object> interceptValue) {
                        return interceptor.onInterceptor(interceptValue);
                    }
                });
            }
        }

    }


    /**
     * 将字符串键值对转换为Object值的键值对
     * @param fields
     * @return
     */
    public Map<String, Object> transformMap(Map<String, String> fields) {
        Map<String, Object> eventData = new HashMap<>(8);
        if (fields != null && fields.size() > 0) {
            for (Map.Entry<String, String> mapE : fields.entrySet()) {
                eventData.put(mapE.getKey(), mapE.getValue());
            }
        }
        return eventData;
    }

    /**
     * 统计事件并追加链接数据
     *
     * @param eventId
     * @param data
     */
    public void eventWithInfos(String eventId, Map<String, Object> data) {
        if (AnalysisManager.isStatOpen()) {
            eventWithInfos(eventId, data, null);
        }
    }

    public void eventWithInfos(String eventId, Map<String, Object> data, Map<String, Object> custom) {
        if (AnalysisManager.isStatOpen()) {
            // Order matters: getInfoMap reads the previous uuid and tag before getTrackEventMap
            // replaces them with this event's.
            Map<String, Object> info = EventStackUtil.getInfoMap(custom);
            // The event id is passed as the tag and "Event" as the event value, so the next
            // previous_event is this event id.
            AnalysisManager.reportEventWithInfo(EventStackUtil.getTrackEventMap(eventId, "Event"), data, info);
        }
    }

    /**
     * 自动跟踪全埋点
     *
     * @param event
     * @param data
     */
    @Deprecated
    public void eventAutoTrack(String event, Map<String, Object> data) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.reportEvent(event, "AutoTrack", data);
        }
    }

    /**
     * 自动跟踪全埋点
     *
     * @param event
     * @param data
     * @param custom:有页面上下自定义参数可追加
     */
    public void eventAutoTrack(String event, Map<String, Object> data, Map<String, Object> custom) {
        if (AnalysisManager.isStatOpen()) {
            // Same order as eventWithInfos: read the previous event first, then record this one.
            Map<String, Object> info = EventStackUtil.getInfoMap(custom);
            AnalysisManager.reportEventWithInfo(EventStackUtil.getTrackEventMap(event, "AutoTrack"), data, info);
        }
    }


    /**
     * 临时操作事件
     *
     * @param event
     * @param subevent
     * @param map
     * @param interval
     */
    public void temporaryEvent(String event, String subevent, Map<String, Object> map, int interval, ITemporaryCallBack callback) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.temporaryEvent(event, subevent, map, interval, callback);
        }
    }


    /**
     * data is a String here, unlike the map taken by temporaryEvent.
     */
    public void pushTemporaryEvent(String event, String data, ITemporaryCallBack callback) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.pushTemporaryEvent(event, data, callback);
        }
    }
}
