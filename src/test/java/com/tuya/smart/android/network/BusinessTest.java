/*
 * Checks the asynchronous request client against a local cloud server started for each test. Each
 * request reports once, to onSuccess or onFailure, and the Recorder keeps that one call. Its await
 * method pumps the main looper until the call arrives, so callbacks posted there can run. The
 * tests cover error answers, an invalid session, parsing lists, maps and single fields, and
 * cancellation.
 */
package com.tuya.smart.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudSupport;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // Starts a local cloud server for this test; tearDown stops it again.
        cloud = CloudSupport.startCloud();
        // echoes the posted items back, to check the client's parsing
        cloud.register("test.echo", call -> call.postData.get("items"));
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    /** Records one callback: [success?, response, result]. */
    static class Recorder<T> implements Business.ResultListener<T> {
        /**
         * Holds [success, response, result, apiName] at indexes 0 to 3. The reference is atomic
         * because the callback may come from another thread than the one awaiting, and a later
         * callback would overwrite an earlier one.
         */
        final AtomicReference<Object[]> got = new AtomicReference<>();

        @Override
        public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
            got.set(new Object[]{false, bizResponse, bizResult, apiName});
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
            got.set(new Object[]{true, bizResponse, bizResult, apiName});
        }

        /**
         * Polls for up to 10 seconds of wall time. Each pass idles the main looper so callbacks
         * posted there run, then sleeps 10 ms to let the network thread progress. It returns null
         * if nothing arrived in time.
         */
        Object[] await() {
            long end = System.currentTimeMillis() + 10000;
            while (got.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return got.get();
        }
    }

    @Test
    public void errorAnswerGoesToOnFailureWithCodeAndMessage() {
        Recorder<Boolean> listener = new Recorder<>();
        // The API name is not registered on the server, so the answer is an API_NOT_FOUND error
        // whose message names the API.
        new Business().asyncRequestBoolean(new ApiParams("tuya.m.no.such.api", "1.0"), listener);
        Object[] got = listener.await();
        assertEquals(false, got[0]);
        BusinessResponse response = (BusinessResponse) got[1];
        assertEquals("API_NOT_FOUND", response.getErrorCode());
        assertTrue(response.getErrorMsg().contains("tuya.m.no.such.api"));
        assertEquals("tuya.m.no.such.api", got[3]);
    }

    @Test
    public void sessionErrorTellsTheNeedLoginListener() {
        final AtomicReference<String> type = new AtomicReference<>();
        TuyaSmartNetWork.setSessionId("stale");
        TuyaSmartNetWork.setNeedLoginListener(bean -> type.set(bean.getType()));
        Recorder<JSONObject> listener = new Recorder<>();
        new Business().asyncRequest(new ApiParams("tuya.m.user.info.get", "1.0"), listener);
        assertEquals(false, listener.await()[0]);
        assertEquals("USER_SESSION_INVALID", type.get());
        assertNull(TuyaSmartNetWork.getSessionId());
        // The listener is static state, so it is reset to keep it from firing in later tests.
        TuyaSmartNetWork.setNeedLoginListener(null);
    }

    @Test
    public void parsesListsMapsAndFields() {
        JSONArray items = new JSONArray();
        for (String name : new String[]{"a", "b"}) {
            JSONObject item = new JSONObject();
            item.put("uid", "id-" + name);
            item.put("tempUnit", 2);
            items.add(item);
        }
        ApiParams list = new ApiParams("test.echo", "1.0");
        // The echo API returns the posted array as the result, so asyncArrayList parses each
        // element into a User, keeping the posting order.
        list.putPostData("items", items);
        Recorder<ArrayList<User>> listListener = new Recorder<>();
        new Business().asyncArrayList(list, User.class, listListener);
        @SuppressWarnings("unchecked")
        ArrayList<User> users = (ArrayList<User>) listListener.await()[2];
        assertEquals(2, users.size());
        assertEquals("id-b", users.get(1).getUid());
        assertEquals(2, users.get(1).getTempUnit());

        JSONObject map = new JSONObject();
        // The same echo turns a JSON object into the result, and asyncHashMap parses each value by
        // its key, so "x" maps to the first item.
        map.put("x", items.get(0));
        ApiParams mapParams = new ApiParams("test.echo", "1.0");
        mapParams.putPostData("items", map);
        Recorder<Map<String, User>> mapListener = new Recorder<>();
        new Business().asyncHashMap(mapParams, User.class, mapListener);
        @SuppressWarnings("unchecked")
        Map<String, User> byKey = (Map<String, User>) mapListener.await()[2];
        assertEquals("id-a", byKey.get("x").getUid());

        Recorder<String> fieldListener = new Recorder<>();
        // Asking for a field that the result lacks still counts as success and yields a null
        // result.
        new Business().asyncRequest(mapParams, String.class, "missing", fieldListener);
        Object[] got = fieldListener.await();
        assertEquals(true, got[0]);
        assertNull(got[2]);
    }

    @Test
    public void cancelAllDropsTheAnswer() throws Exception {
        Recorder<Boolean> listener = new Recorder<>();
        Business business = new Business();
        business.asyncRequestBoolean(new ApiParams("tuya.m.no.such.api", "1.0"), listener);
        // Cancelling right after sending, then waiting 300 ms and idling the looper, checks that
        // no callback is delivered at all.
        business.cancelAll();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(listener.got.get() != null);
    }
}
