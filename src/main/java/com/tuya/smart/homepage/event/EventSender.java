package com.tuya.smart.homepage.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.homepage.event.type.DpControlEventModel;
import com.tuya.smart.homepage.event.type.DpsControlEventModel;
import com.tuya.smart.homepage.event.type.WarnUpdateEventModel;
import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper to send event for communication between objects
 * <item>{@link DpControlEventModel }</item>
 * <item>{@link DpsControlEventModel }</item>
 * <item>{@link DevControlPanelEventModel }</item>
 * <item>{@link WarnUpdateEventModel }</item>
 */

public final class EventSender {
    /**
     * Only static helpers; instances are never created.
     */
    private EventSender(){

    }

    /**
     * Send event of the switch status is changed
     *
     * @param ui the ui bean included device info.
     * @param isAdmin is Admin
     */
    public static void sendDpControlSwitch(HomeItemUIBean ui, boolean isAdmin) {
        // A switch event carries the whole item and its group flag but no dp id.
        DpControlEventModel model = new DpControlEventModel();
        model.setAdmin(isAdmin);
        model.setUiId(ui.getId());
        model.setGroup(ui.isGroup());
        model.setType(DpControlEventModel.TYPE_SWITCH);
        send(model);
    }

    /**
     * Send event of useful functions' status is changed
     *
     * @param ui the ui bean included dp info.
     * @param isAdmin is Admin
     */
    public static void sendDpControlUsefulFun(ClientDpUiBean ui, boolean isAdmin) {
        // A single useful-function event is keyed by the parent item id plus the dp id.
        DpControlEventModel model = new DpControlEventModel();
        model.setAdmin(isAdmin);
        model.setUiId(ui.getParentId());
        model.setDpId(ui.getId());
        model.setType(DpControlEventModel.TYPE_USEFUL_FUNCTION);
        send(model);
    }

    /**
     * Send event of useful functions' status is changed
     *
     * @param uis the list of ui bean included dp infos.
     * @param isAdmin is Admin
     */
    public static void sendDpControlUsefulFun(List<ClientDpUiBean> uis, boolean isAdmin) {
        // A null list sends nothing, while an empty list still posts a batch event with no models.
        if (uis == null) {
            return;
        }
        List<DpControlEventModel> models = new ArrayList<>();
        for (ClientDpUiBean ui : uis) {
            DpControlEventModel model = new DpControlEventModel();
            model.setAdmin(isAdmin);
            model.setUiId(ui.getParentId());
            model.setDpId(ui.getId());
            // Only the batch form copies the icon font, so receivers of a single event get a null
            // icon.
            model.setIconFont(ui.getIconFontContent());
            model.setType(DpControlEventModel.TYPE_USEFUL_FUNCTION);
            models.add(model);
        }
        // The whole list goes out as one event, so a subscriber must listen for
        // DpsControlEventModel to see it.
        DpsControlEventModel model = new DpsControlEventModel(models);
        send(model);
    }

    /**
     * Send event of opening the control panel
     *
     * @param devId the uiId of the device.
     */
    public static void sendDevControlPanelOpenEvent(String devId) {
        // This bypasses send() but posts to the same SDK event bus.
        DevControlPanelEventModel panelModel = new DevControlPanelEventModel(devId);
        TuyaSmartSdk.getEventBus().post(panelModel);
    }

    /**
     * Send event of update the warn data
     */
    public static void notifyWarnDataUpdate() {
        WarnUpdateEventModel model = new WarnUpdateEventModel();
        send(model);
    }

    /**
     * Every event from this class goes through the shared SDK bus, so subscribers anywhere in the
     * app receive it.
     */
    static void send(Object model) {
        TuyaSmartSdk.getEventBus().post(model);
    }
}
