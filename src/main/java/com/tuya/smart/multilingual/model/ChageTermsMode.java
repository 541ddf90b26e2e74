/*
 * Reads the debug string resources held by the language debug service and posts them to its
 * handler with the success code, as a map from language key to that language's term map.
 */
package com.tuya.smart.multilingual.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;
import com.tuya.smart.multilingual.utils.Constant;

import java.util.HashMap;
import java.util.Map;

public class ChageTermsMode extends BaseModel implements IChageTermsMode {

    public ChageTermsMode(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadUpdateResource() {
        AbsLanguageDebugService languageDebugService= MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
        // Starts as an empty map, so when no debug service is registered the result is still a
        // success, just with no languages, rather than an error.
        Map<String,Map<String,String>> stringMap = new HashMap<>();
        if (languageDebugService!=null) {
            stringMap = languageDebugService.getStringResources();
        }
        resultSuccess(Constant.MSG_GET_STRING_RESOURCE_SUCCESS,
                stringMap);
    }

    @Override
    public void onDestroy() {

    }
}
