/*
 * String constants naming two migration activity routes; the private constructor blocks
 * instantiation.
 */
package com.tuya.smart.migration;

public final class MigrationModuleRouter {

    private MigrationModuleRouter() {
    }

    public static final String ACTIVITY_INPUT_CODE_MIGRATION = "inputCodeMigration";

    public static final String ACTIVITY_IN_MIGRATION = "inMigration";


}
