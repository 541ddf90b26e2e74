/*
 * Maps permission codes to the restriction applied when the user lacks them, as a singleton. The
 * map is filled once with fixed entries. getTargetCodesAction is the lookup AutoActionProcess
 * uses, and unknown codes yield ALL. Both getters return the live map, so changes made through
 * them affect every later lookup.
 */
package com.tuya.smart.lighting.sdk.identity;

import java.util.HashMap;

final class LocalIdentityActionManager {

    private final HashMap<String, IdentityActionType> sActionTypes = new HashMap<>();
    private static volatile LocalIdentityActionManager sLocalIdentityActionManager;

    private LocalIdentityActionManager() {
        // The map is always empty on a fresh instance, so it is always filled here.
        if (sActionTypes.isEmpty()) {
            initActionMap();
        }
    }

    /**
     * Add actions and deletes mostly map to HIDE, while info edits map to VIEW and so are shown
     * disabled.
     */
    private void initActionMap() {
        sActionTypes.clear();
        sActionTypes.put(Identity.PROJECT_ADD, IdentityActionType.HIDE);
        sActionTypes.put(Identity.PROJECT_DEL, IdentityActionType.HIDE);
        sActionTypes.put(Identity.PROJECT_INFO_EDIT,IdentityActionType.VIEW);

        sActionTypes.put(Identity.AREA_ADD, IdentityActionType.HIDE);
        sActionTypes.put(Identity.AREA_EDIT, IdentityActionType.VIEW);
        sActionTypes.put(Identity.AREA_DEL, IdentityActionType.HIDE);
        sActionTypes.put(Identity.AREA_QUICK_SWITCH, IdentityActionType.HIDE);
        sActionTypes.put(Identity.THRESHOLD_EDIT,IdentityActionType.HIDE);

        sActionTypes.put(Identity.DEVICE_ADD, IdentityActionType.HIDE);
        sActionTypes.put(Identity.DEVICE_SUB_INFO_EDIT,IdentityActionType.VIEW);
        sActionTypes.put(Identity.DEVICE_LIST_SORT, IdentityActionType.HIDE);

        sActionTypes.put(Identity.GROUP_SUB_ADD, IdentityActionType.HIDE);
        sActionTypes.put(Identity.GROUP_SUB_EDIT, IdentityActionType.VIEW);
        sActionTypes.put(Identity.GROUP_SUB_DEL, IdentityActionType.HIDE);
        sActionTypes.put(Identity.GROUP_LIST_SORT, IdentityActionType.HIDE);

        sActionTypes.put(Identity.NON_ASSIGN_ACTION, IdentityActionType.HIDE);

        sActionTypes.put(Identity.DEVICE_DEL, IdentityActionType.HIDE);

        sActionTypes.put(Identity.SMART_ADD, IdentityActionType.HIDE);
        // These TIP entries have no handler in AutoActionProcess.doAction, so their views stay as
        // they are.
        sActionTypes.put(Identity.SMART_LIST_TIP_EDIT,IdentityActionType.TIP);
        sActionTypes.put(Identity.SMART_ONE_CLICK_GO,IdentityActionType.TIP);
        sActionTypes.put(Identity.SMART_AUTO_TIMER_CTRL,IdentityActionType.TIP);

        sActionTypes.put(Identity.SCENE_SETTING, IdentityActionType.HIDE);
        sActionTypes.put(Identity.SCHEDULE_SETTING, IdentityActionType.HIDE);
        sActionTypes.put(Identity.LINKAGE_SETTING, IdentityActionType.HIDE);
        sActionTypes.put(Identity.SYSTEM_ALARM, IdentityActionType.HIDE);
        sActionTypes.put(Identity.SYSTEM_EXCEPTION, IdentityActionType.HIDE);
        sActionTypes.put(Identity.DEVICE_MONITOR, IdentityActionType.HIDE);
        sActionTypes.put(Identity.ORDER_REPAIR, IdentityActionType.HIDE);
        sActionTypes.put(Identity.DEVICE_FAULT_REPORT, IdentityActionType.HIDE);
    }

    public HashMap<String, IdentityActionType> getsActionTypes() {
        return sActionTypes;
    }


    /**
     * The whole body holds the class lock, so only one instance is ever created.
     */
    public static LocalIdentityActionManager getInstance() {
        synchronized (LocalIdentityActionManager.class) {
            if (sLocalIdentityActionManager == null) {
                synchronized (LocalIdentityActionManager.class) {
                    if (sLocalIdentityActionManager == null) {
                        sLocalIdentityActionManager = new LocalIdentityActionManager();
                    }
                }
            }
            return sLocalIdentityActionManager;
        }
    }

    public HashMap<String, IdentityActionType> getActionTypes() {
        return sActionTypes;
    }

    /**
     * Example: "AREA_EDIT" gives VIEW, "SMART_ADD" gives HIDE, and "energyManage", which is not in
     * the map, gives ALL.
     */
    public IdentityActionType getTargetCodesAction(String key) {
        if (!sActionTypes.containsKey(key)) {
            return IdentityActionType.ALL;
        }
        IdentityActionType type = sActionTypes.get(key);
        switch (type){
            case HIDE:
                return IdentityActionType.HIDE;
            case VIEW:
                return IdentityActionType.VIEW;
            case TIP:
                return IdentityActionType.TIP;
            default:
                return IdentityActionType.ALL;
        }
    }
}
