/*
 * Binds a copied list of scenes to rows and passes each row's tap and switch change to one
 * optional listener. setData swaps the whole list and redraws every row. Each bind wires fresh
 * callbacks that capture that row's scene, so a recycled holder always reports the scene it now
 * shows.
 */
package com.tuya.smart.scene.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a scene list: each scene's name with its on/off switch; a tap opens the scene and
 * the switch enables or disables it.
 */
public class HomeSceneListAdapter extends RecyclerView.Adapter<HomeSceneListAdapter.SceneViewHolder> {

    /**
     * Both callbacks get only the scene. The switch callback does not carry the new checked state,
     * so the receiver must work out the new state itself.
     */
    public interface OnSceneClickListener {
        void onSceneClick(SmartSceneBean scene);

        void onSceneSwitch(SmartSceneBean scene);
    }

    protected final Context mContext;
    protected final int mDeviceStatus;
    private final List<SmartSceneBean> mData = new ArrayList<>();
    private OnSceneClickListener mListener;

    public HomeSceneListAdapter(Context context, int deviceStatus) {
        mContext = context;
        mDeviceStatus = deviceStatus;
    }

    public void setOnSceneClickListener(OnSceneClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list stay
     * out of the rows until setData is called again; null gives an empty list.
     */
    public void setData(List<SmartSceneBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new SceneViewHolder(LayoutInflater.from(mContext).inflate(R.layout.scene_item_home_scene, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        final SmartSceneBean scene = mData.get(position);
        holder.name.setText(scene.getName());
        // The old listener is cleared before setChecked, otherwise setting the recycled switch to
        // this scene's state would fire the previous row's callback as if the user had toggled it.
        holder.enabled.setOnCheckedChangeListener(null);
        holder.enabled.setChecked(scene.isEnabled());
        // A non-null listener is checked on every event, so rows work before
        // setOnSceneClickListener is called and simply ignore input.
        holder.enabled.setOnCheckedChangeListener((button, checked) -> {
            if (mListener != null) {
                mListener.onSceneSwitch(scene);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSceneClick(scene);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class SceneViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CompoundButton enabled;

        SceneViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_home_scene_name);
            enabled = itemView.findViewById(R.id.sw_home_scene_enabled);
        }
    }
}
