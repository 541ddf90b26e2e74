package com.tuya.smart.family.domainapi.usecase;

/**
 * The families of the user (no caller in the tree uses a member of it).
 */
public interface IFamilyUseCase {
}
