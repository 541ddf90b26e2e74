package com.tuya.smart.personal.utils;

/**
 * A menu row of configList.json as the personal centre names it: the settings' bean of the same
 * name, under the personal package that PersonalMenuJsonFileParser and its callers import.
 */
public class PersonalMenuBean extends com.tuya.com.personal_setting.utils.PersonalMenuBean {
}
