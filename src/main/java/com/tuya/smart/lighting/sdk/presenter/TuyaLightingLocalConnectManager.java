/*
 * Keeps a capped set of local TCP connections to Zigbee and SigMesh Wi‑Fi gateways, admitting only
 * gateways recently heard in LAN discovery. Requests arrive as id lists through the connect
 * overloads and wait in a FIFO queue; manageTCP handles the head and decides which connected
 * gateways to drop and which to add. devList holds the current connections with a priority, and
 * discoverDevList holds discovery entries stamped with the time they were last seen. A timer
 * evicts stale discovery entries, an offline status report disconnects a gateway, and a network
 * status event drops every connection.
 */
package com.tuya.smart.lighting.sdk.presenter;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.device.ITuyaHardwareOnlineStatusListener;
import com.tuya.smart.interior.hardware.ITuyaHardware;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.interior.api.IDevStatusListener;
import com.tuya.smart.lighting.sdk.interior.bean.DeviceGrade;
import com.tuya.smart.lighting.sdk.interior.bean.DeviceUDPPackage;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaCache;
import com.tuya.smart.lighting.sdk.util.AreaUtil;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ITuyaSearchDeviceListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.enums.DeviceActiveEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class TuyaLightingLocalConnectManager implements ITuyaSearchDeviceListener, ITuyaHardwareOnlineStatusListener,
        NetWorkStatusEvent {

    /**
     * Soft cap on devList; some paths (notifySend, addLargeSize) let the count go past it.
     */
    public final static int MAX_TCP_CONNECT_NUM = 8;

    private static final String TAG = "TuyaLightingLocalConnectManager";

    private static TuyaLightingLocalConnectManager instance;

    private final ITuyaDevicePlugin iTuyaDevicePlugin;

    /**
     * Read by the timer task and cleared in onDestroy, so the task stops doing work even if it
     * fires once more.
     */
    private boolean isCheck = true;

    /**
     * Connected gateways, each with a priority that addPriority raises when a request asks again
     * for a gateway that is already connected and locally online.
     */
    private final CopyOnWriteArrayList<DeviceGrade> devList = new CopyOnWriteArrayList<>();

    /**
     * Discovered gateways with their last-seen time in milliseconds; filter and checkAndConnect
     * treat only ids in this set as reachable.
     */
    private final CopyOnWriteArraySet<DeviceUDPPackage> discoverDevList;

    private final CopyOnWriteArrayList<IDevStatusListener> listeners;

    /**
     * Seconds; compared against whole seconds computed by integer division in
     * removeDuplicateDevice.
     */
    public static int UDP_PACKAGE_RESPONSE_TIME = 6;//默认超过6秒没有收到该设备信息就从发现设备里面移除

    private final ITuyaHardwarePlugin plugin;

    //存储请求的队列
    private final LinkedList<CopyOnWriteArrayList<String>> queue;

    /**
     * The lock covers only creation; onDestroy resets instance to null, so a later call builds a
     * fresh manager with a new timer and new registrations.
     */
    public static TuyaLightingLocalConnectManager getInstance() {
        synchronized (TuyaLightingLocalConnectManager.class) {
            if (instance == null) {
                instance = new TuyaLightingLocalConnectManager();
            }
        }
        return instance;
    }

    private TuyaLightingLocalConnectManager() {
        iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        discoverDevList = new CopyOnWriteArraySet<>();
        // Without the device plugin nothing is registered, so onDeviceFind and
        // onDeviceOnlineStatusUpdate are never called and discoverDevList stays empty.
        if (iTuyaDevicePlugin != null) {
            iTuyaDevicePlugin.getTuyaSmartDeviceInstance().discoveredLanDevice(this);
            iTuyaDevicePlugin.getTuyaSmartDeviceInstance().registerTuyaHardwareOnlineStatusListener(this);
        }
        plugin = PluginManager.service(ITuyaHardwarePlugin.class);
        listeners = new CopyOnWriteArrayList<>();
        queue = new LinkedList<>();
        TuyaBaseSdk.getEventBus().register(this);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isCheck) {
                    removeDuplicateDevice();
                }
            }
        };
        // First eviction pass after 5 s, then every 60 s, so a stale entry can stay up to about a
        // minute past the 6 s limit.
        timer.schedule(timerTask, 5 * 1000, 60 * 1000);
    }

    private final Timer timer;

    private final TimerTask timerTask;

    /**
     * Every gateway is filtered and capped before it is queued, so a request from here always
     * takes the first branch of manageTCP.
     */
    public void connect(List<DeviceBean> allDevices) {
        //找到所有Zigbee和SigMesh网关列表
        CopyOnWriteArrayList<String> gwList = new CopyOnWriteArrayList<>();
        for (DeviceBean dev : allDevices) {
            if (dev == null) {
                continue;
            }
            if (dev.isZigBeeWifi() || dev.isSigMeshWifi()) {
                gwList.add(dev.getDevId());
            }
        }
        //检测一次数据是否正确
        filter(gwList);
        L.d(TAG, "gwList:" + gwList.size() + "  gwDevList:" +allDevices.size());
        // Removes from the end, e.g. 10 gateways: i runs 9 then 8, leaving indices 0 to 7, which
        // is 8 gateways.
        if (gwList.size() >= MAX_TCP_CONNECT_NUM) {
            for (int i = gwList.size() - 1; i >= MAX_TCP_CONNECT_NUM; i--) {
                gwList.remove(i);
            }
        }
        connect(gwList);
    }

    //开始处理连接并且移除多余连接
    private void manageTCP(CopyOnWriteArrayList<String> gwList) {
        L.d(TAG, "manage tcp " + "gwlist size:" + gwList.size() + "  devList size:" + devList.size()+" "+gwList.toString());
        //如果区域内的所有设备均小于8个，说明总数是够的
        if (gwList.size() <= MAX_TCP_CONNECT_NUM) {
            int repeatNum = getRepeatNum(gwList);
            int allNum = devList.size() + gwList.size() - repeatNum;
            if (allNum > MAX_TCP_CONNECT_NUM) {
                optimizeConnect(allNum - MAX_TCP_CONNECT_NUM, gwList);
            }
            addToGlobalList(gwList);
        } else if (gwList.size() > MAX_TCP_CONNECT_NUM && gwList.size() < MAX_TCP_CONNECT_NUM * 2) { //区域内的数据大于8个
            dynamicAdd(gwList);
        } else if (gwList.size() >= MAX_TCP_CONNECT_NUM * 2) {
            addLargeSize(gwList);
        }
    }

    /**
     * 尺寸非常庞大的区域
     *
     * @param gwList gwList
     */
    private void addLargeSize(CopyOnWriteArrayList<String> gwList) {
        //优先MAX_TCP_CONNECT_NUM * 2 个网关为准
        List<String> arr = getNoRepeatList(gwList);
        for (String source : arr) {
            disConnect(source);
        }
        CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<>();
        // Takes the first 16 ids in list order; any further gateways in the request are not
        // connected here.
        for (int i = 0; i < MAX_TCP_CONNECT_NUM * 2 && i < gwList.size(); i++) {
            list.add(gwList.get(i));
        }
        // isPoll false keeps this request at the head of the queue, so the next request waits for
        // notifySend.
        addToGlobalList(list, false);
    }

    //动态监测添加
    private void dynamicAdd(CopyOnWriteArrayList<String> gwList) {
        List<String> arr = getNoRepeatList(gwList);
        for (String source : arr) {
            disConnect(source);
        }
        //正式链接
        addToGlobalList(gwList);
    }

    private void addToGlobalList(CopyOnWriteArrayList<String> gwList) {
        addToGlobalList(gwList, true);
    }

    /**
     * Each id is either reconnected, connected for the first time or given a higher priority. When
     * isPoll is true the finished head is then polled, and the next queued request starts straight
     * away by recursion through manageTCP.
     */
    private void addToGlobalList(CopyOnWriteArrayList<String> allGwList, boolean isPoll) {
        for (String id : allGwList) {
            if (contain(id)) {
                //已在连接列表中，本地在线则只提高优先级，否则重连
                DeviceBean devId = iTuyaDevicePlugin.getDevListCacheManager().getDev(id);
                if (devId != null && devId.getIsLocalOnline()) {
                    //丢弃，将优先级调整
                    addPriority(id);
                } else {
                    // A connected gateway that is not locally online goes through add again, which
                    // appends one more DeviceGrade with priority 0 and asks the hardware layer to
                    // add it again; a gateway missing from the cache is left alone.
                    if (devId != null) {
                        L.d(TAG, "connect devId:" + id + " " + "localOnline:" + devId.getIsLocalOnline());
                        add(id);
                    }
                }
            } else {
                //不存在，可以连接
                L.d(TAG, "connect devId :" + id);
                add(id);
            }
        }
        if (!queue.isEmpty()) {
            if (isPoll) {
                queue.poll();
                if (!queue.isEmpty()) {
                    manageTCP(queue.element());
                }
            }
        }
    }

    /**
     * Removing while iterating works because the CopyOnWriteArrayList iterator walks a snapshot;
     * the same holds for the other loops that remove entries.
     */
    private void filter(CopyOnWriteArrayList<String> origin) {
        //删除所有没有在发现设备列表里面的设备
        for (String id : origin) {
            if (!containInDiscover(id)) {
                origin.remove(id);
            }
        }
    }

    private void addPriority(String id) {
        for (DeviceGrade grade : devList) {
            if (grade.getDevId().equals(id)) {
                int nowRate = grade.getPriority() + 1;
                grade.setPriority(nowRate);
                L.d(TAG, "devId:" + id + " add Priority to" + nowRate);
            }
        }
    }

    /**
     * Returns the number of discovered gateways in the area that were queued.
     */
    public int connect(long groupId) {
        return connect(groupId, null);
    }

    public int connect(long groupId, IDevStatusListener listener) {
        CopyOnWriteArrayList<String> allSource = getAreaAllGwId(groupId);
        filter(allSource);
        L.d(TAG, "connect gwlist size:" + allSource.size());
        //区域下的所有节点必须加入到这所有队列中
        connect(allSource);
        // A listener is stored once and is told only about gateways that come online.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return allSource.size();
    }

    /**
     * Only the call that finds the queue empty starts processing; later calls wait until the head
     * is polled.
     */
    private void connect(CopyOnWriteArrayList<String> allSource) {
        if (queue.isEmpty()) {
            queue.add(allSource);
            manageTCP(queue.element());
        } else {
            queue.add(allSource);
        }
    }

    //适用于添加单设备
    public void connect(String devId) {
        // Ids that are already connected are ignored, so no queue entry is made for them.
        if (!contain(devId)) {
            CopyOnWriteArrayList<String> singleSource = new CopyOnWriteArrayList<>();
            singleSource.add(devId);
            if (queue.isEmpty()) {
                queue.add(singleSource);
                manageTCP(queue.element());
            } else {
                queue.add(singleSource);
            }
        }
    }

    //根据队列决定是否开始下一项计划
    public void notifySend(String devId) {
        if (queue.isEmpty()) return;
        CopyOnWriteArrayList<String> nowQueue = queue.element();
        if (!nowQueue.contains(devId)) {
            return;
        }
        if (devList.size() > MAX_TCP_CONNECT_NUM) {
            //移除当前设备
            disConnect(devId);
            nowQueue.remove(devId);
            for (String id : nowQueue) {
                if (contain(id)) continue;
                add(id);
                break;
            }
        } else {
            queue.poll();
            if (!queue.isEmpty()) {
                manageTCP(queue.element());
            }
        }
    }

    private void add(String devId) {
        L.d(TAG, "connect to devId:" + devId);
        //添加之后记得放入到链表中
        devList.add(new DeviceGrade(devId, 0));
        addDevice(devId);
    }

    private void addDevice(String devId) {
        ITuyaHardwarePlugin plugin = PluginManager.service(ITuyaHardwarePlugin.class);
        if (plugin != null) {
            ITuyaHardware hardwareInstance = plugin.getHardwareInstance();
            HgwBean gwBean = hardwareInstance.getDevId(devId);
            if (gwBean != null) {
                hardwareInstance.addHgw(gwBean);
            }
        }
    }

    public void disConnect(String devId) {
        //移除该设备
        removeDevice(devId);
        // Removes every entry with this id, including repeated entries made when addToGlobalList
        // reconnects.
        Iterator<DeviceGrade> it = devList.iterator();
        while (it.hasNext()) {
            DeviceGrade gradeBean = it.next();
            String id = gradeBean.getDevId();
            if (id.equals(devId)) {
                devList.remove(gradeBean);
            }
        }
    }

    private void removeDevice(String devId) {
        ITuyaHardwarePlugin plugin = PluginManager.service(ITuyaHardwarePlugin.class);
        if (plugin != null) {
            plugin.getHardwareInstance().deleteDev(devId);
        }
    }

    public void disConnect(long groupId) {

    }

    /**
     * The request queue is left as it is, but with discovery cleared, filter removes every id from
     * later requests until gateways are found again.
     */
    public void clearConnect() {
        for (DeviceGrade grade : devList) {
            disConnect(grade.getDevId());
        }
        discoverDevList.clear();
    }

    public void check(long groupId) {

    }

    public CopyOnWriteArrayList<String> getAreaAllGwId(long groupId) {
        CopyOnWriteArrayList<String> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        AreaBean areaBean = TuyaAreaCache.getInstance().get(groupId);
        if (areaBean == null) {
            return copyOnWriteArrayList;
        }
        List<GroupBean> groupBeanList = AreaUtil.traversalAreaGroup(areaBean);
        for (GroupBean bean : groupBeanList) {
            final int type = bean.getType();
            // Only groups of type 1 or 2 add their mesh id; ids are de-duplicated because several
            // groups can share one gateway.
            if (type == 2 || type == 1) {
                String gwId = bean.getMeshId();
                if (copyOnWriteArrayList.contains(gwId)) {
                    continue;
                }
                copyOnWriteArrayList.add(gwId);
            }
        }
        return copyOnWriteArrayList;
    }

    @Override
    public void onDeviceFind(String gwId, DeviceActiveEnum active) {
        // Each report from an active gateway replaces its entry, which refreshes the timestamp
        // that removeDuplicateDevice checks.
        if (active.getType() == DeviceActiveEnum.ACTIVED.getType()) {
            DeviceUDPPackage exitsUDP = getDeviceUDPPackage(gwId);
            if (exitsUDP != null) {
                discoverDevList.remove(exitsUDP);
            }
            discoverDevList.add(new DeviceUDPPackage(gwId, System.currentTimeMillis()));
            //尝试立即连接
            checkAndConnect(gwId);
        }
    }

    private void checkAndConnect(String devId) {
        if (contain(devId)) {
            return;
        }
        if (plugin != null) {
            HgwBean hgwBean = plugin.getHardwareInstance().getDevId(devId);
            // checkGw runs before the cap check, but its result is used only when devList is below
            // the cap.
            boolean result = iTuyaDevicePlugin.getDevListCacheManager().checkGw(hgwBean);
            // A discovered gateway connects on its own only while there is a free slot; otherwise
            // it waits for a queued request.
            if (devList.size() >= MAX_TCP_CONNECT_NUM) {
                L.d(TAG, "over max connect num");
                return;
            }
            if (!result) return;
            add(devId);
        }
    }

    private DeviceUDPPackage getDeviceUDPPackage(String gwId) {
        for (DeviceUDPPackage packageDevice : discoverDevList) {
            if (packageDevice.getDevId().equals(gwId)) {
                return packageDevice;
            }
        }
        return null;
    }

    private boolean containInDiscover(String devId) {
        for (DeviceUDPPackage packageDevice : discoverDevList) {
            if (packageDevice.getDevId().equals(devId)) {
                return true;
            }
        }
        return false;
    }

    private boolean contain(String checkId) {
        for (DeviceGrade gradeBean : devList) {
            String id = gradeBean.getDevId();
            if (id.equals(checkId)) {
                return true;
            }
        }
        return false;
    }

    public List<String> getConntectedDeviceIds() {
        List<String> devIds = new ArrayList<>();
        for (DeviceGrade grade : devList) {
            devIds.add(grade.getDevId());
        }
        return devIds;
    }

    //优化链接
    private void optimizeConnect(int num, CopyOnWriteArrayList<String> targetId) {
        //按优先级排序后断开不在目标列表中的连接
        Collections.sort(devList);
        int count = 0;
        for (DeviceGrade rateBean : devList) {
            if (targetId.contains(rateBean.getDevId())) {
                continue;
            }
            disConnect(rateBean.getDevId());
            count++;
            if (count == num) {
                break;
            }
        }
    }

    /**
     * Counts requested ids that are already connected, so manageTCP counts them once in its total.
     */
    private int getRepeatNum(CopyOnWriteArrayList<String> targetId) {
        if (devList.isEmpty()) return 0;
        if (targetId.isEmpty()) return 0;
        int result = 0;
        for (String id : targetId) {
            if (contain(id)) {
                result++;
            }
        }
        return result;
    }

    /**
     * Returns the connected ids that are not in the request. The result is empty when nothing is
     * connected.
     */
    private List<String> getNoRepeatList(CopyOnWriteArrayList<String> targetId) {
        List<String> result = new ArrayList<>();
        if (devList.isEmpty()) return result;
        if (targetId.isEmpty()) return result;
        for (DeviceGrade grade : devList) {
            if (!targetId.contains(grade.getDevId())) {
                result.add(grade.getDevId());
            }
        }
        return result;
    }

    /**
     * Integer division truncates: an entry 6.9 s old gives 6 and is kept, while one 7.5 s old
     * gives 7 and is removed.
     */
    private void removeDuplicateDevice() {
        long nowTimestamp = System.currentTimeMillis();
        for (DeviceUDPPackage packageDevice : discoverDevList) {
            long time = (nowTimestamp - packageDevice.getTimestamp()) / 1000;
            if (time > UDP_PACKAGE_RESPONSE_TIME) {
                discoverDevList.remove(packageDevice);
            }
        }
    }

    @Override
    public void onDeviceOnlineStatusUpdate(HgwBean hgwBean, boolean online) {
        L.d(TAG, "devId:" + hgwBean.gwId + " online:" + online);
        // The discovery entry is dropped only for a gateway that was connected, so a gateway that
        // was not connected stays eligible until it times out.
        if (!online) {
            if (contain(hgwBean.gwId)) {
                disConnect(hgwBean.gwId);
                discoverDevList.remove(getDeviceUDPPackage(hgwBean.gwId));
            }
        } else {
            // Listeners hear only online changes; offline changes are handled here without any
            // callback.
            if (listeners == null || listeners.size() == 0) return;
            for (IDevStatusListener checkListener : listeners) {
                checkListener.onStatusChanged(hgwBean.gwId, online);
            }
        }
    }

    public void onDestroy() {
        if (iTuyaDevicePlugin != null) {
            iTuyaDevicePlugin.getTuyaSmartDeviceInstance().unRegisterTuyaHardwareOnlineStatusListener(this);
            iTuyaDevicePlugin.getTuyaSmartDeviceInstance().unRegisterDiscoveredLanDeviceListener(this);
        }
        // disConnect removes the entries already, and clear also empties the list in case an add
        // ran during the loop.
        for (DeviceGrade grade : devList) {
            disConnect(grade.getDevId());
        }
        devList.clear();
        discoverDevList.clear();
        isCheck = false;
        timer.cancel();
        timerTask.cancel();
        instance = null;
        queue.clear();
    }


    @Override
    public void onEvent(NetWorkStatusEventModel model) {
        // Any change in network status drops all connections and discovery entries, so gateways
        // must be rediscovered before they can be connected again.
        clearConnect();
    }
}
