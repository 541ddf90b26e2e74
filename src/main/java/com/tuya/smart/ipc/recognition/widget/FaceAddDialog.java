/*
 * A dialog telling the user how many faces can be added. onCreate inflates the layout, narrows its
 * panel and fills the tip text from faceNum, and setFaceNum keeps that text current afterwards.
 * Tapping the panel plays a slide animation on the host Activity, forwards the click to the
 * caller's listener and closes the dialog; the close icon only closes it.
 */
package com.tuya.smart.ipc.recognition.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.utils.DensityUtil;

public class FaceAddDialog extends AlertDialog {
    private Context context;
    private int width;
    private RelativeLayout relativeLayout;
    private TextView tvShowFaceTip;
    private int faceNum;
    private View.OnClickListener listener;

    public FaceAddDialog(Context context, int themeResId, int width, int faceNum, View.OnClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.width = width;
        this.faceNum = faceNum;
        this.listener = listener;
    }


    /**
     * Before onCreate the text view is still null, so the count is only stored here and onCreate
     * writes it out.
     */
    public void setFaceNum(int faceNum) {
        this.faceNum = faceNum;
        if (tvShowFaceTip != null) {
            tvShowFaceTip.setText(String.format(context.getResources().getString(R.string.ipc_ai_fr_message_content), String.valueOf(faceNum)));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.camera_dialog_add_face_list);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_add_list_dialog);
        // The panel is 30dp narrower than the width passed in; for example, a width of 1080px at
        // 3x density gives 990px.
        relativeLayout.getLayoutParams().width = width - DensityUtil.dip2px(context, 30);
        tvShowFaceTip = (TextView) findViewById(R.id.tv_add_face_list);
        tvShowFaceTip.setText(String.format(context.getResources().getString(R.string.ipc_ai_fr_message_content), String.valueOf(faceNum)));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ((Activity) context).overridePendingTransition(R.anim.camera_slide_bottom_in, R.anim.camera_slide_bottom_out);
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                listener.onClick(v);
                dismiss();
            }
        });
        findViewById(R.id.iv_conceal_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });
    }
}
