package com.tuya.smart.family.member;

/**
 * Gives the family member use case.
 */
public interface IFamilyMemberManager {

    IMemberUseCase getMemberUseCase();
}
