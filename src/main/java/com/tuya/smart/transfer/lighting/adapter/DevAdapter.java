/*
 * Lists device and scene rows (IClientUiBean) in a RecyclerView, all inflated from one item
 * layout. onBindViewHolder stores the row's bean as the tag of each clickable view and attaches
 * one shared click listener. That listener reads the bean back from the tag and dispatches on the
 * view id to an OnItemClickListener. The mode decides which controls a row shows: NORMAL_SHOWN
 * hides choose and delete and may show an error icon, CHOOSE shows the choose mark, and any other
 * mode shows delete. showEditName, hideArea and hideDefaultItemClick are one-way flags read at
 * bind and click time, so they act on the next bind or the next click.
 */
package com.tuya.smart.transfer.lighting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.ClientSceneUiBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;
import com.tuya.smart.transfer.lighting.bean.Mode;
import com.tuya.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/** The type Dev adapter. */
public class DevAdapter extends RecyclerView.Adapter<DevAdapter.DevViewHolder> {
    private static final String TAG = "DevAdapter";
    private Context mContext;
    private OnItemClickListener onClickListener;
    private List<IClientUiBean> mData = new ArrayList<>();
    private Mode mode;
    private boolean showEditName = false;
    private boolean hideArea;
    private boolean hideDefaultItemClick = false;

    /**
     * Shared by every row. It depends on onBindViewHolder having tagged the clicked view with its
     * bean, and it reports the click to ViewTrackerAgent before dispatching.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            IClientUiBean clientUiBean = (IClientUiBean) v.getTag();
            if (v.getId() == R.id.fm_delete) {
                if (onClickListener != null && clientUiBean instanceof ClientDevUIBean) {
                    // Only device rows are deleted here. A scene row that reuses a device view
                    // keeps this listener, so the bean type is checked before the cast.
                    onClickListener.onDelete(((ClientDevUIBean)clientUiBean).getDeviceBean());
                }
            } else if (v.getId() == R.id.iv_switch) {
                // Requests the opposite of the shown state: ON sends onSwitch(id, false, code) and
                // OFF sends onSwitch(id, true, code). NONE or a null status sends nothing. Bind
                // hides this switch on scene rows.
                ClientDevUIBean clientDevUIBean = (ClientDevUIBean) clientUiBean;
                if (onClickListener != null && clientDevUIBean.getSwitchStatus() != null) {
                    switch (clientDevUIBean.getSwitchStatus()) {
                        case ON:
                            onClickListener.onSwitch(
                                    clientDevUIBean.getDevId(),
                                    false,
                                    clientDevUIBean.getSwitchCode());
                            break;

                        case OFF:
                            onClickListener.onSwitch(
                                    clientDevUIBean.getDevId(),
                                    true,
                                    clientDevUIBean.getSwitchCode());
                            break;
                        default:
                            break;
                    }
                }
            } else if (v.getId() == R.id.fm_choose) {
                if (onClickListener != null) {
                    // The flag is flipped before notifying, so every row is rebound with the new
                    // mark and the listener sees the updated bean. Device rows pass their
                    // DeviceBean and other rows pass their id string, matching onChoose(Object).
                    clientUiBean.setIsChoose(!clientUiBean.isChoose());
                    notifyDataSetChanged();
                    if (clientUiBean instanceof ClientDevUIBean) {
                        onClickListener.onChoose(((ClientDevUIBean)clientUiBean).getDeviceBean());
                    } else {
                        onClickListener.onChoose(clientUiBean.getDevId());
                    }
                }
            } else if (v.getId() == R.id.tv_name) {
                // Name taps do nothing unless showEditName is set.
                if (showEditName) {
                    onClickListener.onEditName(clientUiBean.getDevId(), clientUiBean.getName());
                }
            } else if (v.getId() == R.id.iv_error_dev) {
                if (onClickListener != null) {
                    onClickListener.onDevErrorIconClick(clientUiBean);
                }
            } else {
                // Whole-row tap. With hideDefaultItemClick set, the row toggles selection like
                // fm_choose in CHOOSE mode and does nothing in any other mode. Without it, the row
                // reports onItemClick with its id and name.
                if (hideDefaultItemClick) {
                    if (mode == Mode.CHOOSE) {
                        clientUiBean.setIsChoose(!clientUiBean.isChoose());
                        notifyDataSetChanged();
                        if (clientUiBean instanceof ClientDevUIBean) {
                            onClickListener.onChoose(((ClientDevUIBean)clientUiBean).getDeviceBean());
                        } else {
                            onClickListener.onChoose(clientUiBean.getDevId());
                        }
                    }
                } else {
                    if (onClickListener != null) {
                        onClickListener.onItemClick(clientUiBean.getDevId(), clientUiBean.getName());
                    }
                }
            }
        }
    };

    /**
     * Instantiates a new Dev adapter.
     *
     * @param context the context
     */
    public DevAdapter(Context context) {
        mContext = context;
    }

    /**
     * Update data.
     *
     * @param data the data
     */
    public void updateData(List<IClientUiBean> data) {
        // A null list is ignored and the current rows stay. A non-null list is copied, so an empty
        // list clears the adapter.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void showEditName() {
        this.showEditName = true;
    }

    public void hideDefaultItemClick() {
        this.hideDefaultItemClick = true;
    }

    /**
     * Sets mode.
     *
     * @param mode the mode
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Sets on click listener.
     *
     * @param onClickListener the on click listener
     */
    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** Hide area. */
    public void hideArea() {
        this.hideArea = true;
    }

    @Override
    public DevViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DevViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lighting_type_item_dev, null));
    }

    @Override
    public void onBindViewHolder(@NonNull DevViewHolder devViewHolder, int position) {
        IClientUiBean iClientUiBean = mData.get(position);
        // Every clickable view gets the current bean as its tag, because the shared listener finds
        // its row only through getTag. A recycled holder has its tags overwritten here.
        devViewHolder.ivSwitch.setTag(iClientUiBean);
        devViewHolder.fmDelete.setTag(iClientUiBean);
        devViewHolder.fmChoose.setTag(iClientUiBean);
        devViewHolder.tvName.setTag(iClientUiBean);
        devViewHolder.itemView.setTag(iClientUiBean);
        devViewHolder.ivErrorDev.setTag(iClientUiBean);
        // For scene rows, the drawable chosen here is replaced further down by the next arrow.
        if (showEditName) {
            devViewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.dev_edit_name), null);
        } else {
            devViewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // In NORMAL_SHOWN the error icon shows only for a device row that is online and whose
        // master group is lost. Offline devices and scenes hide it.
        if (mode == Mode.NORMAL_SHOWN) {
            devViewHolder.fmChoose.setVisibility(View.GONE);
            devViewHolder.fmDelete.setVisibility(View.GONE);
            if (iClientUiBean instanceof ClientDevUIBean) {
                ClientDevUIBean clientDevUIBean = (ClientDevUIBean) iClientUiBean;
                if (clientDevUIBean.isOnline()) {
                    devViewHolder.ivErrorDev.setVisibility(clientDevUIBean.isMasterGroupLost() ? View.VISIBLE : View.GONE);
                } else {
                    devViewHolder.ivErrorDev.setVisibility(View.GONE);
                }
            } else {
                devViewHolder.ivErrorDev.setVisibility(View.GONE);
            }
        } else if (mode == Mode.CHOOSE) {
            devViewHolder.fmChoose.setVisibility(View.VISIBLE);
            devViewHolder.fmDelete.setVisibility(View.GONE);
            // In CHOOSE mode the mark image follows the bean's isChoose flag, which the choose
            // clicks flip.
            if (iClientUiBean.isChoose()) {
                devViewHolder.ivChoose.setImageResource(R.drawable.dev_choose_area);
            } else {
                devViewHolder.ivChoose.setImageResource(R.drawable.dev_unchoose_area);
            }
        } else {
            devViewHolder.fmChoose.setVisibility(View.GONE);
            devViewHolder.fmDelete.setVisibility(View.VISIBLE);
        }
        devViewHolder.tvName.setText(iClientUiBean.getName());
        // Scene rows get a fixed icon, a next arrow with 6px padding, full opacity, and no
        // offline, switch, area, power or virtual views. The count is shown with its unit, e.g.
        // getDevNum 3 gives "3" followed by the dev_num_unit string.
        if (iClientUiBean instanceof ClientSceneUiBean) {
            devViewHolder.sdvIcon.setImageResource(R.drawable.scene_default_img);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dev_next);
            devViewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            devViewHolder.tvName.setCompoundDrawablePadding(6);
            devViewHolder.rlContent.setAlpha(1.0f);
            devViewHolder.llOffline.setVisibility(View.GONE);
            devViewHolder.ivSwitch.setVisibility(View.GONE);
            devViewHolder.tvArea.setVisibility(View.GONE);
            devViewHolder.tvPower.setVisibility(View.GONE);
            devViewHolder.tvVirtual.setVisibility(View.GONE);
            devViewHolder.tvDevNum.setText(((ClientSceneUiBean) iClientUiBean).getDevNum() + mContext.getResources().getString(R.string.dev_num_unit));
        } else {
            ClientDevUIBean clientDevUIBean = (ClientDevUIBean) iClientUiBean;
            // A device without an id gets the default icon. Otherwise the image is loaded from its
            // URI.
            if (TextUtils.isEmpty(clientDevUIBean.getDevId())) {
                devViewHolder.sdvIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            } else {
                devViewHolder.sdvIcon.setImageURI(clientDevUIBean.getDevUri());
            }


            // The virtual tag shows whenever a switch code exists, which is the same code the
            // switch click sends.
            if (!TextUtils.isEmpty(clientDevUIBean.getSwitchCode())) {
                devViewHolder.tvVirtual.setVisibility(View.VISIBLE);
            } else {
                devViewHolder.tvVirtual.setVisibility(View.GONE);
            }

            // The area is hidden when it is empty or when hideArea has been called.
            if (TextUtils.isEmpty(clientDevUIBean.getAreaIn()) || hideArea) {
                devViewHolder.tvArea.setVisibility(View.GONE);
            } else {
                devViewHolder.tvArea.setVisibility(View.VISIBLE);
                devViewHolder.tvArea.setText(clientDevUIBean.getAreaIn());
            }

            // Power is shown only when it parses to a non-zero number. For example, "12.5" shows
            // "12.5w", while "0", "0.0" and an unparsable "abc" (power stays 0) hide the view.
            if (!TextUtils.isEmpty(clientDevUIBean.getPower())) {
                float power = 0;
                try {
                    power = Float.parseFloat(clientDevUIBean.getPower());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (power == 0) {
                    devViewHolder.tvPower.setVisibility(View.GONE);
                } else {
                    devViewHolder.tvPower.setVisibility(View.VISIBLE);
                    devViewHolder.tvPower.setText(clientDevUIBean.getPower() + "w");
                }
            } else {
                devViewHolder.tvPower.setVisibility(View.GONE);
            }

            // An offline device is dimmed to half opacity, shows the offline label and loses its
            // switch, so it cannot be switched from this row.
            if (!clientDevUIBean.isOnline()) {
                devViewHolder.llOffline.setVisibility(View.VISIBLE);
                devViewHolder.ivSwitch.setVisibility(View.GONE);
                devViewHolder.rlContent.setAlpha(0.5f);
            } else {
                devViewHolder.rlContent.setAlpha(1.0f);
                devViewHolder.llOffline.setVisibility(View.GONE);
                devViewHolder.ivSwitch.setVisibility(View.VISIBLE);
                if (clientDevUIBean.getSwitchStatus() != null) {
                    // The switch image follows the status. NONE hides the switch even though the
                    // device is online.
                    switch (clientDevUIBean.getSwitchStatus()) {
                        case ON:
                            devViewHolder.ivSwitch.setVisibility(View.VISIBLE);
                            devViewHolder.ivSwitch.setImageResource(R.drawable.homepage_classic_white_item_switch_on);
                            break;
                        case OFF:
                            devViewHolder.ivSwitch.setVisibility(View.VISIBLE);
                            devViewHolder.ivSwitch.setImageResource(R.drawable.homepage_classic_white_item_switch_off);
                            break;
                        case NONE:
                            devViewHolder.ivSwitch.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Switch, delete and error-icon clicks are attached only for device rows. Scene rows
            // that reuse a device view keep the listener from before; their switch is hidden and
            // delete checks the bean type.
            ViewUtil.preventRepeatedClick(devViewHolder.ivSwitch, mOnClickListener);
            ViewUtil.preventRepeatedClick(devViewHolder.fmDelete, mOnClickListener);
            ViewUtil.preventRepeatedClick(devViewHolder.ivErrorDev, mOnClickListener);
        }

        // These three views get the listener for every row type, so choose, name and whole-row
        // taps work for scenes as well.
        ViewUtil.preventRepeatedClick(devViewHolder.fmChoose, mOnClickListener);
        ViewUtil.preventRepeatedClick(devViewHolder.tvName, mOnClickListener);
        ViewUtil.preventRepeatedClick(devViewHolder.itemView, mOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the views looked up once per inflated item, so binding does no findViewById calls.
     */
    static class DevViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivChoose;
        private SimpleDraweeView sdvIcon;
        private ImageView ivSwitch;
        private TextView tvName;
        private TextView tvArea;
        private TextView tvVirtual;
        private TextView tvPower;
        private TextView tvDevNum;
        private LinearLayout llOffline;
        private FrameLayout fmChoose;
        private FrameLayout fmDelete;
        private RelativeLayout rlContent;
        private final View ivErrorDev;

        /**
         * Instantiates a new Dev view holder.
         *
         * @param itemView the item view
         */
        public DevViewHolder(@NonNull View itemView) {
            super(itemView);
            ivChoose = itemView.findViewById(R.id.iv_choose);
            sdvIcon = itemView.findViewById(R.id.sdv_icon);
            ivSwitch = itemView.findViewById(R.id.iv_switch);
            tvName = itemView.findViewById(R.id.tv_name);
            tvArea = itemView.findViewById(R.id.tv_area);
            tvVirtual = itemView.findViewById(R.id.tv_virtual);
            tvPower = itemView.findViewById(R.id.tv_power);
            tvDevNum = itemView.findViewById(R.id.tv_dev_num);
            llOffline = itemView.findViewById(R.id.ll_offline);
            fmChoose = itemView.findViewById(R.id.fm_choose);
            fmDelete = itemView.findViewById(R.id.fm_delete);
            rlContent = itemView.findViewById(R.id.rl_content);
            ivErrorDev = itemView.findViewById(R.id.iv_error_dev);
        }

    }

    /** The interface On item click listener. */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param devId the dev id
         * @param name the name
         */
        void onItemClick(String devId, String name);

        /**
         * On dev error icon click.
         *
         * @param clientUiBean the client ui bean
         */
        void onDevErrorIconClick(IClientUiBean clientUiBean);

        /**
         * On edit name.
         *
         * @param devId the dev id
         * @param name the name
         */
        void onEditName(String devId, String name);

        /**
         * On switch.
         *
         * @param devId the dev id
         * @param isOn the is on
         * @param code the code
         */
        void onSwitch(String devId, boolean isOn, String code);

        /**
         * On delete.
         *
         * @param deviceBean the device bean
         */
        void onDelete(DeviceBean deviceBean);

        /**
         * On choose.
         *
         * @param obj the device bean or the dev id
         */
        void onChoose(Object obj);
    }
}
