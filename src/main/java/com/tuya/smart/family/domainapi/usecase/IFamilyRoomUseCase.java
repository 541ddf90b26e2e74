package com.tuya.smart.family.domainapi.usecase;

/**
 * The rooms of a family (no caller in the tree uses a member of it).
 */
public interface IFamilyRoomUseCase {
}
