/*
 * White-light panel of the light control dialog. It builds a white-light control widget seeded
 * with brightness and colour temperature percentages, both ranged 0 to 100, by the base class.
 * When an adjustment ends, the stop callback passes the widget's result to the presenter, which
 * sets the white-mode dps. The start, change and cancel callbacks are left empty.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.lighting.homepage.ui.presenter.IAreaDpControlPresenter;
import com.tuya.smart.lighting.homepage.ui.widget.AreaDpControlView;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Map;

public class WhiteLightView extends AbsDpModeView {
    private static final String TAG = "WhiteLightView";

    private final FamilyDialogUtils.ConfirmReturnListener confirmReturnListener;

    public WhiteLightView(Context context, IAreaDpControlPresenter areaDpControlPresenter, IDpControlDialogView dpControlDialogView) {
        this.context = context;
        this.areaDpControlPresenter = areaDpControlPresenter;
        this.dpControlDialogView = dpControlDialogView;

        // One listener per panel instance, reused by each widget that getView creates.
        confirmReturnListener = new FamilyDialogUtils.ConfirmReturnListener() {
            @Override
            public void onStartCount(int index, Object obj) {

            }

            @Override
            public void onChange(int index, Object obj) {

            }

            @Override
            public void onStop(int index, Object obj) {
                // The cast assumes the widget reports a ContentTypeLightBackBean; another type
                // would throw ClassCastException.
                ContentTypeLightBackBean contentTypeLightBackBean = (ContentTypeLightBackBean) obj;
                LogUtil.d(TAG, "onStop-->" + JSON.toJSONString(contentTypeLightBackBean));

                // Values go out only when the gesture stops, not on each change while sliding.
                areaDpControlPresenter.setWhiteModeDps(contentTypeLightBackBean);

            }

            @Override
            public void onCancel(Map<Integer, Object> map) {

            }
        };
    }

    @Override
    public View getView() {
        // The bean is recomputed on each call, so a new widget reflects the latest brightness and
        // temperature.
        AreaDpControlView areaDpControlView = new AreaDpControlView(context, ContentTypeEnum.TYPE_LIGHT_WHITE_BAT, getContentTypeLightBean(), confirmReturnListener);
        return areaDpControlView.getContentView();
    }

    @Override
    AreaDpMode getDpMode() {
        // This mode selects the branch of getContentTypeLightBean that fills brightness and
        // temperature.
        return AreaDpMode.MODE_WHITE_LIGHT;
    }

}
