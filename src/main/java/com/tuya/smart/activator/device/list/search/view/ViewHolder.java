/*
 * Inflates a list-item layout once and reuses it. The constructor stores the holder in the root
 * view's tag, and getHolder returns either a new holder or the one tagged on a recycled view.
 * getView caches each child lookup by id, so findViewById runs at most once per id. set writes a
 * string into a child either as text or as an image URI, depending on the child's type.
 */
package com.tuya.smart.activator.device.list.search.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

public class ViewHolder {
    private View mConvertView;
    private Map<Integer, View> mViewMap;

    /**
     * Inflating with attachToRoot false applies the parent's layout params without adding the view
     * to the parent. The tag set below is what getHolder reads back when the view is reused.
     */
    public ViewHolder(Context context, int itemLayoutId, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        mViewMap = new HashMap<Integer, View>();
        mConvertView.setTag(this);
    }

    /**
     * A non-null convertView must have been built by this class, because its tag is cast to
     * ViewHolder. The viewId argument is used as the layout id to inflate.
     */
    public static synchronized ViewHolder getHolder(Context context, int viewId, View convertView, ViewGroup parent) {
        if (convertView == null)
            return new ViewHolder(context, viewId, parent);
        else
            return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The result is cached even when findViewById returns null, so a missing id is also looked up
     * only once. T is unchecked, so a wrong target type fails with ClassCastException at the
     * caller.
     */
    public <T extends View> T getView(int viewId) {
        if (mViewMap.containsKey(viewId)) {
            return (T) mViewMap.get(viewId);
        }
        View v = mConvertView.findViewById(viewId);
        mViewMap.put(viewId, v);
        return (T) v;
    }

    /**
     * A TextView gets the string as text, and a SimpleDraweeView gets it parsed as a URI. Any
     * other view type is left unchanged. Returns this so calls can be chained.
     */
    public ViewHolder set(int viewId, String value) {
        View v = getView(viewId);

        if (v instanceof TextView) {
            TextView t = (TextView) v;
            t.setText(value);
        }else if (v instanceof SimpleDraweeView){
            Uri uri = Uri.parse(value);
            ((SimpleDraweeView) v).setImageURI(uri);
        }

        return this;
    }
}
