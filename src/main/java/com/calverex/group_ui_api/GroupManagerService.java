/*
 * Abstract MicroService base whose subclasses must implement the group-manager contract.
 */
package com.calverex.group_ui_api;

import com.calverex.smart.api.service.MicroService;

public abstract class GroupManagerService extends MicroService implements IGroupManager{

}
