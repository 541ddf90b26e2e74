/*
 * Feeds a bottom-sheet list. It shows each String item as text, a check mark on the row equal to
 * the selected string, and a divider under every row but the last. setData stores the list
 * reference and selection but does not call notifyDataSetChanged, so a caller that updates data
 * after display has to call it.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.rnplugin.tyrctpublicmanager.R;
import com.tuya.smart.uispecs.component.viewHolder.ViewHolder;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {
    private static final String TAG = "SimpleListAdapter";
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected ArrayList<Object> mItems;
    protected String mSelectedItem;

    public SimpleListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    public void setData(ArrayList<Object> items, String selectedItem) {
        this.mItems = items;
        this.mSelectedItem = selectedItem;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means the ListView never requests rows, so getView can read
        // mItems without a null check.
        if (this.mItems == null) {
            return 0;
        }
        return this.mItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.mItems == null) {
            return null;
        }
        return this.mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when there is no recycled view; otherwise the old row is reused
            // and overwritten below.
            convertView = this.mInflater.inflate(R.layout.dialog_bottom_list_item, (ViewGroup) null);
        }
        ImageView selectedIv = (ImageView) ViewHolder.get(convertView, R.id.selected);
        TextView textTv = (TextView) ViewHolder.get(convertView, R.id.text);
        View dividerLine = ViewHolder.get(convertView, R.id.line);
        Object item = this.mItems.get(position);
        // Only String items are bound; a non-String item leaves a recycled row showing its
        // previous content.
        if (item instanceof String) {
            String itemSt = (String) item;
            textTv.setText(itemSt);
            // 0 is VISIBLE and 8 is GONE: with items A, B, C and selection B, only row 1 shows the
            // mark, and rows 0 and 1 show a divider while row 2 hides it.
            selectedIv.setVisibility(TextUtils.equals(itemSt, this.mSelectedItem) ? 0 : 8);
            // no divider below the last item
            dividerLine.setVisibility(position == this.mItems.size() - 1 ? 8 : 0);
        }
        return convertView;
    }
}
