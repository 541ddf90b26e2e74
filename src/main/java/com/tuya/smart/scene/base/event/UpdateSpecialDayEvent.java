/*
 * Listener for the event that SceneEventSender.updateSceneSpecialDay posts.
 */
package com.tuya.smart.scene.base.event;

import com.tuya.smart.scene.base.event.model.UpdateSpecialDayModel;

public interface UpdateSpecialDayEvent {
    void onEvent(UpdateSpecialDayModel updateSpecialDayModel);
}
