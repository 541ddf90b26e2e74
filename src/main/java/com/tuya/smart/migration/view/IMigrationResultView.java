package com.tuya.smart.migration.view;

/** The outcome of a migration, described. */
public interface IMigrationResultView {
    void showSuccess(String description);

    void showFailed(String description);
}
