/*
 * Renders the scene home-screen widget and keeps a cached record of its widget ids. Each render
 * builds a fresh RemoteViews from one layout and shows either a tip text or a grid whose items
 * come from SceneGridWidgetService, then pushes the result through AppWidgetManager.
 * SceneDataManager's grid-layout flag is set to match on every path except the data-only refresh.
 * Grid item clicks are broadcast to SceneControlWidgetProvider with WIDGET_ACTION_GRID_CLICK, and
 * panel clicks with WIDGET_ACTION_START_APP. The ids are cached in global preferences as one
 * "S"-separated string, and updateAllAppWidget compares that cache with the system's ids to choose
 * between a full rebuild and a data-only refresh.
 */
package com.tuya.smart.scenewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuya.smart.scenewidget.service.SceneGridWidgetService;
import com.tuya.smart.scenewidget.utils.Constant;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 定制版景物app widget 封装了存储和对外可调用的接口。
 */

public class SceneWidgetHelper {

    private static final String TAG = "SceneWidgetHelper";
    /**
     * Preferences key for the cached ids, stored as decimal ids joined by "S", for example
     * "12S15S20".
     */
    private static final String PREFERENCES_WIDGET_IDS = "preferences_scene_widget_ids";

    private SceneWidgetHelper(){};

    /**
     * 初始化widget的显示
     * @param context 上下文
     * @param idList widget的id
     */
    public static void initRequestAppWidget(Context context, List<Integer> idList) {
        // With no widget ids there is nothing to update, so no views are built and
        // SceneDataManager's flag is left unchanged.
        if (idList == null || idList.size() == 0){
            return;
        }

        RemoteViews remoteViews = new RemoteViews
                (context.getPackageName(), R.layout.widget_scene_control_widget);
        L.i(TAG, "initRequestAppWidget: " + idList);

        //点击整各个widget都是启动app的操作
        setClickStartApp(context, remoteViews);

        // No scenes: the grid is hidden, the no-scene text is shown, and the flag is cleared so
        // that SceneDataManager reports the tip layout.
        if(SceneDataManager.getInstance().getData().isEmpty()){
            SceneDataManager.getInstance().setIsGridLayout(false);
            remoteViews.setViewVisibility(R.id.gridview, View.GONE);
            remoteViews.setViewVisibility(R.id.tv_tip, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_tip, context.getString(R.string.widget_scene_no_scene));

            //更新RemoteViews 刷新appWidget
            AppWidgetManager.getInstance(context).updateAppWidget(convertCollections(idList), remoteViews);
        }else {

            SceneDataManager.getInstance().setIsGridLayout(true);
            remoteViews.setViewVisibility(R.id.gridview, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_tip, View.INVISIBLE);

            //绑定remoteView中的gridview
            Intent adapterIntent = new Intent(context, SceneGridWidgetService.class);
            remoteViews.setRemoteAdapter(R.id.gridview, adapterIntent);

            Intent gridIntent = new Intent();
            gridIntent.setAction(Constant.WIDGET_ACTION_GRID_CLICK);
            gridIntent.setClass(context, SceneControlWidgetProvider.class);

            PendingIntent gridPendingIntent = PendingIntent.getBroadcast(context,
                    0, gridIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setPendingIntentTemplate(R.id.gridview, gridPendingIntent);

            // The same id array is used first to tell the grid's adapter to reload its data and
            // then to apply the new views to every widget.
            int[] ints = convertCollections(idList);
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(ints, R.id.gridview);
            AppWidgetManager.getInstance(context).updateAppWidget(ints, remoteViews);
        }
    }

    /**
     * 更新带有文本的文本提示
     * @param context 上下文
     * @param idList widget的id
     */
    public static void updateTextTip(Context context, List<Integer> idList){
        L.d(TAG, "updateTextTip() called with: context = [" + context + "], idList = [" + idList + "]");
        if (idList == null || idList.size() == 0){
            return;
        }
        SceneDataManager.getInstance().setIsGridLayout(false);
        RemoteViews remoteViews = new RemoteViews
                (context.getPackageName(), R.layout.widget_scene_control_widget);
        remoteViews.setViewVisibility(R.id.gridview, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_tip, View.VISIBLE);
        // Unlike the no-scene and logged-out tips, this text is not a fixed string resource but
        // whatever SceneDataManager holds at call time.
        remoteViews.setTextViewText(R.id.tv_tip, SceneDataManager.getInstance().getWidgetTip());

        setClickStartApp(context, remoteViews);
        AppWidgetManager.getInstance(context).updateAppWidget(convertCollections(idList), remoteViews);
    }

    /**
     * 更新全部的AppWidget
     * @param context 上下文
     * @param appWidgetList appWidget的id
     */
    public static void updateAllAppWidget(Context context, List<Integer> appWidgetList){
        L.d(TAG, "updateAllAppWidget() called with: context = [" + context + "], appWidgetList = [" + appWidgetList + "]");
        if (appWidgetList == null || appWidgetList.size() == 0){
            return;
        }

        RemoteViews remoteViews = new RemoteViews
                (context.getPackageName(), R.layout.widget_scene_control_widget);

        //没有场景数据，则显示为空场景的文本提示
        if(SceneDataManager.getInstance().getData().isEmpty()){

            // Empty scene data gives the same no-scene tip as initRequestAppWidget; the start-app
            // click is set again because the views are built anew on each call.
            SceneDataManager.getInstance().setIsGridLayout(false);
            remoteViews.setViewVisibility(R.id.gridview, View.GONE);
            remoteViews.setViewVisibility(R.id.tv_tip, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_tip, context.getString(R.string.widget_scene_no_scene));

            setClickStartApp(context, remoteViews);
            AppWidgetManager.getInstance(context)
                    .updateAppWidget(convertCollections(appWidgetList), remoteViews);
        }else if (!needRefreshLayout(context)){
            //如果有数据，并且与之前的加载的页面没变，则只需要刷新数据
            L.i(TAG, "updateAllAppWidget: notify data");
            // Same ids and an unchanged layout: the existing views stay in place and only the
            // grid's adapter is told to reload, so setRemoteAdapter and the click templates are
            // not sent again.
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(convertCollections(appWidgetList), R.id.gridview);
        }else {
            //如果有数据，并且与之前的加载的页面不同，则需要重新初始化页面。
            L.i(TAG, "updateAllAppWidget: init grid view");
            // Ids changed or SceneDataManager reports a layout change: the full grid setup from
            // initRequestAppWidget is repeated.
            SceneDataManager.getInstance().setIsGridLayout(true);
            remoteViews.setViewVisibility(R.id.gridview, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.tv_tip, View.INVISIBLE);

            Intent adapterIntent = new Intent(context, SceneGridWidgetService.class);
            remoteViews.setRemoteAdapter(R.id.gridview, adapterIntent);
            setClickStartApp(context, remoteViews);

            Intent gridIntent = new Intent();
            gridIntent.setAction(Constant.WIDGET_ACTION_GRID_CLICK);
            gridIntent.setClass(context, SceneControlWidgetProvider.class);

            PendingIntent gridPendingIntent = PendingIntent.getBroadcast(context,
                    0, gridIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setPendingIntentTemplate(R.id.gridview, gridPendingIntent);

            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(convertCollections(appWidgetList), R.id.gridview);
            AppWidgetManager.getInstance(context).updateAppWidget(convertCollections(appWidgetList), remoteViews);
        }
    }

    /**
     * 检查系统中的widget id与缓存是否一致，不一致则重新存储
     */
    public static int[] tryRecoveryAppWidgetIds(Context context) {
        // Reads the ids the system currently holds for SceneControlWidgetProvider, rewrites the
        // cache when it differs, and returns the system ids either way.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName comp = new ComponentName(context, SceneControlWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comp);
        List<Integer> cachedList = getWidgetIdList();

        // Only the overlapping prefix is compared, so indexing cannot run past the shorter list; a
        // size difference is caught separately below. Example: system [4, 9, 11] and cache [4, 9]
        // give count 2 and deltaSum 0, but the sizes differ, so the cache is rewritten.
        int count = appWidgetIds.length < cachedList.size() ?
                appWidgetIds.length : cachedList.size();

        int deltaSum = 0;
        for (int i = 0; i < count; i++) {
            deltaSum += appWidgetIds[i] - cachedList.get(i);
        }

        if (deltaSum != 0 || cachedList.size() != appWidgetIds.length) {
            // The cache is cleared first because saveWidgetIdList merges into the existing cache;
            // without this, stale ids would survive next to the system's ids.
            removeAllWidgetIds();
            saveWidgetIdList(appWidgetIds);
        }
        return appWidgetIds;
    }

    /**
     * 判断是否需要刷新布局
     * widget的id与缓存不一致，或者布局已改变时，需要刷新
     */
    private static boolean needRefreshLayout(Context context) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName comp = new ComponentName(context, SceneControlWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comp);

        List<Integer> cachedList = getWidgetIdList();

        // Different counts mean widgets were added or removed; returning here also keeps the loop
        // below within range of both lists.
        if (appWidgetIds.length != cachedList.size()){
            return true;
        }

        int deltaSum = 0;
        for (int i = 0; i < cachedList.size(); i++) {
            deltaSum += appWidgetIds[i] - cachedList.get(i);
        }

        // Example: system [4, 9] against cache [4, 9] gives deltaSum 0, so the result then depends
        // only on SceneDataManager.isLayoutChanged().
        return deltaSum != 0 || SceneDataManager.getInstance().isLayoutChanged();
    }


    /**
     * 初始化未登录状态的widget
     */
    public static void initNoneLoginAppWidget(Context context, List<Integer> idList) {
        displayAppWidgetTipUI(context, idList, context.getString(R.string.widget_scene_unlogin));
    }

    /**
     * 显示AppWidget的提示小部件，
     * 一般用于未登录and没有场景数据的登录状态
     * @param context 上下文
     * @param idList widget的id
     * @param tip 需要显示的文本
     */
    private static void displayAppWidgetTipUI(Context context, List<Integer> idList, String tip) {
        if (idList == null || idList.size() == 0){
            return;
        }
        // Shared tip rendering: clears the grid flag, hides the grid, shows the given text and
        // keeps the panel click that starts the app.
        SceneDataManager.getInstance().setIsGridLayout(false);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_scene_control_widget);
        remoteViews.setViewVisibility(R.id.gridview, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_tip, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_tip, tip);

        setClickStartApp(context, remoteViews);
        AppWidgetManager.getInstance(context)
                .updateAppWidget(convertCollections(idList), remoteViews);
    }

    /**
     * 设置点击事件，点击后发送启动app的广播
     * @param context app context
     * @param remoteViews 待加事件的View
     */
    private static void setClickStartApp(Context context, RemoteViews remoteViews){
        Intent intent = new Intent();
        intent.setAction(Constant.WIDGET_ACTION_START_APP);
        intent.setClass(context, SceneControlWidgetProvider.class);
        // Request code 0 is also used for the grid template, but the two intents carry different
        // actions, so the system keeps them as separate PendingIntents; FLAG_UPDATE_CURRENT
        // updates an existing one instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // In the tip layouts this is the only click target set, so tapping the panel sends the
        // start-app broadcast.
        remoteViews.setOnClickPendingIntent(R.id.ll_switch_panel_content, pendingIntent);
    }

    /**
     * 保存用户创建的小部件的id
     */
    public static void saveWidgetIdList(int[] ids){
        if (ids == null)
            return;
        // New ids are merged with the cached ones through a set, so saving an id twice keeps one
        // copy. Example: cache [3, 7] and ids [7, 9] give {3, 7, 9}, written as "3S7S9" in the
        // set's iteration order.
        HashSet<Integer> hashSet = new HashSet<>(getWidgetIdList());
        hashSet.addAll(convertCollections(ids));

        StringBuilder builder = new StringBuilder();
        for (Integer i: hashSet){
            builder.append(i);
            builder.append("S");
        }
        // Drops the trailing separator left by the loop; an empty set leaves the builder empty,
        // and an empty string is stored.
        if (builder.length() != 0){
            builder.delete(builder.lastIndexOf("S"), builder.length());
        }

        PreferencesGlobalUtil.set(PREFERENCES_WIDGET_IDS, builder.toString());
    }

    /**
     * 删除指定id的widget
     * @param ids 指定的id， widget销毁的id
     */
    public static void deleteIds(int[] ids) {
        if (ids == null)
            return;
        // Removes the given ids from the cache, ignoring ids it does not hold. Example: cache
        // "3S7S9" and ids [7] give "3S9"; removing every id stores an empty string.
        HashSet<Integer> hashSet = new HashSet<>(getWidgetIdList());
        hashSet.removeAll(convertCollections(ids));

        StringBuilder builder = new StringBuilder();
        for (Integer i: hashSet){
            builder.append(i);
            builder.append("S");
        }
        if (builder.length() != 0){
            builder.delete(builder.lastIndexOf("S"), builder.length());
        }

        PreferencesGlobalUtil.set(PREFERENCES_WIDGET_IDS, builder.toString());
    }

    public static void removeAllWidgetIds(){
        // Deletes the key entirely, so getWidgetIdList then returns an empty list.
        PreferencesGlobalUtil.remove(PREFERENCES_WIDGET_IDS);
    }

    public static List<Integer> getWidgetIdList(){
        // Rebuilds the id list from the "S"-separated preference; a missing or empty value gives
        // an empty list.
        List<Integer> list = new ArrayList<>();
        String idList = PreferencesGlobalUtil.getString(PREFERENCES_WIDGET_IDS);

        if (!TextUtils.isEmpty(idList)){
            String[] strings = idList.split("S");
            for (String s: strings){
                // Empty pieces and pieces that are not valid integers are skipped, so one bad
                // entry does not drop the rest.
                try {
                    if (!TextUtils.isEmpty(s)){
                        list.add(Integer.valueOf(s));
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public static List<Integer> convertCollections(int[] ids) {
        // Returns a new list, which is empty for null or empty input.
        if (ids == null || ids.length == 0){
            return new ArrayList<>();
        }
        List<Integer> list = new ArrayList<>(ids.length);
        for (int i = 0; i < ids.length; i++){
            list.add(ids[i]);
        }
        return list;
    }

    public static int[] convertCollections(List<Integer> list){
        if (list == null || list.size() == 0){
            return new int[0];
        }
        int[] ids = new int[list.size()];
        for (int i = 0; i < list.size(); i++){
            // A null element becomes id 0 instead of throwing during unboxing.
            ids[i] = list.get(i) == null ? 0 : list.get(i);
        }
        return ids;
    }
}
