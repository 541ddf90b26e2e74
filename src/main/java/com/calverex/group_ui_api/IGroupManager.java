/*
 * Contract for asking whether group operations apply to a device, looked up by string or numeric
 * id, and for handling group intent Bundles.
 */
package com.calverex.group_ui_api;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

public interface IGroupManager {
    GroupState queryGroupSupport(@NonNull Activity activity, @NonNull String deviceId);

    GroupState handleGroupIntent(@NonNull Activity activity, @NonNull Bundle data);

    Boolean isValidGroupName(@NonNull String deviceId);

    Boolean isGroupIdValid(long deviceId);

    GroupState queryGroupSupportById(@NonNull Activity activity, long deviceId);

}
