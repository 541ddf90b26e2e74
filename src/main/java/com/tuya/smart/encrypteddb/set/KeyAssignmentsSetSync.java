/*
 * Calls KeyAssignmentsSet directly on the caller's thread and returns its result, so each call
 * blocks until the database work and the class lock are done. The Global variants fix the uid to
 * "global".
 */
package com.tuya.smart.encrypteddb.set;

public class KeyAssignmentsSetSync {
    private static final String GLOBAL = "global";

    /**
     * Returns the new row id, the number of updated rows, or -1 on failure.
     */
    public static long put( String uid, String key,  Object value){
        return KeyAssignmentsSet.put(uid, key, value);
    }

    public static Integer getInt( String uid, String key,  Integer defaultValue) {
        return KeyAssignmentsSet.getInt(uid, key, defaultValue);
    }

    public static Long getLong( String uid, String key,  Long defaultValue) {
        return KeyAssignmentsSet.getLong(uid, key, defaultValue);
    }

    public static Boolean getBoolean( String uid, String key,  Boolean defaultValue){
        return KeyAssignmentsSet.getBoolean(uid, key, defaultValue);
    }
    public static String getString( String uid, String key,  String defaultValue) {
        return KeyAssignmentsSet.getString(uid, key, defaultValue);
    }


    /**
     * Reaches the same rows as put("global", key, value).
     */
    public static long putGlobal(String key, Object value) {
        return KeyAssignmentsSet.put(GLOBAL, key, value);
    }

    public static Integer getIntGlobal(String key, Integer defaultValue) {
        return KeyAssignmentsSet.getInt(GLOBAL, key, defaultValue);
    }

    public static Long getLongGlobal(String key, Long defaultValue) {
        return KeyAssignmentsSet.getLong(GLOBAL, key, defaultValue);
    }

    public static Boolean getBooleanGlobal(String key, Boolean defaultValue){
        return KeyAssignmentsSet.getBoolean(GLOBAL, key, defaultValue);
    }

    public static String getStringGlobal(String key, String defaultValue) {
        return KeyAssignmentsSet.getString(GLOBAL, key, defaultValue);
    }

}
