package com.tuya.android.tracker.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;

/**
 * The hooks that the listeners call first for auto-tracking of user actions; each hands the
 * action to ViewTracker and never changes what the listener does.
 */
public class ViewTrackerAgent {

    public static void onClick(View view) {
        ViewTracker.getInstance().onTrack(view);
    }

    public static void onClick(DialogInterface dialog, int which) {
        ViewTracker.getInstance().onTrackDialog(dialog, which);
    }

    public static void onLongClick(View view) {
        ViewTracker.getInstance().onTrackLongClick(view);
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewTracker.getInstance().onTrackListItem(view, position);
    }

    public static void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewTracker.getInstance().onTrack(buttonView);
    }

    public static void onStopTrackingTouch(SeekBar seekBar) {
        ViewTracker.getInstance().onTrack(seekBar);
    }
}
