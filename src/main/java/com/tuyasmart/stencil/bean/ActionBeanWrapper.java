package com.tuyasmart.stencil.bean;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A dp of a scene action or condition as the editors show it: its id and name, kind (bool, enum,
 * value, ...), the values it offers (rangeKeys) with their labels (rangeValues), the chosen value
 * (chooseKey) and, for numbers, the value schema.
 */
public class ActionBeanWrapper implements Serializable {
    private long id;
    private String name;
    private int dpId;
    private String type;
    private List<Object> rangeKeys = new ArrayList<>();
    private List rangeValues = new ArrayList<>();
    private Object chooseKey;
    private ValueSchemaBean valueSchemaBean;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Object> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(List<Object> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public List getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(List rangeValues) {
        this.rangeValues = rangeValues;
    }

    public Object getChooseKey() {
        return chooseKey;
    }

    public void setChooseKey(Object chooseKey) {
        this.chooseKey = chooseKey;
    }

    public ValueSchemaBean getValueSceheamData() {
        return valueSchemaBean;
    }

    public void setValueSchemaBean(ValueSchemaBean valueSchemaBean) {
        this.valueSchemaBean = valueSchemaBean;
    }

    /** The chosen value as shown: its label for bool and enum dps, the value itself otherwise; "" when none is chosen. */
    public String getChooseRangeValue() {
        int index = rangeKeys == null ? -1 : rangeKeys.indexOf(chooseKey);
        if (index < 0 && rangeKeys != null && chooseKey != null) {
            for (int i = 0; i < rangeKeys.size(); i++) {
                if (String.valueOf(rangeKeys.get(i)).equals(String.valueOf(chooseKey))) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0 && rangeValues != null && index < rangeValues.size()) {
            return String.valueOf(rangeValues.get(index));
        }
        return chooseKey == null ? "" : String.valueOf(chooseKey);
    }

    /** The unit of a number dp ("" when it has none). */
    public String getValueUnit() {
        return valueSchemaBean == null || valueSchemaBean.getUnit() == null ? "" : valueSchemaBean.getUnit();
    }
}
