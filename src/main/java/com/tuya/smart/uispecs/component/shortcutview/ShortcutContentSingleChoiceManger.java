/*
 * Single-choice page of the shortcut panel that can be set from outside. setData finds the enum
 * data point's current value in its range list and marks that row checked in the list adapter.
 */
package com.tuya.smart.uispecs.component.shortcutview;

import android.content.Context;

import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;
import com.tuya.smart.uispecs.component.dialog.ContentSingleChoiceManger;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;

import java.util.List;

public class ShortcutContentSingleChoiceManger extends ContentSingleChoiceManger implements IShortcutUpdator{


    public ShortcutContentSingleChoiceManger(Context context, ContentTypeSingleChooseBean typeBean, IDialogListener listener) {
        super(context, typeBean, listener);
    }

    @Override
    public void setData(Object data, IDpParseBean dpBean) {
        if(data != null && dpBean != null && dpBean instanceof IEnumDpParseBean){
            IEnumDpParseBean enumBean = (IEnumDpParseBean)dpBean;
            List valueList = enumBean.getRangList();
            if(valueList != null) {
                // The data argument is only checked for null; the row comes from dpBean's current
                // value. A value missing from the list gives index -1, which is passed to the
                // adapter unchanged.
                int index = valueList.indexOf(enumBean.getCurDpValue());
                adapter.setCheckItem(index);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
