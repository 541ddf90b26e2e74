package com.calverex.smart.home.sdk.anntation;

/**
 * Plain int constants, not an enum, so any int is accepted; -1 marks an exception and 2 means
 * joined but not lighting.
 */
public @interface MasterGroupStatus {

    /**
     * Master device exception
     */
    int MASTER_INVALID = -1;
    /**
     * Master device not joined
     */
    int MASTER_GROUP_LOST = 0;
    /**
     * Master device joined and lighting
     */
    int MASTER_GROUP_JOINED = 1;
    /**
     * Master device joined but non-lighting
     */
    int MASTER_GROUP_LOST_NON_LIGHTING = 2;

}
