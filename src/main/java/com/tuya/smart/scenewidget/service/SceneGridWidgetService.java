/*
 * Feeds the widget grid from SceneDataManager. onDataSetChanged takes a snapshot of the data, and
 * getViewAt builds each cell from that snapshot: name, a status text chosen from the item's run
 * state, and a fill-in intent holding the scene id as JSON. The grid shows no other data.
 */
package com.tuya.smart.scenewidget.service;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.scenewidget.R;
import com.tuya.smart.scenewidget.SceneDataManager;
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;
import com.tuya.smart.scenewidget.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget grid's items: one cell a scene, with its run state; a tap fills in the scene to run.
 */
public class SceneGridWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new GridFactory(getApplicationContext());
    }

    static class GridFactory implements RemoteViewsFactory {
        private final Context context;
        private List<WidgetItemBean> items = new ArrayList<>();

        GridFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // Copies the manager's list, so count and cells stay consistent until the next refresh
            // even if the source list changes.
            items = new ArrayList<>(SceneDataManager.getInstance().getData());
        }

        @Override
        public void onDestroy() {
            items.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            WidgetItemBean item = items.get(position);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_scene_grid_item);
            views.setTextViewText(R.id.tv_scene_name, item.getName());
            // NORMAL and any status not matched below both show the normal text; EXECUTING,
            // EXECUTED and EXECUTE_FAIL each have their own string.
            int status = R.string.widget_scene_status_normal;
            if (item.status == SceneWidgetPresenter.ExecuteStatus.EXECUTING) {
                status = R.string.widget_scene_status_executing;
            } else if (item.status == SceneWidgetPresenter.ExecuteStatus.EXECUTED) {
                status = R.string.widget_scene_status_executed;
            } else if (item.status == SceneWidgetPresenter.ExecuteStatus.EXECUTE_FAIL) {
                status = R.string.widget_scene_status_fail;
            }
            views.setTextViewText(R.id.tv_scene_status, context.getString(status));
            Intent fillIn = new Intent();
            // The JSON goes under the same extra key that SceneControlWidgetProvider reads on a
            // grid click, so the tapped cell's scene id reaches the executor.
            fillIn.putExtra(Constant.WIDGET_OPERATE_CLICK_DATA, JSONObject.toJSONString(new ShortcutCommandBean(item.getId())));
            views.setOnClickFillInIntent(R.id.ll_scene_item, fillIn);
            return views;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the widget host use its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions and hasStableIds is false, so the host cannot track a cell across
            // a reorder.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
