package com.calverex.smart.sdk.api;

import java.util.List;

/**
 * Shares a commissioned Matter device with another fabric (another ecosystem's controller): the
 * cloud's passcode, the enhanced commissioning window, and the device's fabrics and subjects.
 */
public interface IThingMatterMultipleFabricDevice {
    /** The passcode the cloud derived for a share, and the window it opens. */
    class MultipleFabricPasscode {
        public int vendorId;
        public int pid;
        public int version;
        public long passcode;
        public int discriminator;
        public int duration;
        public long iteration;
    }

    void getMultipleFabricPasscode(IThingDataCallback<MultipleFabricPasscode> callback);

    void getMultipleFabricPasscodeForceRefresh(IThingDataCallback<MultipleFabricPasscode> callback);

    void sendEnhancedCommissioningCommand(MultipleFabricPasscode multipleFabricPasscode, IThingDataCallback<String> callback);

    void revokeCommissioningCommand(IThingDataCallback<Void> callback);

    void readCommissionedFabrics(IThingDataCallback<Integer> callback);

    void readSupportedFabrics(IThingDataCallback<Integer> callback);

    void readAccessControlSubjects(IThingDataCallback<List<Long>> callback);

    void getWifiDeviceSsid(IThingDataCallback<String> callback);

    String generateQrCodeStr(MultipleFabricPasscode multipleFabricPasscode);
}
