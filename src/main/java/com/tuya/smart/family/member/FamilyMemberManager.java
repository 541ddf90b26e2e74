/*
 * Looks up the family member use-case service in the micro-service registry and returns the use
 * case it provides, or null when no such service is registered.
 */
package com.tuya.smart.family.member;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.family.member.api.AbsFamilyMemberUseCaseApi;

public class FamilyMemberManager implements IFamilyMemberManager {

  private AbsFamilyMemberUseCaseApi absFamilyMemberUseCaseApi;

  public static FamilyMemberManager newInstance() {

    return new FamilyMemberManager();
  }

  @Override
  public IMemberUseCase getMemberUseCase() {

    // The lookup runs again on each call and overwrites the field, so the result reflects whatever
    // service is registered at that moment.
    absFamilyMemberUseCaseApi = (AbsFamilyMemberUseCaseApi) MicroServiceManager.getInstance()
        .findServiceByInterface(AbsFamilyMemberUseCaseApi.class.getName());
    return absFamilyMemberUseCaseApi != null ? absFamilyMemberUseCaseApi.getMemberUseCase() : null;
  }
}
