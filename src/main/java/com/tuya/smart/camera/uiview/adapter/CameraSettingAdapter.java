/*
 * Shows a camera settings list and turns each user action on a row into a listener call that
 * carries the row's id. Each row is given one of three layouts by its class: a slider for
 * SeekBarItem and its subclasses, a text row for any other NormaItem, and an empty gap for
 * anything else. Switch and slider actions write the new state into the row object before the
 * listener is called, so a later rebind shows it. A tap on a check row only reports the opposite
 * of its current state, and the item is left unchanged.
 */
package com.tuya.smart.camera.uiview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.uiview.adapter.item.ButtonItem;
import com.tuya.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.ClickItem;
import com.tuya.smart.camera.uiview.adapter.item.GridListItem;
import com.tuya.smart.camera.uiview.adapter.item.MainTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.camera.uiview.adapter.item.TitleItem;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of a camera settings list and hands each user action on a row to the listener,
 * with the row's id.
 */
public class CameraSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each callback gets the id of the row it came from. Switch and slider callbacks fire after
     * the item already holds the new value.
     */
    public interface OnItemOperateListener {
        void onClick(String id);

        void onSwitched(String id, boolean open);

        void onChecked(String id, boolean checked);

        void onProgressChanged(String id, int progress);
    }

    private static final int TYPE_SPACE = 0;
    private static final int TYPE_ROW = 1;
    private static final int TYPE_SEEK = 2;

    private final LayoutInflater mInflater;
    private final OnItemOperateListener mListener;
    private List<IDisplayableItem> mItems = new ArrayList<>();

    public CameraSettingAdapter(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public void setItems(List<IDisplayableItem> items) {
        // The list is copied, so later changes to the caller's list do not show until setItems is
        // called again. A null list becomes an empty one, so getItemCount never meets null.
        mItems = items == null ? new ArrayList<IDisplayableItem>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own copy, so changes to it need a notify call before they show.
     */
    public List<IDisplayableItem> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        IDisplayableItem item = mItems.get(position);
        // This test must come before the NormaItem test, because SeekBarItem extends NormaItem and
        // would otherwise get the text-row layout.
        if (item instanceof SeekBarItem) {
            return TYPE_SEEK;
        }
        // Rows that are not NormaItem, such as SpaceItem, get the gap layout, and onBindViewHolder
        // leaves them unbound.
        return item instanceof NormaItem ? TYPE_ROW : TYPE_SPACE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SEEK ? R.layout.camera_setting_item_seek
                : viewType == TYPE_ROW ? R.layout.camera_setting_item_row : R.layout.camera_setting_item_space;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and the
        // bind methods look up the views by id.
        return new RecyclerView.ViewHolder(mInflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IDisplayableItem item = mItems.get(position);
        if (item instanceof SeekBarItem) {
            bindSeek(holder.itemView, (SeekBarItem) item);
        } else if (item instanceof NormaItem) {
            bindRow(holder.itemView, (NormaItem) item);
        }
    }

    private void bindRow(View view, final NormaItem item) {
        TextView title = view.findViewById(R.id.camera_setting_title);
        TextView value = view.findViewById(R.id.camera_setting_value);
        CompoundButton toggle = view.findViewById(R.id.camera_setting_switch);
        View checked = view.findViewById(R.id.camera_setting_checked);
        View arrow = view.findViewById(R.id.camera_setting_arrow);
        title.setText(item.getTitle());
        String valueText = null;
        boolean showArrow = false;
        // Title, main-title and switch rows start as not clickable and every other row as
        // clickable. CheckClickItem, ButtonMessageItem and GridListItem replace this value below.
        boolean clickable = !(item instanceof TitleItem || item instanceof MainTitleItem || item instanceof SwitchItem);
        if (item instanceof CheckClickItem) {
            valueText = ((CheckClickItem) item).getSubTitle();
            showArrow = ((CheckClickItem) item).isShowArrow();
            clickable = ((CheckClickItem) item).isClickable();
        } else if (item instanceof ClickItem) {
            valueText = ((ClickItem) item).getSubTitle();
            showArrow = ((ClickItem) item).isShowArrow();
        } else if (item instanceof ButtonMessageItem) {
            valueText = ((ButtonMessageItem) item).getSubTitle();
            clickable = ((ButtonMessageItem) item).isClickable();
            // The arrow for this row comes from its check status, and shows only when the status
            // is ON.
            showArrow = ((ButtonMessageItem) item).getCheckStatus() == ButtonMessageItem.CHECK_STATUS.ON;
        } else if (item instanceof CheckItem) {
            valueText = ((CheckItem) item).getDescribe();
        } else if (item instanceof GridListItem) {
            List<String> names = new ArrayList<>();
            for (ThirdControlBean bean : ((GridListItem) item).getList()) {
                names.add(bean.getRemark());
            }
            // The remarks of the grid entries are joined, so entries "A" and "B" show "A, B". An
            // empty list gives "", which hides the value view.
            valueText = TextUtils.join(", ", names);
            clickable = false;
        }
        value.setText(valueText);
        value.setVisibility(TextUtils.isEmpty(valueText) ? View.GONE : View.VISIBLE);
        arrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the tick's space in the layout, where GONE would not.
        checked.setVisibility(item instanceof CheckItem && ((CheckItem) item).isChecked() ? View.VISIBLE : View.INVISIBLE);
        // The listener is cleared before setChecked because a recycled view still holds the
        // previous row's listener. Otherwise setChecked would report a switch change for the wrong
        // row.
        toggle.setOnCheckedChangeListener(null);
        toggle.setVisibility(item instanceof SwitchItem ? View.VISIBLE : View.GONE);
        if (item instanceof SwitchItem) {
            toggle.setChecked(((SwitchItem) item).isOpen());
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ((SwitchItem) item).setOpen(isChecked);
                    mListener.onSwitched(item.getId(), isChecked);
                }
            });
        }
        // Switch rows never take row taps, so only the switch itself reports them.
        final boolean rowClickable = clickable && !(item instanceof SwitchItem);
        view.setOnClickListener(rowClickable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof CheckItem) {
                    // The toggled state is passed on but not stored. The listener must update the
                    // CheckItem and rebind for the tick to move.
                    mListener.onChecked(item.getId(), !((CheckItem) item).isChecked());
                } else {
                    mListener.onClick(item.getId());
                }
            }
        } : null);
        view.setClickable(rowClickable);
    }

    private void bindSeek(View view, final SeekBarItem item) {
        TextView title = view.findViewById(R.id.camera_setting_title);
        final TextView value = view.findViewById(R.id.camera_setting_value);
        SeekBar seekBar = view.findViewById(R.id.camera_setting_seek);
        // A plain SeekBarItem uses the range 0 to 100 with step 1.
        final int min = item instanceof SeekBarWithTitleItem ? ((SeekBarWithTitleItem) item).getMin() : 0;
        // The step is kept at 1 or more, so the divisions below never divide by zero.
        final int step = item instanceof SeekBarWithTitleItem ? Math.max(1, ((SeekBarWithTitleItem) item).getStep()) : 1;
        int max = item instanceof SeekBarWithTitleItem ? ((SeekBarWithTitleItem) item).getMax() : 100;
        title.setText(item.getTitle());
        title.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        // The old listener is cleared so that setMax and setProgress do not write the previous
        // row's text into this recycled view.
        seekBar.setOnSeekBarChangeListener(null);
        // The SeekBar counts positions from 0. For example, min 10, max 50 and step 5 give 8
        // positions, and max below min gives 0.
        seekBar.setMax(Math.max(0, (max - min) / step));
        // Integer division snaps down. With min 10 and step 5, a progress of 32 lands on position
        // 4.
        seekBar.setProgress((item.getProgress() - min) / step);
        value.setText(valueText(item, item.getProgress()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the user drags, only the text changes. The item and the listener are not
                // touched until the touch ends.
                value.setText(valueText(item, min + progress * step));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The position is mapped back to a value: position 4 with min 10 and step 5 gives
                // 30.
                int progress = min + seekBar.getProgress() * step;
                item.setProgress(progress);
                // The listener gets one value per drag, on release. Progress set from code never
                // reaches it.
                mListener.onProgressChanged(item.getId(), progress);
            }
        });
    }

    /** The shown value: the label of a position when the item has labels, else the number and unit. */
    private static String valueText(SeekBarItem item, int progress) {
        if (item instanceof SeekBarWithTitleItem) {
            SeekBarWithTitleItem titled = (SeekBarWithTitleItem) item;
            List<String> values = titled.getValues();
            if (values != null) {
                // With min 0, step 1 and labels [low, mid, high], a progress of 2 gives index 2
                // and shows "high". An index out of range shows "".
                int index = (progress - titled.getMin()) / Math.max(1, titled.getStep());
                return index >= 0 && index < values.size() ? values.get(index) : "";
            }
            // Without labels the text is the number and unit, so 30 with "%" gives "30%". A null
            // unit shows the number alone.
            return progress + (titled.getUnit() == null ? "" : titled.getUnit());
        }
        return String.valueOf(progress);
    }
}
