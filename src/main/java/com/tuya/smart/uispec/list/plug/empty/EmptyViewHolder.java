/*
 * Holds an empty spacer row and resizes and colors its root view from an EmptyBean each time it is
 * bound.
 */
package com.tuya.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.utils.DensityUtil;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public void update(Context context, EmptyBean bean){
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // A height of zero or less keeps whatever height the params already hold, which for a
        // recycled holder may be left from an earlier bean.
        if(bean.getHeightDp() > 0){
            params.height = DensityUtil.dip2px(context, bean.getHeightDp());
        }
        itemView.setLayoutParams(params);

        // A value of 0 leaves the background unchanged. Any other value is used as a resource id,
        // not as a color value.
        if(bean.getColor() != 0){
            itemView.setBackgroundResource(bean.getColor());
        }
    }
}
