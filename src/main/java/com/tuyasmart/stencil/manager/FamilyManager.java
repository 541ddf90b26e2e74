package com.tuyasmart.stencil.manager;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

/**
 * The current family (home) as the family service keeps it.
 */
public class FamilyManager {

    private static final FamilyManager INSTANCE = new FamilyManager();

    private FamilyManager() {
    }

    public static FamilyManager getInstance() {
        return INSTANCE;
    }

    /** The id of the current home, 0 when there is none or no family service. */
    public long getCurrentHomeId() {
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return service == null ? 0L : service.getCurrentHomeId();
    }
}
