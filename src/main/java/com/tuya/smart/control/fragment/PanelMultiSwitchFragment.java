/*
 * Builds one switch's tile in code. newInstance stores the icon resource id and the name in the
 * fragment's arguments, and onCreateView reads them back to lay out a vertical column with the
 * icon above the name.
 */
package com.tuya.smart.control.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One switch of a panel, as its icon (the n-th of the panel's n-switch set) and name.
 */
public class PanelMultiSwitchFragment extends Fragment {

    public static PanelMultiSwitchFragment newInstance(int icon, String name) {
        Bundle args = new Bundle();
        args.putInt("icon", icon);
        args.putString("name", name);
        PanelMultiSwitchFragment fragment = new PanelMultiSwitchFragment();
        // Passing the values as arguments rather than fields lets the system restore them when it
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(getArguments().getInt("icon"));
        // This is 48 dp in pixels, truncated to an int; at density 2.0 the icon is 96 by 96 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        view.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(getContext());
        name.setText(getArguments().getString("name"));
        view.addView(name);
        return view;
    }
}
