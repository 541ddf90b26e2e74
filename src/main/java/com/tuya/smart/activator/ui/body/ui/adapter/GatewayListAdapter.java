/*
 * Reuses the base gateway adapter's rows and adds an accessibility content description to each
 * row's activate button, taken from a string resource.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.tuya.smart.activator.ui.body.R;

public class GatewayListAdapter extends GatewayAdapter {

    private Context mContext;

    public GatewayListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set on every bind, after the base class has bound the row.
        holder.mActivateBtn.setContentDescription(mContext.getString(R.string.auto_test_zigbee_gateway_add));
    }
}
