/*
 * Shows the run progress of one scene, passed in as JSON and parsed into a SmartSceneBean, as a
 * RecyclerView of its actions. SceneExecutePresenter owns the tracking and pushes the scene name,
 * the task list and the panel heights in through the view methods. The activity only draws these
 * and forwards onDestroy. Each row's status text is chosen from the task's flags in a fixed order.
 */
package com.tuya.smart.scene.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.presenter.SceneExecutePresenter;
import com.tuya.smart.scene.main.view.ISceneExecuteView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress of a scene that was just run: its name and, for each action, whether it has
 * reported back, is delayed, offline or timed out (SceneExecutePresenter tracks them).
 */
public class MatrixSceneExecuteActivity extends BaseActivity implements ISceneExecuteView {

    private SceneExecutePresenter mPresenter;
    private TextView mSceneName;
    private View mContent;
    private RecyclerView mTaskList;
    /**
     * Built together with the activity so the list can be bound before any data arrives; it starts
     * empty.
     */
    private final TaskAdapter mAdapter = new TaskAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_execute);
        mSceneName = findViewById(R.id.tv_scene_name);
        mContent = findViewById(R.id.ll_execute_content);
        mTaskList = findViewById(R.id.rv_execute_task);
        mTaskList.setLayoutManager(new LinearLayoutManager(this));
        mTaskList.setAdapter(mAdapter);
        findViewById(R.id.tv_execute_close).setOnClickListener(v -> finish());
        // The scene arrives as a JSON string in "extra_execute_scene" and is parsed with fastjson
        // before the presenter receives it.
        SmartSceneBean sceneBean = JSONObject.parseObject(
                getIntent().getStringExtra("extra_execute_scene"), SmartSceneBean.class);
        mPresenter = new SceneExecutePresenter(this, this, sceneBean);
        mPresenter.updateView();
    }

    @Override
    public void resetContentLayoutHeight(int maxHeight, int height) {
        ViewGroup.LayoutParams content = mContent.getLayoutParams();
        // The outer panel takes maxHeight and the list takes height, both exactly as the presenter
        // gives them.
        content.height = maxHeight;
        mContent.setLayoutParams(content);
        ViewGroup.LayoutParams list = mTaskList.getLayoutParams();
        list.height = height;
        mTaskList.setLayoutParams(list);
    }

    @Override
    public void updateSceneName(String sceneName) {
        mSceneName.setText(sceneName);
    }

    @Override
    public void updateSceneTaskList(List<SceneTaskWrapper> list) {
        // The list is copied, so the presenter's later edits appear only when it calls this again;
        // the whole list is redrawn each time.
        mAdapter.tasks = new ArrayList<>(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Static, so it keeps no link to the activity; its only data is the task list.
     */
    private static class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
        List<SceneTaskWrapper> tasks = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scene_item_execute_task, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            SceneTaskWrapper task = tasks.get(position);
            holder.name.setText(task.getEntityName());
            int status;
            // The first match wins: success, then offline, then time-out, then pending delay, else
            // running. A task that is both offline and timed out therefore shows offline.
            if (task.isExecuteSuccess()) {
                status = R.string.scene_execute_success;
            } else if (!task.isOnline()) {
                status = R.string.ty_smart_scene_device_offline;
            } else if (task.isTimeOut()) {
                status = R.string.scene_execute_time_out;
            } else if (task.isDelay() && !task.isDelayFinish()) {
                status = R.string.scene_execute_delay;
            } else {
                status = R.string.scene_execute_running;
            }
            // The delay time is appended whenever a delay is pending and a time is set, regardless
            // of which status was chosen. For example, a pending-delay task shows the delay
            // string, a space, then getDeleyTime's text.
            holder.status.setText(task.isDelay() && !task.isDelayFinish() && task.getDeleyTime() != null
                    ? holder.status.getContext().getString(status) + " " + task.getDeleyTime()
                    : holder.status.getContext().getString(status));
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView status;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_task_name);
                status = itemView.findViewById(R.id.tv_task_status);
            }
        }
    }
}
