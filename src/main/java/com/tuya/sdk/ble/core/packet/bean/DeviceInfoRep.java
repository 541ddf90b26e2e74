package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

/**
 * Code 0, the device's info: device version(2) protocol version(2) flag(1) bound(1) srand(6)
 * hardware version(2) auth key(32 ASCII) MCU version(2) MCU hardware version(2), then its
 * devId (ASCII, to the end). Flag bit 0: needs a beacon key; bit 1: new auth key; bit 2: V4
 * certificate auth needed; bit 3: on reconnect too, the cloud's certificate.
 */
public class DeviceInfoRep extends Reps {
    public String deviceVersion;
    public String protocolVersion;
    public int flag;
    public boolean isBind;
    public byte[] srand;
    public String hardwareVersion;
    public String authKey;
    public String mcuVersion;
    public String mcuHardVersion;
    public String devId;
    public boolean needBeaconKey;
    public boolean newAuthKey;
    public boolean v4NeedAuth;
    public boolean v4NeedServerAuth;

    @Override
    protected void read(ByteBuffer data) {
        deviceVersion = version(data);
        protocolVersion = version(data);
        flag = data.get() & 0xFF;
        isBind = data.get() != 0;
        srand = new byte[6];
        data.get(srand);
        hardwareVersion = version(data);
        authKey = ascii(data, 32);
        mcuVersion = version(data);
        mcuHardVersion = version(data);
        devId = ascii(data, data.remaining());
        needBeaconKey = (flag & 0x01) != 0;
        newAuthKey = (flag & 0x02) != 0;
        v4NeedAuth = (flag & 0x04) != 0;
        v4NeedServerAuth = (flag & 0x08) != 0;
    }
}
