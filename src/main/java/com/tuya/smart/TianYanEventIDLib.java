/*
 * Holds a few string constants whose values share the prefix "ty_" followed by an opaque token.
 * Callers refer to them only by name, and being compile-time constants, they are copied into each
 * calling class.
 */
package com.tuya.smart;

public final class TianYanEventIDLib {
    public static final String TY_EVENT_SKYE_1698 = "ty_HiIRybf3fV5cAzsfcTuARWLGx8gZXTYB";
    public static final String TY_EVENT_SKYE_1702 = "ty_841ZkbCail5OO2SnBUDb4YDljRYQ9Fez";
    public static final String TY_EVENT_SKYE_1706 = "ty_qASEHCICIsh8t62txJz2QhJWmut8yACb";
    public static final String TY_EVENT_SKYE_1722 = "ty_7hXLAG2KayExxE6OnPDK3TphVEmm7mTj";
    public static final String TY_EVENT_SKYE_2042 = "ty_TpUzK7jdLzb6pcsgHRyLAW29Ahc6w7Z9";
    public static final String TY_EVENT_SKYE_3526 = "ty_ktsox30h96wr0y0jhkb40nstfxkhjaoz";
    public static final String TY_EVENT_SKYE_3530 = "ty_f9r0f284wuwtkq8e10e8bmrq9aj1ifzu";
}
