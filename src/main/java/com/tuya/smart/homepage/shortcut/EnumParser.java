/*
 * Turns an enum data point into a list shortcut. The bean's range list holds the raw values and
 * its display-name list holds the labels. A picked index is mapped back to its raw value and
 * turned into a dp command by the bean.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;

import java.util.ArrayList;

public class EnumParser extends BaseShortcutDataParser<IEnumDpParseBean> {

    public EnumParser(String uiBeanId, IEnumDpParseBean data) {
        super(uiBeanId, data);
    }

    @Override
    public String getTitle() {
        if (mData != null) {
            return mData.getName();
        }
        return "";
    }

    public int getIndex() {
        // Position of the current value in the range list via equals, or -1 when the value is not
        // in the list.
        return mData.getRangList().indexOf(mData.getCurDpValue());
    }

    public String[] getNames() {
        // Copies the display names into an array in list order.
        return mData.getDisplayNameList().toArray(new String[mData.getDisplayNameList().size()]);
    }


    public String getDps(int index) {
        if (mData == null) {
            return "";
        }

        ArrayList<Object> list = mData.getRangList();
        // Only an index at or past the end yields an empty string; a negative index still reaches
        // list.get.
        if (list != null && index < list.size()) {
            Object val = list.get(index);
            if (val == null) {
                return "";
            } else {
                return mData.getDps(val);
            }
        }
        return "";
    }

}
