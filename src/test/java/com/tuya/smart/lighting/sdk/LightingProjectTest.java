/*
 * Tests the lighting kit's project calls against a fresh in-process cloud, after a login with a
 * home. The cloud is seeded with project type configs, which include space levels and input
 * limits. A project is created through the project manager, and the config list is fetched, which
 * the SDK then consults. The first test reads the project back and checks the office type's levels
 * and its name limit. The second checks that a type lacking input rules does not stop the area
 * levels of the type after it from being known.
 */
package com.tuya.smart.lighting.sdk;

import static com.tuya.smart.home.sdk.TuyaHomeSdkUserTest.await;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.CloudSupport;
import com.tuya.smart.home.sdk.SceneAndTimerTest;
import com.tuya.smart.home.sdk.TuyaHomeSdkDeviceTest.HomeResult;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.bean.LightingProjectConfigsBean;
import com.valrerix.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LightingProjectTest {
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
    public void projectCreatedThroughTheKitIsReadBackWithItsTypeConfig() {
        SceneAndTimerTest.loginWithHome();
        // Seeds cloud type 2: two levels, Floor then Room, and a project_name limit of 1 to 20.
        cloud.projectConfigs.add(JSON.parseObject("{\"projectType\":2,\"projectTypeName\":\"Office\","
                + "\"spaceAttributes\":[{\"id\":1,\"name\":\"Floor\"},{\"id\":2,\"name\":\"Room\"}],"
                + "\"validationConditions\":{\"project_name\":{\"min\":1,\"max\":20}}}"));
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();

        AtomicReference<Object> created = new AtomicReference<>();
        // Type 2 matches the seeded config. The result arrives as a HomeBean whose home id is the
        // project id.
        kit.getLightingProjectManager().createProject(2, "Head office", "Main street 1", "120.1", "30.2",
                "Europe/Berlin", new HomeResult(created));
        long projectId = ((HomeBean) await(created)).getHomeId();

        AtomicReference<Object> info = new AtomicReference<>();
        kit.newProjectInstance(projectId).getProjectInfo(new HomeResult(info));
        HomeBean project = (HomeBean) await(info);
        // The read-back project keeps its name and its type 2.
        assertEquals("Head office", project.getName());
        assertEquals(2, project.getProjectType());

        AtomicReference<Object> configs = new AtomicReference<>();
        kit.getLightingProjectManager().getProjectConfigList(new SceneAndTimerTest.Result<List<LightingProjectConfigsBean>>(configs));
        // after the app's own two types that the cloud offers
        LightingProjectConfigsBean office = ((List<LightingProjectConfigsBean>) await(configs)).get(2);
        assertEquals("Room", office.spaceAttributes.get(1).getName());
        // validationConditions is keyed by field name. project_name carries the seeded max of 20.
        assertEquals(Integer.valueOf(20), office.validationConditions.get("project_name").getMax());
    }

    @Test
    public void aProjectTypeWithoutInputRulesLeavesTheNextTypesAreaLevelsKnown() {
        SceneAndTimerTest.loginWithHome();
        // the cloud's office type has no input rules; the shop type after it has its own levels
        cloud.projectConfigs.add(JSON.parseObject("{\"projectType\":2,\"projectTypeName\":\"Office\","
                + "\"spaceAttributes\":[{\"id\":1,\"name\":\"Floor\"}]}"));
        // Type 3 comes after the rule-less type 2 and carries both levels and rules.
        cloud.projectConfigs.add(JSON.parseObject("{\"projectType\":3,\"projectTypeName\":\"Shop\","
                + "\"spaceAttributes\":[{\"id\":1,\"name\":\"Hall\"}],"
                + "\"validationConditions\":{\"project_name\":{\"min\":1,\"max\":20}}}"));
        TuyaLightingKitSDK kit = TuyaLightingKitSDK.getInstance();
        AtomicReference<Object> created = new AtomicReference<>();
        // The project is made with type 3, the type that comes after the rule-less one.
        kit.getLightingProjectManager().createProject(3, "Corner shop", "Main street 2", "120.1", "30.2",
                "Europe/Berlin", new HomeResult(created));
        long projectId = ((HomeBean) await(created)).getHomeId();
        AtomicReference<Object> configs = new AtomicReference<>();
        kit.getLightingProjectManager().getProjectConfigList(new SceneAndTimerTest.Result<List<LightingProjectConfigsBean>>(configs));
        // The config list is fetched before getAreaConfig is asked, in this same order.
        await(configs);

        // The first level for a type-3 project is Hall, the level seeded for the shop type.
        assertEquals("Hall", kit.getProjectConfig().getAreaConfig(projectId).get(0).getName());
    }
}
