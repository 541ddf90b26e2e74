/*
 * Maps the three MultilingualRouter targets to their activities and starts the matching one,
 * passing the route's bundle on as extras; an unknown target starts nothing.
 */
package com.tuya.smart.multilingual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.multilingual.activity.ChageTermsActivity;
import com.tuya.smart.multilingual.activity.LanguageDebugActivity;
import com.tuya.smart.multilingual.activity.SpecificLangResourceActivity;

/**
 * Routes of MultilingualRouter: "multilingual_debug" (the developer's language screen, from the
 * settings), "lang_update_resource" (the downloaded debug strings by language) and
 * "specific_lang_resource" (those of one language).
 */
public class MultilingualApp extends ModuleApp {

    /**
     * requestCode is not used: the screen is started with startActivity, so no result comes back.
     */
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> screen;
        if (MultilingualRouter.ACTIVITY_MULTI_LANG_DEBUG.equals(target)) {
            screen = LanguageDebugActivity.class;
        } else if (MultilingualRouter.ACTIVITY_LANG_UPDATE_RESROUCE.equals(target)) {
            screen = ChageTermsActivity.class;
        } else if (MultilingualRouter.ACTIVITY_SPECIFIC_LANG_RESOURCE.equals(target)) {
            screen = SpecificLangResourceActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an Activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
