package com.calverex.smart.interior.log;

import com.tuya.smart.interior.log.ITuyaLogPlugin;

/**
 * The second version's name of {@link ITuyaLogPlugin}.
 */
public interface IThingLogPlugin extends ITuyaLogPlugin {
}
