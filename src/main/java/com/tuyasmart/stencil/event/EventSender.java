/*
 * Wraps each app event in its model and posts it on TuyaSmartSdk's event bus through send.
 * Subscribers receive an event by the model type of their onEvent parameter, so the model class
 * decides who hears an event, not the method called. Every method builds a fresh model on each
 * call.
 */
package com.tuyasmart.stencil.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;
import com.tuyasmart.stencil.event.type.AlarmTimerEventModel;
import com.tuyasmart.stencil.event.type.GroupNameEditEventModel;
import com.tuyasmart.stencil.event.type.JumpToGroupPageEventModel;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;
import com.tuyasmart.stencil.event.type.PersonalInfoEventModel;
import com.tuyasmart.stencil.event.type.PlaceChooseEventModel;
import com.tuyasmart.stencil.event.type.ScanEventModel;
import com.tuyasmart.stencil.event.type.SceneListUpdateEventModel;
import com.tuyasmart.stencil.event.type.SceneModifyActionEventModel;
import com.tuyasmart.stencil.event.type.ShareNewEventModel;
import com.tuyasmart.stencil.event.type.UIUpdateEventModel;

import java.util.List;

/**
 * Posts the app's events on the SDK event bus; subscribers pick them up by model type.
 */
public class EventSender {

    /** The UIUpdateEventModel type that tells the scene list that scenes were edited. */
    private static final int UI_UPDATE_SCENE_EDIT = 909;

    protected static void send(Object model) {
        // Protected, so subclasses can post further model types on the same bus.
        TuyaSmartSdk.getEventBus().post(model);
    }

    /**
     * addTimer, modifyTimer and deleteTimer all post the same AlarmTimerEventModel, so a
     * subscriber cannot tell from the event which of the three happened.
     */
    public static void addTimer(Object timer) {
        send(new AlarmTimerEventModel(timer));
    }

    public static void modifyTimer(Object timer) {
        send(new AlarmTimerEventModel(timer));
    }

    public static void deleteTimer(Object timer) {
        send(new AlarmTimerEventModel(timer));
    }

    public static void closeBeforeActivity() {
        send(new PageCloseEventModel());
    }

    public static void groupNameEdit() {
        send(new GroupNameEditEventModel());
    }

    public static void personalInfoChanged() {
        send(new PersonalInfoEventModel());
    }

    public static void updateSharedDeviceList() {
        send(new ShareNewEventModel());
    }

    public static void modifySceneTaskAction(Object wrapper) {
        send(new SceneModifyActionEventModel(wrapper));
    }

    public static void placeChoose(PlaceFacadeBean bean) {
        send(new PlaceChooseEventModel(bean));
    }

    /**
     * The source tells subscribers which screen asked for the scan, so a screen can ignore results
     * meant for another.
     */
    public static void scanCallBack(String result, String source) {
        ScanEventModel model = new ScanEventModel();
        model.setResult(result);
        model.setSource(source);
        send(model);
    }

    public static void sendJumpToGroupPage(long groupId) {
        send(new JumpToGroupPageEventModel(groupId));
    }

    public static void sendUIUpdateRequest() {
        // UI_UPDATE_SCENE_EDIT (909) tells UIUpdateEvent subscribers, which get it on the main
        // thread, that a scene was edited.
        send(new UIUpdateEventModel(UI_UPDATE_SCENE_EDIT));
    }

    public static void sendUpdateSceneList(List<?> sceneList) {
        // The list goes out as given; per the model's contract it is null when the list was only
        // reloaded.
        send(new SceneListUpdateEventModel(sceneList));
    }
}
