/*
 * Gives access to the room and family use cases. On each call it looks up the service registered
 * under the AbsFamilyUseCaseService class name and asks it for the use case. Nothing is cached, so
 * each call sees the current registration. Both getters return null when no service is registered.
 */
package com.tuya.smart.family.domainapi;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.tuya.smart.family.domainapi.usecase.IFamilyUseCase;

public class FamilyLogicManager {
    public static FamilyLogicManager newInstance() {
        return new FamilyLogicManager();
    }

    public IFamilyRoomUseCase getRoomUseCase() {
        // The cast throws if a service registered under this name does not extend
        // AbsFamilyUseCaseService.
        AbsFamilyUseCaseService service = (AbsFamilyUseCaseService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyUseCaseService.class.getName());
        if (service != null) {
            return service.getRoomUseCase();
        }
        return null;
    }

    public IFamilyUseCase getFamilyUseCase() {
        AbsFamilyUseCaseService service = (AbsFamilyUseCaseService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyUseCaseService.class.getName());
        if (service != null) {
            return service.getFamilyUseCase();
        }
        return null;
    }
}
