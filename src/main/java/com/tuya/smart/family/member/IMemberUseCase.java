package com.tuya.smart.family.member;

/**
 * The members of a family (no caller in the tree uses a member of it).
 */
public interface IMemberUseCase {
}
