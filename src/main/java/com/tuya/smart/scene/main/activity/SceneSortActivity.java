/*
 * Loads one type of scene list through SceneSortPresenter into mScenes, which the adapter draws
 * and the drag handler reorders in place. Save hands that same list, in its current order, to the
 * presenter. A row's delete button records the scene in mDeleting and asks the presenter, which
 * confirms through removeSuc before the row disappears. The presenter also closes the screen and
 * shows toasts through the view calls.
 */
package com.tuya.smart.scene.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.presenter.SceneSortPresenter;
import com.tuya.smart.scene.main.view.ISceneSortView;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reorders the manual (extra "type" 1) or smart scenes by dragging, deletes one by its row's
 * button, and saves the order (SceneSortPresenter).
 */
public class SceneSortActivity extends BaseActivity implements ISceneSortView {

    private SceneSortPresenter mPresenter;
    /**
     * The one list shared by the adapter, the drag handler and save.
     */
    private final List<SmartSceneBean> mScenes = new ArrayList<>();
    /**
     * The scene whose delete button was tapped last; removeSuc removes this one.
     */
    private SmartSceneBean mDeleting;
    private final SortAdapter mAdapter = new SortAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_sort);
        RecyclerView list = findViewById(R.id.rv_scene_sort);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // Dragging works up or down only; the swipe directions are 0, so onSwiped never has
        // anything to do.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                                  @NonNull RecyclerView.ViewHolder to) {
                move(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(list);
        // The presenter is created just after this; the listener reads the field only when tapped.
        findViewById(R.id.tv_sort_save).setOnClickListener(v -> mPresenter.sortScene(mScenes));
        mPresenter = new SceneSortPresenter(this, this);
        mPresenter.getSceneList(getIntent().getIntExtra("type", 1));
    }

    /** Moves the scene at one position to another, as a drag does. */
    public void move(int from, int to) {
        // Removing first shifts the later items, and the add then lands at the target index:
        // [A,B,C] with move(0,2) gives [B,C,A].
        mScenes.add(to, mScenes.remove(from));
        // Notifying only the move lets the drag continue, whereas a full refresh would rebind
        // every row.
        mAdapter.notifyItemMoved(from, to);
    }

    @Override
    public void updateData(List<SmartSceneBean> beans) {
        mScenes.clear();
        // A null answer leaves the list empty.
        if (beans != null) {
            mScenes.addAll(beans);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeSuc() {
        mScenes.remove(mDeleting);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.shortToast(this, resId);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * An inner, not static, class, because it reads mScenes, writes mDeleting and calls the
     * presenter.
     */
    private class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_item_sort, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final SmartSceneBean scene = mScenes.get(position);
            holder.name.setText(scene.getName());
            // The scene is captured at bind time; a drag moves the holder along with its row, so
            // the button still deletes the right scene.
            holder.delete.setOnClickListener(v -> {
                mDeleting = scene;
                mPresenter.deleteScene(scene);
            });
        }

        @Override
        public int getItemCount() {
            return mScenes.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final View delete;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_scene_name);
                delete = itemView.findViewById(R.id.tv_scene_delete);
            }
        }
    }
}
