/*
 * Builds the scene editor screen, passes each user action to the presenter made by the subclass,
 * and redraws rows when the presenter calls back through ISceneEditView. onCreate finds the views,
 * shows or hides the condition part and delete button by type, and lets the subclass create
 * mPresenter. It then wires the buttons and only after that calls initView, which may call back
 * into the update methods. Conditions, tasks and special days are rebuilt in full on each update,
 * and each row passes its index back to the presenter. mImageUri and mSpecialDayList hold state
 * the presenter reads later.
 */
package com.tuya.smart.scene.edit.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.scene.DateTrigger;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.edit.presenter.BaseScenePresenter;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The scene editor (create or edit a manual, smart or schedule scene): name, cover, stick-on-top,
 * conditions, actions and special days, handed to the subclass's presenter. getType tells the
 * editors apart: 0/1 manual add/edit, 2/3 smart add/edit, 4/5 schedule add/edit.
 */
public abstract class BaseSceneActivity extends BaseActivity implements ISceneEditView {

    /**
     * Set by the subclass in initPresenter, and used by every listener and callback here.
     */
    protected BaseScenePresenter mPresenter;
    private EditText mName;
    private TextView mCover;
    private CompoundButton mTop;
    private TextView mConditionType;
    private LinearLayout mConditions;
    private LinearLayout mTasks;
    private LinearLayout mSpecialDays;
    private TextView mTips;
    /**
     * Starts as the "imageUri" extra, may be null, and is replaced by displaySceneImage.
     */
    private String mImageUri;
    /**
     * Holds the list last shown by updateSpecialDay, which is handed to chooseSpecialDay.
     */
    private List<DateTrigger> mSpecialDayList = new ArrayList<>();

    protected abstract void initPresenter();

    protected abstract int getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_edit);
        mImageUri = getIntent().getStringExtra("imageUri");
        mName = findViewById(R.id.et_scene_name);
        mCover = findViewById(R.id.tv_scene_cover);
        mTop = findViewById(R.id.sw_scene_top);
        mConditionType = findViewById(R.id.tv_condition_type);
        mConditions = findViewById(R.id.ll_scene_conditions);
        mTasks = findViewById(R.id.ll_scene_tasks);
        mSpecialDays = findViewById(R.id.ll_scene_special_days);
        mTips = findViewById(R.id.tv_scene_tips);
        // Types 2 to 5 carry conditions, so for types 0 and 1 the whole condition part is hidden.
        boolean withConditions = getType() >= 2;
        findViewById(R.id.ll_scene_condition_part).setVisibility(withConditions ? View.VISIBLE : View.GONE);
        // Odd types are the edit modes, so only types 1, 3 and 5 show the delete button.
        findViewById(R.id.tv_scene_delete).setVisibility(getType() % 2 == 1 ? View.VISIBLE : View.GONE);
        // Must run before initView below. The listeners read mPresenter only when clicked.
        initPresenter();
        mCover.setOnClickListener(v -> mPresenter.setCover());
        mTop.setOnCheckedChangeListener((button, checked) -> mPresenter.setStickTop(checked));
        // Toggles from the tag set by updateConditionType: tag 2 sends 1, and anything else,
        // including no tag yet, sends 2.
        mConditionType.setOnClickListener(v ->
                mPresenter.setConditionType(Integer.valueOf(2).equals(mConditionType.getTag()) ? 1 : 2));
        // Schedule types 4 and 5 pass 0, and the other types pass 2.
        findViewById(R.id.tv_add_condition).setOnClickListener(v -> mPresenter.addSceneCondition(getType() >= 4 ? 0 : 2));
        findViewById(R.id.tv_add_task).setOnClickListener(v -> {
            // A missing extra reads as -1, which sends the add to addTask. Any other area id opens
            // the device and group choice for that area.
            long areaId = getIntent().getLongExtra("EXTRA_MANUAL_SCENE_AREA_ID", -1L);
            if (areaId != -1L) {
                mPresenter.gotoDeviceAndGroupActivity(areaId);
            } else {
                mPresenter.addTask(0);
            }
        });
        findViewById(R.id.tv_add_special_day).setOnClickListener(v -> mPresenter.chooseSpecialDay(mSpecialDayList));
        findViewById(R.id.tv_scene_save).setOnClickListener(v -> mPresenter.saveScene());
        findViewById(R.id.tv_scene_delete).setOnClickListener(v -> mPresenter.delete());
        mPresenter.initView();
    }

    @Override
    public String getSceneName() {
        return mName.getText().toString();
    }

    @Override
    public void showSceneName(String name) {
        mName.setText(name);
    }

    /**
     * The dialog starts with the current name, and only Save copies the text back into the name
     * field.
     */
    @Override
    public void showEditNameDialog(int sceneType) {
        final EditText input = new EditText(this);
        input.setText(getSceneName());
        new AlertDialog.Builder(this)
                .setTitle(R.string.scene_name)
                .setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> showSceneName(input.getText().toString()))
                .show();
    }

    @Override
    public String getImageUri() {
        // Null becomes "", while getBgUrl returns the stored value as it is.
        return mImageUri == null ? "" : mImageUri;
    }

    @Override
    public String getBgUrl() {
        return mImageUri;
    }

    @Override
    public void displaySceneImage(String imageUri) {
        mImageUri = imageUri;
        // Stores the uri for later reads. A null or empty uri shows the default cover text.
        mCover.setText(TextUtils.isEmpty(imageUri) ? getString(R.string.scene_cover) : imageUri);
    }

    @Override
    public boolean getSwitchTop() {
        return mTop.isChecked();
    }

    @Override
    public void isTop(boolean top) {
        // setChecked fires the listener from onCreate when the state changes, so the presenter
        // also receives setStickTop.
        mTop.setChecked(top);
    }

    @Override
    public void updateConditionList(List<SceneCondition> conditions) {
        mConditions.removeAllViews();
        for (int i = 0; i < conditions.size(); i++) {
            final SceneCondition condition = conditions.get(i);
            // Rows with entity type -1 are not drawn, but position keeps the index in the full
            // list: with [hidden, B], B reports position 1.
            if (condition.getEntityType() == -1) {
                continue;
            }
            final int position = i;
            TextView row = addRow(mConditions, condition.getEntityName() + " " + condition.getExprDisplay());
            row.setOnClickListener(v -> mPresenter.editCondition(condition, position));
            // Returning true consumes the long press so no click follows.
            row.setOnLongClickListener(v -> {
                mPresenter.deleteCondition(condition, position);
                return true;
            });
        }
    }

    @Override
    public void updateConditionType(int type) {
        // The tag drives the toggle in onCreate. Type 2 shows the any text, and every other type
        // shows the all text.
        mConditionType.setTag(type);
        mConditionType.setText(type == 2 ? R.string.scene_condition_any : R.string.scene_condition_all);
    }

    @Override
    public void updateTaskList(List<SceneTask> tasks) {
        mTasks.removeAllViews();
        for (int i = 0; i < tasks.size(); i++) {
            final SceneTask task = tasks.get(i);
            final int position = i;
            String display = task.getActionDisplayNew() == null ? "" : " " + task.getActionDisplayNew().values();
            // The entity name falls back to the executor when null, and the display values are
            // appended only when present.
            TextView row = addRow(mTasks, (task.getEntityName() == null ? task.getActionExecutor() : task.getEntityName()) + display);
            row.setOnClickListener(v -> mPresenter.editTask(task, position, position));
            row.setOnLongClickListener(v -> {
                mPresenter.deleteTask(task, position);
                return true;
            });
        }
    }

    @Override
    public void updateSpecialDay(final List<DateTrigger> dateTriggers) {
        mSpecialDays.removeAllViews();
        // Null only clears the rows, and mSpecialDayList keeps the previous list.
        if (dateTriggers == null) {
            return;
        }
        mSpecialDayList = dateTriggers;
        for (int i = 0; i < dateTriggers.size(); i++) {
            final int position = i;
            final DateTrigger trigger = dateTriggers.get(i);
            TextView row = addRow(mSpecialDays, String.valueOf(trigger.getDate()));
            // The click hands over the same list object that was stored, together with the row's
            // index.
            row.setOnClickListener(v -> mPresenter.onSpecialClick(position, trigger, dateTriggers));
            row.setOnLongClickListener(v -> {
                mPresenter.deleteSpecialItem(position);
                return true;
            });
        }
    }

    private TextView addRow(LinearLayout list, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        // Rows take the full width and at least the scene row height.
        row.setMinHeight(getResources().getDimensionPixelSize(R.dimen.scene_row_height));
        list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void updateEffectivePeriod() {
    }

    @Override
    public void setEffectivePeriodVisible(boolean visible) {
        findViewById(R.id.tv_effective_period).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSpecialVisible(boolean visible) {
        findViewById(R.id.ll_scene_special_part).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void needShowUpdateTips(boolean show) {
        // False leaves any tip already shown in place.
        if (show) {
            showTips(R.string.scene_update_tips);
        }
    }

    @Override
    public void showManualTips() {
        showTips(R.string.scene_zigbee_tips);
    }

    @Override
    public void showSmartTips() {
        showTips(R.string.scene_local_linkage_tips);
    }

    /**
     * One tips view serves all three tips, so a later call replaces the text.
     */
    private void showTips(int resId) {
        mTips.setText(resId);
        mTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showZigbeeValidateView() {
        // The Zigbee validate and delete views and every hide call share one full-page loading
        // view.
        ProgressUtils.showLoadingViewFullPage(this);
    }

    @Override
    public void showDeleteZigbeeValidateView() {
        ProgressUtils.showLoadingViewFullPage(this);
    }

    @Override
    public void hideZigbeeView(Map<String, Object> result) {
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    public void hideZigbeeViewDelete(Map<String, Object> result) {
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    public void hideLoadingDialog() {
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    public void showToast(int resId) {
        // Resolves the resource and passes the text to the String overload.
        showToast(getString(resId));
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base activity's teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
