package com.tuya.smart.family.domainapi;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.family.domainapi.usecase.IFamilyRoomUseCase;
import com.tuya.smart.family.domainapi.usecase.IFamilyUseCase;

/**
 * The family module's service that hands out its use cases (looked up by FamilyLogicManager).
 */
public abstract class AbsFamilyUseCaseService extends MicroService {

    public abstract IFamilyRoomUseCase getRoomUseCase();

    public abstract IFamilyUseCase getFamilyUseCase();
}
