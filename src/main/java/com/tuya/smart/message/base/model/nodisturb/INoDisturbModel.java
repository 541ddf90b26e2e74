package com.tuya.smart.message.base.model.nodisturb;

/**
 * The do-not-disturb data of device alarms: the global switch, the timed entries and the devices
 * they may cover. Results go to the handler given to the model.
 */
public interface INoDisturbModel {

    void getNodisturbList();

    void removeNodisturb(long alarmID);

    void editNodisturbAlarm(long localTimerId, String start, String end, String loop, String aliasName);

    void nodisturbSetting(boolean on);

    void getNoDisturbStatus();

    void getNoDisturbDeviceList();

    void noDisturbAddAlarm(String start, String end, String loops, String name);

    void onDestroy();
}
