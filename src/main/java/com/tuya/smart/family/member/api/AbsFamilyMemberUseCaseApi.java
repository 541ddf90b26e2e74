package com.tuya.smart.family.member.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.family.member.IMemberUseCase;

/**
 * The family module's service that hands out the member use case (looked up by FamilyMemberManager).
 */
public abstract class AbsFamilyMemberUseCaseApi extends MicroService {

    public abstract IMemberUseCase getMemberUseCase();
}
