/*
 * Fills a plain list with the names of the current home's devices that can take the requested kind
 * of sub-device. A tap starts pairing the target category through the tapped device and then
 * closes the page. mGateways and names are filled together in the same order, so a row's position
 * picks the same device from mGateways. If no target category is set, a tap only closes the page.
 */
package com.tuya.smart.activator.ui.kit.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tuya.smart.activator.device.list.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the gateway of the current home that a sub-device (extra_device_config_type: Zigbee or
 * 433) pairs through, then starts pairing the target category through it.
 */
public class DeviceGatewayChooseActivity extends BaseActivity {
    public static final String EXTRA_DEVICE_CONFIG_TYPE = "extra_device_config_type";

    /**
     * The matched devices in row order: index i is the device whose name is shown at row i.
     */
    private final List<DeviceBean> mGateways = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the mode falls back to Zigbee sub-device. Only SUB433 checks
        // hasConfigSubpieces; every other value is treated like Zigbee.
        int configType = getIntent().getIntExtra(EXTRA_DEVICE_CONFIG_TYPE, ConfigModeEnum.ZIGSUB.getType());
        List<String> names = new ArrayList<>();
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeDeviceList(ActivatorContext.INSTANCE.getHomeId())) {
            boolean fits = configType == ConfigModeEnum.SUB433.getType() ? device.hasConfigSubpieces() : device.hasConfigZigbee();
            if (fits) {
                mGateways.add(device);
                names.add(device.getName());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // position indexes mGateways directly, which works because rows were added in the same
        // loop; with no matching devices the list has no rows to tap.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (ActivatorContext.INSTANCE.getTargetActivatorCategory() != null) {
                ActivatorUiBody.INSTANCE.launch(this, ActivatorContext.INSTANCE.getTargetActivatorCategory(),
                        mGateways.get(position).getDevId(), false, -1);
            }
            // Runs whether or not pairing was launched, so the page always closes after a tap.
            finish();
        });
        setContentView(list);
    }
}
