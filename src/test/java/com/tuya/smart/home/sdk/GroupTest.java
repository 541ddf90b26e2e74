package com.tuya.smart.home.sdk;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;
import com.tuya.smart.android.user.bean.TuyaUserLoginWithPwdReqBean;
import com.tuya.smart.android.user.bean.TuyaUserRegisterReqBean;
import com.tuya.smart.android.user.bean.TuyaUserSimpleBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.callback.ITuyaUserLoginCallback;
import com.tuya.smart.android.user.callback.ITuyaUserResultCallback;
import com.tuya.smart.commonbiz.api.OnGroupStatusListener;
import com.tuya.smart.commonbiz.manager.OperateAndStatusGroupManager;
import com.tuya.smart.group.usecase.model.wifi.GroupStandardWifiDeviceListModel;
import com.tuya.smart.group.usecase.model.zigbee.ZigbeeControllerGroupModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer();
        cloud.start(0);
        System.setProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY, cloud.apiUrl());
        TuyaSdk.init((Application) RuntimeEnvironment.getApplication(), "key", "secret", "1.0", "1.0", null);
    }

    @After
    public void tearDown() {
        System.clearProperty(TuyaSmartNetWork.CLOUD_URL_PROPERTY);
        cloud.stop();
    }

    @Test
    public void wifiGroupCreatedSwitchesItsLights() {
        long homeId = loginWithHome();
        JSONObject hall1 = light("hall1", homeId, "p1");
        JSONObject hall2 = light("hall2", homeId, "p1");
        light("fan", homeId, "p2");
        GroupStandardWifiDeviceListModel model = new GroupStandardWifiDeviceListModel(RuntimeEnvironment.getApplication(), null);

        AtomicReference<Object> offered = new AtomicReference<>();
        model.queryWifiGroupDeviceList(homeId, "p1", -1L, new Answer<List<GroupDeviceBean>>(offered));
        List<?> devices = (List<?>) await(offered);
        assertEquals(2, devices.size());
        assertFalse(((GroupDeviceBean) devices.get(0)).isChecked());

        AtomicReference<Object> created = new AtomicReference<>();
        model.createWifiGroup(homeId, "Hall", "p1", Arrays.asList("hall1", "hall2"), new Answer<Long>(created));
        long groupId = (Long) await(created);

        AtomicReference<Object> heard = new AtomicReference<>();
        OperateAndStatusGroupManager manager = new OperateAndStatusGroupManager(
                TuyaHomeSdk.getDataInstance().getGroupBean(groupId), new OnGroupStatusListener() {
            @Override
            public void onDpUpdate(long id, String dpStr) {
                heard.set(dpStr);
            }

            @Override
            public void onGroupInfoUpdate(long id) {
            }
        });
        AtomicReference<Object> sent = new AtomicReference<>();
        manager.publishDps("{\"1\":true}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sent.set(code);
            }

            @Override
            public void onSuccess() {
                sent.set(Boolean.TRUE);
            }
        });
        assertEquals(Boolean.TRUE, await(sent));
        assertTrue(((String) await(heard)).contains("\"1\":true"));
        assertEquals(true, hall1.getJSONObject("dps").get("1"));
        assertEquals(true, hall2.getJSONObject("dps").get("1"));
        assertEquals(true, TuyaHomeSdk.getDataInstance().getGroupBean(groupId).getDps().get("1"));
        manager.onDestroy();
    }

    @Test
    public void gatewayZigbeeGroupTakesItsSubDevicesOnly() {
        long homeId = loginWithHome();
        light("gw", homeId, "gateway");
        light("sub1", homeId, "p1").put("parentId", "gw");
        light("lonely", homeId, "p1");
        AtomicReference<Object> answer = new AtomicReference<>();
        ZigbeeControllerGroupModel model = new ZigbeeControllerGroupModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(Looper.getMainLooper(), msg -> {
                    answer.set(msg.what == ZigbeeControllerGroupModel.WHAT_ADD_ZIGBEE_DEVICE_GROUP_SUCCESS ? ((Result) msg.obj).getObj() : msg.what);
                    return true;
                }));
        model.addGateWayZigbeeGroup("gw", "8001", Arrays.asList("sub1", "lonely"));
        ZigbeeGroupCreateResultBean result = (ZigbeeGroupCreateResultBean) await(answer);
        assertEquals(Arrays.asList("sub1"), result.getSuccess());
        assertEquals(Arrays.asList("lonely"), result.getFailure());
    }

    private JSONObject light(String devId, long homeId, String productId) {
        JSONObject device = new JSONObject();
        device.put("devId", devId);
        device.put("name", devId);
        device.put("homeId", homeId);
        device.put("productId", productId);
        JSONObject dps = new JSONObject();
        dps.put("1", false);
        device.put("dps", dps);
        cloud.devices.put(devId, device);
        return device;
    }

    private long loginWithHome() {
        TuyaUserRegisterReqBean register = new TuyaUserRegisterReqBean();
        register.setCountryCode("1");
        register.setUsername("group@example.com");
        register.setPassword("Secret123");
        AtomicReference<Object> done = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().register(register, new ITuyaUserResultCallback<TuyaUserSimpleBean>() {
            @Override
            public void onSuccess(TuyaUserSimpleBean result) {
                done.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                done.set(errorCode);
            }
        });
        await(done);
        TuyaUserLoginWithPwdReqBean login = new TuyaUserLoginWithPwdReqBean();
        login.setCountryCode("1");
        login.setUsername("group@example.com");
        login.setPassword("Secret123");
        AtomicReference<Object> loggedIn = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().loginWithPassword(login, new ITuyaUserLoginCallback<User>() {
            @Override
            public void onPreLogin(List<TuyaMerchantBean> merchantList) {
            }

            @Override
            public void onSuccess(User result) {
                loggedIn.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                loggedIn.set(errorCode);
            }
        });
        assertTrue(await(loggedIn) instanceof User);
        AtomicReference<Object> home = new AtomicReference<>();
        TuyaHomeSdk.getHomeManagerInstance().createHome("Office", "30.1", "", "120.2", 1, new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home.set(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                home.set(errorCode);
            }
        });
        return ((HomeBean) await(home)).getHomeId();
    }

    private static class Answer<T> implements ITuyaResultCallback<T> {
        private final AtomicReference<Object> ref;

        Answer(AtomicReference<Object> ref) {
            this.ref = ref;
        }

        @Override
        public void onSuccess(T result) {
            ref.set(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            ref.set(errorCode);
        }
    }
}
