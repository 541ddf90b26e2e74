/*
 * Shows one row per data point code, with the schema's display name (or the code itself) and an
 * EditText for a power value. Text typed into a row is written into mDpPowers under that row's
 * code by a TextWatcher created at bind time. The parent adapter keeps the map returned by
 * getDpPowers, and getErrorMsg checks every code's text in list order.
 */
package com.tuya.smart.transfer.lighting.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.transfer.R;
import com.tuya.smart.transfer.lighting.utils.NumberUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SwitchItemAdapter extends RecyclerView.Adapter<SwitchItemAdapter.SwitchItemViewHolder> {
    private Context mContext;
    /**
     * Code → typed text; a code gets the entry "" the first time its row is bound, and codes never
     * bound have no entry.
     */
    private Map<String, String> mDpPowers;
    /**
     * Row order, used as given without a copy.
     */
    private List<String> mDpcodes;
    private Map<String, SchemaBean> mDpCodeSchema;


    public SwitchItemAdapter(Context context, List<String> dpcodes, Map<String, SchemaBean> dpCodeSchema) {
        this.mContext = context;
        this.mDpcodes = dpcodes;
        this.mDpPowers = new LinkedHashMap<>();
        this.mDpCodeSchema = dpCodeSchema;
    }

    @NonNull
    @Override
    public SwitchItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SwitchItemViewHolder holder = new SwitchItemViewHolder(View.inflate(mContext, R.layout.lighting_item_switchitem, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SwitchItemViewHolder holder, int position) {
        String dpCode = mDpcodes.get(position);
        SchemaBean schemaBean = mDpCodeSchema.get(dpCode);
        if (null != schemaBean) {
            String name = schemaBean.getName();
            holder.tv_switch_name.setText(name);
        } else {
            holder.tv_switch_name.setText(dpCode);
        }
        // small, normal-style hint text
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.ty_bl_enter_please));
        // 12 with dip=true means 12 dp; this replaces the 14 dp hint set when the holder was
        // created.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // StyleSpan reads its style int from the parcel, here Typeface.NORMAL, so the hint is
        // drawn unstyled.
        Parcel p = Parcel.obtain();
        p.writeInt(Typeface.NORMAL);
        StyleSpan styleSpan = new StyleSpan(p);
        spannableString.setSpan(styleSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Binding keeps the stored value and shows it in the field; a code bound for the first
        // time starts as "".
        if (holder.mWatcher != null) {
            // Removing before setText stops the old watcher from storing this code's value under
            // the code the field showed before.
            holder.et_power.removeTextChangedListener(holder.mWatcher);
        }
        if (!mDpPowers.containsKey(dpCode)) {
            mDpPowers.put(dpCode, "");
        }
        // The new watcher is added only after this, so loading the stored text does not write it
        // back.
        holder.et_power.setText(mDpPowers.get(dpCode));
        holder.et_power.setHint(new SpannedString(spannableString));
        // The watcher from the previous bind is removed before a new one is added, so a recycled
        // field only updates the code it now shows.
        holder.mWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // dpCode is the code captured at this bind, so each keystroke replaces that code's
                // whole entry.
                mDpPowers.put(dpCode, s.toString());
            }
        };
        holder.et_power.addTextChangedListener(holder.mWatcher);
    }

    /**
     * Returns the first failing code's quoted display name plus the error text. Examples: ""
     * passes, "0" fails on the equality check, and "12000" fails if NumberUtils accepts it because
     * 12000 > 10000.
     */
    public String getErrorMsg() {
        String msg = "";
        for (String dpCode : mDpcodes) {
            // A code with no entry gives null, which TextUtils.isEmpty treats as empty, so it
            // passes.
            String powers = mDpPowers.get(dpCode);
            SchemaBean schemaBean = mDpCodeSchema.get(dpCode);
            String schemaName = dpCode;
            if (null != schemaBean) {
                schemaName = schemaBean.getName();
            }
            // empty input is allowed; otherwise it must be a non-zero number not above 10000
            if (!TextUtils.isEmpty(powers)) {
                if (NumberUtils.isNumber(powers) && !TextUtils.equals(powers, "0")) {
                    try {
                        float power = Float.parseFloat(powers);
                        if (power > 10000f) {
                            msg = "\"" + schemaName + "\"" + mContext.getString(R.string.lighting_power_not_right);
                            return msg;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    msg = "\"" + schemaName + "\"" + mContext.getString(R.string.lighting_power_not_right);
                    return msg;
                }
            }
        }
        return msg;
    }

    public Map<String, String> getDpPowers() {
        return mDpPowers;
    }


    @Override
    public int getItemCount() {
        return mDpcodes.size();
    }

    class SwitchItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_switch_name;
        EditText et_power;
        TextWatcher mWatcher;

        public SwitchItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_switch_name = itemView.findViewById(R.id.tv_switch_name);
            et_power = itemView.findViewById(R.id.et_power);
            et_power.clearFocus();
            et_power.setSelected(false);
            SpannableString spannableString = new SpannableString(mContext.getString(R.string.ty_bl_enter_please));
            // The 14 dp hint set here is only shown until the first bind replaces it.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            et_power.setHint(new SpannedString(spannableString));
        }
    }


}
