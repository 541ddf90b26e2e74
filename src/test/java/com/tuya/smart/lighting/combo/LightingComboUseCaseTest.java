/*
 * Checks that LightingComboUseCase.getComboStatus follows the cloud's plan table, which is keyed
 * by the user's uid. With no entry it reports NONE. Once an entry with comboStatus 4 is stored,
 * the same use-case instance reports EXPIRED. The status helper turns the success and error
 * callbacks into a plain return value.
 */
package com.tuya.smart.lighting.combo;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.combo.bean.ComboStatus;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LightingComboUseCaseTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSupport.startCloud();
    }

    @After
    public void tearDown() {
        CloudSupport.stopCloud(cloud);
    }

    @Test
    public void anAccountHasNoPlanUntilOneIsSet() {
        SceneAndTimerTest.login();
        LightingComboUseCase combo = new LightingComboUseCase();
        assertEquals(ComboStatus.NONE, status(combo));
        cloud.combos.put(TuyaHomeSdk.getUserInstance().getUser().getUid(),
                JSON.parseObject("{\"name\":\"Pro\",\"version\":\"v2\",\"comboStatus\":4}"));
        assertEquals(ComboStatus.EXPIRED, status(combo));
    }

    /**
     * Both callbacks write into one reference. On failure that reference holds the error code, so
     * the cast to ComboStatus throws and the test fails.
     */
    private static ComboStatus status(LightingComboUseCase combo) {
        AtomicReference<Object> result = new AtomicReference<>();
        combo.getComboStatus((status, info) -> {
            result.set(status);
            return Unit.INSTANCE;
        }, (code, message) -> {
            result.set(code);
            return Unit.INSTANCE;
        });
        return (ComboStatus) await(result);
    }
}
