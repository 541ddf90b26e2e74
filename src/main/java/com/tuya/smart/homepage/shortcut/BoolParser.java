/*
 * Turns a boolean data point into a two-choice shortcut. The bean's list of (boolean, name) pairs
 * supplies the labels and the selected position. A chosen option becomes a dp command by sending
 * the opposite of that option's boolean.
 */
package com.tuya.smart.homepage.shortcut;

import android.util.Pair;

import com.tuya.smart.commonbiz.bean.IBoolDpParseBean;

import java.util.HashMap;
import java.util.Map;

public class BoolParser extends BaseShortcutDataParser<IBoolDpParseBean> {


    public BoolParser(String uiBeanId, IBoolDpParseBean data) {
        super(uiBeanId, data);
    }

    @Override
    public String getTitle() {
        if (mData != null) {
            return mData.getName();
        }
        return "";
    }


    /**
     * Scans the pairs for the first whose boolean equals the current dp value. Example: pairs
     * [(true,"On"),(false,"Off")] with current value false give 1. Returns -1 when there is no
     * data or no match.
     */
    public int getIndex() {
        int size;
        if (mData != null && mData.getBoolDps() != null) {
            size = mData.getBoolDps().size();
            for (int i = 0; i < size; i++) {
                if (mData.getBoolDps().get(i).first
                        .equals(mData.getCurDpValue())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only the first two pairs are copied, keyed by their boolean, so a repeated boolean among
     * them overwrites the earlier name.
     */
    public Map getBooleanAndNames(){
        Map map = new HashMap();
        if(mData != null && mData.getBoolDps() != null){
            int size = mData.getBoolDps().size();
            for (int i = 0; i < size; i++) {
                if(i <= 1) {
                    map.put(mData.getBoolDps().get(i).first, mData.getBoolDps().get(i).second);
                }
            }
        }
        return map;
    }

    public String[] getNames() {
        // Always length 2; with fewer than two pairs the unused slots stay null.
        String[] names = new String[2];
        int size;
        if (mData != null && mData.getBoolDps() != null) {
            size = mData.getBoolDps().size();
            for (int i = 0; i < size; i++) {
                if (i <= 1){
                    names[i] = mData.getBoolDps().get(i).second;
                }
            }
        }
        return names;
    }

    /**
     * Sends the opposite of the boolean at that index, so tapping an option toggles it; a bad index
     * throws.
     */
    public String getDps(int index) {
        if (mData != null && mData.getBoolDps() != null) {
            boolean isChecked = !mData.getBoolDps().get(index).first;
            return mData.getDps(isChecked);
        }
        return "";
    }

    public boolean getValue() {
        IBoolDpParseBean data = getData();
        // A current value that is not a Boolean, null included, reads as false; getData() itself
        // is dereferenced without a null check.
        if (data.getCurDpValue() instanceof Boolean) {
            return (boolean) data.getCurDpValue();
        }
        return false;
    }

    /**
     * Picks the first pair whose boolean equals isChecked, falling back to index 0 when none
     * matches, then delegates to getDps(int). That method sends the opposite of the pair's
     * boolean. Example: pairs [(true,..),(false,..)] and isChecked true give index 0, so the
     * command carries false. Unlike getDps(int), this method needs mData and its list to be
     * non-null.
     */
    public String getDps(boolean isChecked) {
        int index = 0;
        int size = mData.getBoolDps().size();
        for (int i = 0; i < size; i++) {
            if(mData.getBoolDps().get(i).first.equals(isChecked)){
                index = i;
                break;
            }
        }
        return getDps(index);
    }
}
