/*
 * Prepares a batch SIG mesh activation and splits the devices into groups for provisioning. It
 * connects to one device through the connect module, sets up the local mesh manager with the
 * default keys, and asks the server for one node id per device. It then broadcasts a search on the
 * default network and turns each device's reply into a provision item. Items go to the subclass's
 * startGroupActivator in groups of up to ten. The order of calls is startBatchActivator,
 * onConnectAndNotificationSuccess, initNodeIdFromServer, then search rounds; the subclass calls
 * onGroupActivatorFinish to start the next round until no device is left.
 */
package com.tuya.sdk.sigmesh.fast;

import com.tuya.sdk.ble.utils.ByteParser;
import com.tuya.sdk.ble.utils.ByteUtil;
import com.tuya.sdk.bluemesh.interior.TuyaCloudBlueMeshDevice;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.TuyaFastSearchForAction;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.provisioner.fast.FastDefaultNodeIdModelState;
import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.transport.TransportLayerCallback;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.utils.MeshUtil;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply startGroupActivator and onReceiveMessage, and must call onGroupActivatorFinish
 * when a group is done so the remaining devices get another search round.
 */
public abstract class SigMeshBatchActivatorPrepare extends SigMeshBatchActivatorBase implements FastSigMeshConnectModule.ComponentNotification, FastSigMeshConnectModule.ComponentCallback {

    /**
     * Static, so shared by every instance; these are passed as the network and app keys when the
     * local manager is initialised, and the app key is also sent with the search command.
     */
    protected static String DEFAULT_NET_X = "";
    protected static String DEFAULT_APP_Y = "";

    private final static String TAG = "SigMeshBatchActivatorPrepare";

    /**
     * Upper limit on items collected before a group starts early; with 25 devices, a group starts
     * as soon as 10 devices other than the connected one have answered.
     */
    private final static int BATCH_CONFIG_COUNT = 10;

    protected final ITuyaBlueMesh mTuyaBlueMesh;
    protected MeshTransport mDefaultMeshTransport;
    protected String mConnectedAddress;
    /**
     * Size of the list given to startBatchActivator; exactly this many node ids are requested and
     * required back from the server.
     */
    private int total_size = 0;
    protected SigMeshBean sigMeshBean;
    private SigMeshFastParseModel parseModel;
    private final static int SEARCH_DEFAULT_NODE_ID_TIMEOUT = 5000;
    /**
     * Devices still waiting for a default node id reply, keyed by the MAC without colons in upper
     * case; entries are removed as replies arrive, so an empty map means every device has
     * answered.
     */
    private ConcurrentHashMap<String, SigMeshSearchDeviceBean> deviceBeansMap = new ConcurrentHashMap<>();
    private FastSigMeshConnectModule connectModule;
    /**
     * Items for the current group; cleared at the start of each search round.
     */
    private List<ProvisionItem> provisionItemList = new ArrayList<>();
    /**
     * Set once a group is full or complete; later replies in the round then only push back the
     * start delay instead of being added.
     */
    private boolean readyForGroupPair = false;
    /**
     * Set when either runnable launches the group; every reply after that is ignored until the
     * next round resets both flags.
     */
    private boolean startForGroupPair  = false;
    /**
     * Reply from the device we are connected to, held back so it is added to a group only when no
     * other device is left or when the timeout finds nothing else.
     */
    private ProvisionItem connectProvisionItem = null;


    public SigMeshBatchActivatorPrepare(SigMeshBean bean, List<SigMeshSearchDeviceBean> meshDevices) {
        super(meshDevices);
        this.sigMeshBean = bean;
        parseModel = new SigMeshFastParseModel();
        this.mTuyaBlueMesh = new TuyaCloudBlueMeshDevice(bean.getMeshId());
    }

    @Override
    void startBatchActivator(List<SigMeshSearchDeviceBean> deviceBeans) {
        // Nothing to activate, so finish at once without connecting.
        if (deviceBeans == null || deviceBeans.size() == 0) {
            onActivatorFinish();
            return;
        }
        this.total_size = deviceBeans.size();
        deviceBeansMap.clear();
        for (SigMeshSearchDeviceBean deviceBean : deviceBeans) {
            // Example: "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF", the same form as the
            // upper-cased MAC read from replies; duplicate MACs collapse to one entry while
            // total_size still counts both.
            String mac = deviceBean.getMacAdress().replace(":", "").toUpperCase();
            deviceBeansMap.put(mac, deviceBean);
        }
        // This object is passed as both the notification listener and the callback listener.
        connectModule = new FastSigMeshConnectModule(this, this);
        connectModule.startConnectModule(deviceBeans);
    }

    @Override
    void stopBatchActivator() {
        // The null check and reset make repeated stop calls harmless.
        if (connectModule != null) {
            connectModule.onDestroy();
            connectModule = null;
        }
    }

    abstract void startGroupActivator(List<ProvisionItem> fastSearchForModelList);

    /**
     *
     * onConnectAndNotificationSuccess： 连接并使能 Notifications成功
     * 连接并使能成功以后 设置 mac地址
     * 初始化 SigMeshLocalManager
     * 调用 initNodeIdFromServer() 获取nodeid
     */
    @Override
    public void onConnectAndNotificationSuccess(SearchDeviceBean searchDeviceBean) {
        L.i(TAG, "----prepare3----onConnectAndNotificationSuccess: onSuccess = "+searchDeviceBean.getMacAdress());
        // Kept as the target of the search command and to recognise the connected device's own
        // reply.
        mConnectedAddress = searchDeviceBean.getMacAdress();
        SigMeshBean sigMeshBean = new SigMeshBean();
        sigMeshBean.setAppkey(DEFAULT_APP_Y);
        sigMeshBean.setNetWorkkey(DEFAULT_NET_X);
        TuyaSigMeshBean tuyaSigMeshBean = MeshUtil.toTuyaSigMeshBean(sigMeshBean, searchDeviceBean, null);
        // The transport callback supplies no device key and drops segment acknowledgements; only
        // the default app and network keys are used.
        SigMeshLocalManager.getInstance().initSigMeshFastLocalManager(tuyaSigMeshBean.getProvisionedMeshNode(), sigMeshBean.getAppkey(), sigMeshBean.getNetWorkkey(),new byte[]{}, new TransportLayerCallback() {
            @Override
            public byte[] getDeviceKeyByNodeId(byte[] nodeId) {
                return null;
            }

            @Override
            public void sendSegmentAcknowledgementMessage(ControlMessage controlMessage) {

            }
        });
        // Taken only after init, because parsing notifications and sending the search both go
        // through this transport.
        mDefaultMeshTransport = SigMeshLocalManager.getInstance().getMeshTransport();
        initNodeIdFromServer();

    }

    @Override
    public void onModuleFail(String code, String error) {
        // A failed connect module fails every device still in the map.
        onAllGroupDeviceBeanFail(code,error);
    }

    @Override
    public void onUnSecretNotify(byte[] value) {
        parseNotifications(value);
    }

    /**
     *  1. 从IOT平台获取 nodeId
     *  2. 调用 searchDefaultNodeIdForConfig()
     *
     */
    private void initNodeIdFromServer() {
        FastSigMeshNodeModule nodeFactory = new FastSigMeshNodeModule();
        nodeFactory.getNodeIdFromServer(sigMeshBean.getMeshId(), total_size, new ITuyaDataCallback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> integers) {
                // Results that arrive after cancellation are discarded.
                if(isActivatorCancel()){
                    return;
                }
                // A short list fails the whole batch instead of leaving some devices without an
                // id.
                if (integers.size() != total_size) {
                    onAllGroupDeviceBeanFail("error", "nodeId is not enough");
                    return;
                }
                int index = 0;
                // Ids are handed out in the map's iteration order, which need not match the input
                // list, so each device gets the id at its position in that order.
                for (SigMeshSearchDeviceBean deviceBean : deviceBeansMap.values()) {
                    deviceBean.setMeshAddress(integers.get(index));
                    L.i(TAG, "----prepare----getNodeIdFromServer " +
                            "mac["+deviceBean.getMacAdress()+"]" +
                            " nodeId:" + ByteHelper.bytesToHexString(ByteHelper.intToByte2(integers.get(index))));
                    index++;
                }
                searchDefaultNodeIdForConfig();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(isActivatorCancel()){
                    return;
                }
                onAllGroupDeviceBeanFail(errorCode, errorMessage);
            }
        });
    }


    /**
     * onAllGroupDeviceBeanFail： 连接模块失败/ 获取 NodeId失败/ 搜索 NodeId超时
     * 剩余设备全部回调失败
     */
    private void onAllGroupDeviceBeanFail(String errorCode, String errorMsg) {
        L.e(TAG, "onAllGroupDeviceBeanFail() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
        // Only devices still in the map are reported; those already moved into provision items are
        // not failed here.
        for (SigMeshSearchDeviceBean deviceBean : deviceBeansMap.values()) {
            onPerFail(deviceBean.getMacAdress(), errorCode, errorMsg);
        }
        if (connectModule != null) {
            connectModule.onDestroy();
            connectModule = null;
        }
        onActivatorFinish();
    }


    /**
     *
     * 注册添加设备
     * 1. 延时 1000毫秒
     * 2. 发送搜索命令
     * 3. 超时时间 5*1000ms
     */
    private void searchDefaultNodeIdForConfig() {
        // Each round waits 1 s, resets the flags and the list, sends the broadcast search and arms
        // the 5 s timeout.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                readyForGroupPair = false;
                startForGroupPair = false;
                provisionItemList.clear();
                searchForDeviceFromDefaultNet();
                mHandler.postDelayed(searchForDefaultNodeIdTimeout, SEARCH_DEFAULT_NODE_ID_TIMEOUT);
            }
        }, 1000);
    }


    private void searchForDeviceFromDefaultNet() {
        // 0xFFFF is the SIG mesh all-nodes address, so every device on the default network is
        // asked to answer.
        TuyaFastSearchForAction searchForAction = new TuyaFastSearchForAction(new byte[]{(byte) 0xFF, (byte) 0xFF}, new byte[]{});
        // The result is only logged; missing replies are handled by the timeout runnable, not by
        // retrying here.
        searchForAction.executeSend(mConnectedAddress, DEFAULT_APP_Y, mDefaultMeshTransport, SigMeshLocalManager.getInstance().getProvisionerAddress(), new byte[]{(byte) 0xFF, (byte) 0xFF}, new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {
                L.i(TAG, "searchForDeviceFromNet onSuccess: deviceBean mac= ");
            }

            @Override
            public void onFailure(String code, String error) {
                L.d(TAG, "searchForDeviceFromNet code = " + code + ", error = " + error);
            }
        });
    }

    /**
     *  解析收到的通知，只处理类型为 0 的 PDU
     */
    private void parseNotifications(byte[] value) {
        // Notifications whose first byte is not 0 are dropped unparsed.
        if (value[0] != 0) {
            return;
        }
        try {
            // A null result means a segmented message is still being reassembled; control messages
            // are dropped, and decryption failures are logged and dropped.
            Message message = mDefaultMeshTransport.parsePdu(value);
            if (message != null) {
                if (message instanceof ControlMessage) {
                    return;
                }
                MeshMessage meshMessage = parseModel.parseAccessMessage((AccessMessage) message);
                if (meshMessage != null) {
                    dealWithReceiveMessage(meshMessage);
                } else {
                    L.d(TAG, "parseNotifications parse access message is fail");
                }
            } else {
                L.v(TAG, "parseNotifications Message reassembly may not be completed yet!");
            }
        } catch (ExtendedInvalidCipherTextException e) {
            L.e(TAG,"Decryption failed in " + e.getTag() + " : " + e.getMessage());
        }
    }


    private void dealWithReceiveMessage(MeshMessage meshMessage) {
        L.i(TAG, "ReceiveMessage: "
                + "meshMessage src = 0x" + ByteHelper.bytesToHexString(meshMessage.getSrc()) + ","
                + "dst = 0x" + ByteHelper.bytesToHexString(meshMessage.getDst()) + "，"
                + " meshMessage = " + meshMessage);
        if (meshMessage instanceof FastDefaultNodeIdModelState) {
            // The two-byte source address is read as the device's default node id, and the MAC is
            // upper-cased to match the map keys.
            assembleDefaultNoIdFromPair(((FastDefaultNodeIdModelState) meshMessage).getMac().toUpperCase(), ByteHelper.byte2ToInt(meshMessage.getSrc()));
        } else {
            // Every other access message is passed to the subclass.
            onReceiveMessage(meshMessage);
        }
    }

    /**
     * 收到设备的默认 nodeId 后加入待配网列表，
     * 满一批或全部收到后延时启动分组配网
     */
    private synchronized void assembleDefaultNoIdFromPair(String mac, int nodeId) {
        L.d(TAG, "assembleDefaultNoIdFromPair() called with: mac = [" + mac + "], nodeId = [" + ByteParser.bytesToString(ByteUtil.intToByte2(nodeId)) + "] "+
                ",readyForGroupPair= "+readyForGroupPair+",startForGroupPair = "+startForGroupPair);
        if(startForGroupPair){
            return;
        }
        if (!readyForGroupPair) {
            // Each reply accepted while collecting restarts the 5 s timeout, so it fires 5 s after
            // the last reply.
            mHandler.removeCallbacks(searchForDefaultNodeIdTimeout);
            mHandler.postDelayed(searchForDefaultNodeIdTimeout, SEARCH_DEFAULT_NODE_ID_TIMEOUT);
            // Removing the entry means a second reply from the same MAC finds nothing and is only
            // logged.
            SigMeshSearchDeviceBean deviceBean = deviceBeansMap.remove(mac);
            if (deviceBean != null) {
                ProvisionItem item = new ProvisionItem();
                item.defaultNodeId = nodeId;
                item.searchDeviceBean = deviceBean;
                // The connected address is compared without colons and ignoring case.
                if(mConnectedAddress.replace(":","").equalsIgnoreCase(mac)){
                    L.w(TAG, "assembleDefaultNoIdFromPair: found ");
                    connectProvisionItem = item;
                }else {
                    provisionItemList.add(item);
                }
                // Once the last device has answered, the connected device's item is appended at
                // the end of the group.
                if(deviceBeansMap.values().size() == 0 && connectProvisionItem != null){
                    provisionItemList.add(connectProvisionItem);
                    connectProvisionItem = null;
                }
                // Example: with 12 devices, the 10th reply from a device other than the connected
                // one sets ready and schedules the start in 1 s. Replies during that second are
                // not added and stay in the map for the next round.
                if (provisionItemList.size() >= BATCH_CONFIG_COUNT || deviceBeansMap.values().size() == 0) {
                    readyForGroupPair = true;
                    mHandler.removeCallbacks(startTimeRunnable);
                    mHandler.postDelayed(startTimeRunnable, 1000);
                }
            } else {
                L.w(TAG, "Not found goal device mac = [" + mac + "], nodeId = [" + nodeId + "]");
            }
        } else {
            // A late reply postpones the start by another second, so the group only starts after
            // replies stop.
            if(provisionItemList.size()>0){
                L.d(TAG, "assembleDefaultNoIdFromPair: refresh time delay ");
                mHandler.removeCallbacks(startTimeRunnable);
                mHandler.postDelayed(startTimeRunnable, 1000);
            }
        }
    }

    private Runnable searchForDefaultNodeIdTimeout = new Runnable() {
        @Override
        public void run() {
            // Set first so replies after the timeout are ignored; with no items and no connected
            // reply, all remaining devices fail.
            startForGroupPair = true;
            if (provisionItemList.size() > 0) {
                startGroupActivator(provisionItemList);
            }else if(connectProvisionItem!= null){
                // If only the connected device answered, it is provisioned alone.
                provisionItemList.add(connectProvisionItem);
                connectProvisionItem = null;
                startGroupActivator(provisionItemList);
            } else {
                onAllGroupDeviceBeanFail("error", "search NodeId timeout :No NodeId found");
            }
        }
    };

    private Runnable startTimeRunnable = new Runnable() {
        @Override
        public void run() {
             startForGroupPair = true;// 防止 在出第二次后 nodeId传过来
            // Cancelling the timeout too keeps the same group from being started a second time.
            mHandler.removeCallbacks(startTimeRunnable);
            mHandler.removeCallbacks(searchForDefaultNodeIdTimeout);
            if (provisionItemList.size() > 0) {
                startGroupActivator(provisionItemList);
            }
        }
    };

    /**
     * Handles every parsed message other than a default node id reply.
     */
    abstract void onReceiveMessage(MeshMessage meshMessage);

    protected void onGroupActivatorFinish() {
        L.d(TAG,"onGroupActivatorFinish: ");
        // Devices left in the map get a new search round; once none are left, the connect module
        // is torn down and the activation finishes.
        if (deviceBeansMap.values().size() != 0) {
            updateEventStartTime();
            searchDefaultNodeIdForConfig();
        } else {
            if (connectModule != null) {
                connectModule.onDestroy();
                connectModule = null;
            }
            onActivatorFinish();
        }
    }
}
