/*
 * Keeps the list of placed widget ids and turns each widget broadcast into an operate intent for
 * SceneControlExecutor or a redraw through SceneWidgetHelper. onUpdate draws either the logged-in
 * layout followed by an update request, or the logged-out layout. onReceive maps start-app,
 * grid-click and event actions to operations, and UI-update broadcasts to a tip or full redraw of
 * every stored widget.
 */
package com.tuya.smart.scenewidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scenewidget.SceneControlExecutor;
import com.tuya.smart.scenewidget.SceneWidgetHelper;
import com.tuya.smart.scenewidget.utils.Constant;

/**
 * The scene widget: keeps the placed widgets' ids, hands taps and updates to the
 * SceneControlExecutor and redraws the widgets when it reports new data.
 */
public class SceneControlWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The ids are stored before the login check, so later redraws reach these widgets
        // whichever branch runs.
        SceneWidgetHelper.saveWidgetIdList(appWidgetIds);
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            SceneWidgetHelper.initRequestAppWidget(context, SceneWidgetHelper.convertCollections(appWidgetIds));
            operate(context, Constant.WIDGET_OPERATE_UPDATE, null);
        } else {
            SceneWidgetHelper.initNoneLoginAppWidget(context, SceneWidgetHelper.convertCollections(appWidgetIds));
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        SceneWidgetHelper.deleteIds(appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so AppWidgetProvider still dispatches the standard update and
        // delete broadcasts to onUpdate and onDeleted.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(action, Constant.WIDGET_ACTION_START_APP)) {
            operate(context, Constant.WIDGET_OPERATE_START_APP, null);
        } else if (TextUtils.equals(action, Constant.WIDGET_ACTION_GRID_CLICK)) {
            // The grid cell's fill-in intent carries the scene to run under this extra, which is
            // passed on as the click data.
            operate(context, Constant.WIDGET_OPERATE_CLICK, intent.getStringExtra(Constant.WIDGET_OPERATE_CLICK_DATA));
        } else if (TextUtils.equals(action, Constant.WIDGET_ACTION_UI_UPDATE)) {
            String what = intent.getStringExtra(Constant.WIDGET_UI_UPDATE_KEY);
            // Only the tip value redraws the text tip; any other value, null included, redraws the
            // whole widget.
            if (TextUtils.equals(what, Constant.WIDGET_UI_UPDATE_TIP)) {
                SceneWidgetHelper.updateTextTip(context, SceneWidgetHelper.getWidgetIdList());
            } else {
                SceneWidgetHelper.updateAllAppWidget(context, SceneWidgetHelper.getWidgetIdList());
            }
        } else if (TextUtils.equals(action, Constant.WIDGET_UI_UPDATE_EVENT)) {
            operate(context, Constant.WIDGET_OPERATE_EVENT, null);
        }
    }

    /**
     * Every operation goes through a fresh executor built on the application context. The click
     * data extra is added only when present, so non-click operations carry just the operate key.
     */
    private static void operate(Context context, String operate, String data) {
        Intent intent = new Intent();
        intent.putExtra(Constant.WIDGET_OPERATE_KEY, operate);
        if (data != null) {
            intent.putExtra(Constant.WIDGET_OPERATE_CLICK_DATA, data);
        }
        SceneControlExecutor.newInstance(context.getApplicationContext()).onStartIntent(intent);
    }

}
