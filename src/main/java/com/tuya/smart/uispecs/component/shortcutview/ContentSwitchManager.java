/*
 * Drives the switch page of the shortcut panel: a tappable row with a switch frame, a centre icon
 * and a status text, all driven by chooseStatus. The initial state comes from
 * ContentTypeSwitchBean. A tap flips the state, writes it to the bean and reports it through
 * onChange. setData sets the state from outside without touching the bean or the listener. The
 * private setSwitchStatus repaints the views after each change.
 */
package com.tuya.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSwitchBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class ContentSwitchManager extends IShortcutContentManager {
    private ContentTypeSwitchBean bean;
    private IDialogListener listener;
    private FrameLayout flSwitch;
    private ImageView ivSwitchCenter;
    private TextView tvStatus;
    private LinearLayout llSwitch;
    // 开关状态
    private boolean chooseStatus;

    public ContentSwitchManager(Context context, ContentTypeSwitchBean splitBean, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_switch, null);
        this.bean = splitBean;
        this.listener = listener;
        initView();
    }

    private void initView() {
        llSwitch = (LinearLayout) mContentView.findViewById(R.id.ll_switch);
        flSwitch = (FrameLayout) mContentView.findViewById(R.id.fl_switch);
        ivSwitchCenter = (ImageView) mContentView.findViewById(R.id.iv_switch_center);
        tvStatus = (TextView) mContentView.findViewById(R.id.tv_status);

        // 状态设置
        chooseStatus = bean.isChooseStatus();
        setSwitchStatus();

        llSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Taps do nothing at all, not even toggle, unless the listener is a
                // ConfirmReturnListener.
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                    chooseStatus = !chooseStatus;
                    bean.setChooseStatus(chooseStatus);
                    // currentObject carries the new state only while it differs from the bean's
                    // first state; otherwise it is cleared to null.
                    if (bean.getFirst() != (boolean) getData()) {
                        bean.setCurrentObject(getData());
                    } else {
                        bean.setCurrentObject(null);
                    }
                    ((FamilyDialogUtils.ConfirmReturnListener) listener).onChange(bean.getPosition(), getData());
                    setSwitchStatus();
                }
            }
        });

    }

    @Override
    public void setData(Object data, IDpParseBean dpBean) {
        // Null or non-Boolean data is ignored.
        if (data != null && data instanceof Boolean) {
            setSwitchStatus((boolean) data);
        }
    }

    public void setSwitchStatus(boolean status) {
        chooseStatus = status;
        setSwitchStatus();
    }

    private void setSwitchStatus() {
        flSwitch.setSelected(chooseStatus);
        // The centre icon uses the theme's M3 colour when on and its B4 colour when off.
        ivSwitchCenter.setColorFilter(chooseStatus ? TyTheme.INSTANCE.M3().getN1() : TyTheme.INSTANCE.B4().getN3(), PorterDuff.Mode.SRC_IN);
        // Status text is looked up by the boolean state. A missing map or an empty entry clears
        // the text.
        if(bean.getSwitchStatus() != null && !TextUtils.isEmpty(bean.getSwitchStatus().get(chooseStatus))) {
            tvStatus.setText(bean.getSwitchStatus().get(chooseStatus));
        } else {
            tvStatus.setText("");
        }
    }

    @Override
    public Object getData() {

        return chooseStatus;
    }

}
