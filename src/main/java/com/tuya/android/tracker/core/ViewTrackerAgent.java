package com.tuya.android.tracker.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;

/**
 * The hooks that the listeners call first for auto-tracking of user actions. Tracking is off in
 * this build (ViewTracker and its upload chain are not built), so the hooks record nothing and
 * never change what the listener does.
 */
public class ViewTrackerAgent {

    public static void onClick(View view) {
    }

    public static void onClick(DialogInterface dialog, int which) {
    }

    public static void onLongClick(View view) {
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public static void onStopTrackingTouch(SeekBar seekBar) {
    }
}
