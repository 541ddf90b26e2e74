/*
 * Each update call discards and rebuilds all parsed state, so one instance can be reused as dps
 * change; the constructor just runs update. Callers read the switch's presence, status and toggle
 * JSON, plus the display list. That list is the internal list itself, so it is emptied again on
 * the next update.
 */
package com.tuya.smart.commonbiz.bean;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.utils.SchemaMapper;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data points of a device or group read against its product schema. The switch is the bool
 * point "switch_led" or else the first bool point whose code starts with "switch"; the card shows
 * the read-only points that have an icon, with their current values by their scale and unit.
 */
public class ClientParseBean implements IClientParseBean {

    /**
     * Values returned by getSwitchStatus.
     */
    public static final int SWITCH_NONE = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;

    private static final String SWITCH_LED = "switch_led";

    private SwitchDpParseBean mSwitchDp;
    private int mSwitchStatus = SWITCH_NONE;
    private final List<DpDisplayBean> mDpDisplayBeanList = new ArrayList<>();

    public ClientParseBean(ProductBean productBean, Map<String, Object> dps, Map<String, String> dpName) {
        update(productBean, dps, dpName);
    }

    @Override
    public void update(ProductBean productBean, Map<String, Object> dps, Map<String, String> dpName) {
        // Reset first, so a missing product or schema leaves no switch and an empty list instead
        // of stale values.
        mSwitchDp = null;
        mSwitchStatus = SWITCH_NONE;
        mDpDisplayBeanList.clear();
        Map<String, SchemaBean> schemaMap = productBean == null ? null : productBean.getSchemaMap();
        if (schemaMap == null) {
            return;
        }
        SchemaBean switchSchema = null;
        for (SchemaBean schema : schemaMap.values()) {
            String code = schema.getCode();
            if (code == null) {
                continue;
            }
            // The first bool point whose code starts with "switch" is picked, but "switch_led"
            // replaces any earlier pick. Order switch_1, switch_led gives switch_led; order
            // switch_led, switch_2 keeps switch_led. Apart from that, the result follows the
            // schema map's iteration order.
            if ("bool".equals(schema.getSchemaType()) && code.startsWith("switch")
                    && (switchSchema == null || SWITCH_LED.equals(code))) {
                switchSchema = schema;
            }
            Object value = dps == null ? null : dps.get(schema.getId());
            // A read-only point with an icon but no reported value is skipped.
            if ("ro".equals(schema.getMode()) && schema.getIconname() != null && value != null) {
                DpDisplayBean displayBean = new DpDisplayBean();
                displayBean.setIconFont(schema.getIconname());
                ValueSchemaBean property = SchemaMapper.toValueSchema(schema.getProperty());
                // With scale above zero the value must be a Number. Example: value 235, scale 1
                // gives 235 / 10 = 23.5, formatted with "%.1f" as "23.5"; adding unit "°C" gives
                // "23.5°C". With scale 0 the raw value is shown.
                String status = property.getScale() > 0 ? String.format("%." + property.getScale() + "f",
                        ((Number) value).doubleValue() / Math.pow(10, property.getScale())) : String.valueOf(value);
                displayBean.setDisplayStatus(property.getUnit() == null ? status : status + property.getUnit());
                mDpDisplayBeanList.add(displayBean);
            }
        }
        if (switchSchema != null) {
            Object value = dps == null ? null : dps.get(switchSchema.getId());
            // Only Boolean.TRUE counts as on; a missing or non-boolean value reads as off.
            boolean on = Boolean.TRUE.equals(value);
            String name = dpName == null ? null : dpName.get(switchSchema.getId());
            // A custom name from dpName takes precedence over the schema's name.
            mSwitchDp = new SwitchDpParseBean(switchSchema.getId(), name != null ? name : switchSchema.getName(), on);
            mSwitchStatus = on ? SWITCH_ON : SWITCH_OFF;
        }
    }

    @Override
    public boolean hasSwitch() {
        return mSwitchDp != null;
    }

    /** SWITCH_NONE without a switch point, else SWITCH_ON or SWITCH_OFF. */
    @Override
    public int getSwitchStatus() {
        return mSwitchStatus;
    }

    @Override
    public IDpParseBean getSwitchDpParseBean() {
        return mSwitchDp;
    }

    @Override
    public List<DpDisplayBean> getDpDisplayBeanList() {
        return mDpDisplayBeanList;
    }

    /**
     * The switch point: its plain dps toggle it from its current value.
     */
    private static class SwitchDpParseBean implements IDpParseBean {
        private final String mDpId;
        private final String mName;
        private final boolean mOn;

        SwitchDpParseBean(String dpId, String name, boolean on) {
            mDpId = dpId;
            mName = name;
            mOn = on;
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public String getDps() {
            // Builds the opposite of the value seen at parse time. If on was true, this gives
            // {"<dpId>":false}. It stays that way until update runs again.
            return getDps(!mOn);
        }

        @Override
        public String getDps(Object value) {
            JSONObject dps = new JSONObject();
            dps.put(mDpId, value);
            return dps.toJSONString();
        }
    }
}
