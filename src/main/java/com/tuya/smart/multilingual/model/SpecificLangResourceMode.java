/*
 * Reads the debug string resources from the language debug service and posts them to its handler
 * under code 6003, keyed by language and then by term; an absent service gives an empty map.
 */
package com.tuya.smart.multilingual.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;

import java.util.HashMap;
import java.util.Map;

public class SpecificLangResourceMode extends BaseModel implements ISpecificResourceMode {


    private Context context;

    public SpecificLangResourceMode(Context context,SafeHandler handler){
        super(context,handler);
    }

    @Override
    public void loadUpdateResource() {
        AbsLanguageDebugService languageDebugService=MicroContext.findServiceByInterface(AbsLanguageDebugService.class.getName());
        Map<String,Map<String, String>> stringMap = new HashMap<>();
        if (languageDebugService!=null)
            stringMap = languageDebugService.getStringResources();
        // The literal 6003 must match the case handled in
        // SpecificLangResourcePresenter.handleMessage, or the reply is ignored.
        resultSuccess(
                6003,
                stringMap
        );
    }

    @Override
    public void onDestroy() {

    }
}
