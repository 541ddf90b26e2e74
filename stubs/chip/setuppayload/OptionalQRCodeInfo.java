/*
 * Stand-in of Matter's chip library (chip.setuppayload), which no registry serves: an optional
 * element of a setup payload (a TLV element after the payload's fixed bits), and the uuid facts
 * that a vendor may put in a device's rotating identifier.
 */
package chip.setuppayload;

public class OptionalQRCodeInfo {
    public enum OptionalQRCodeInfoType {
        TYPE_UNKNOWN,
        TYPE_STRING,
        TYPE_INT32
    }

    public int tag;
    public OptionalQRCodeInfoType type;
    public String data;
    public int int32;

    public static class UuidInfo {
        public String uuid;
        public String counter;
        public String encryptedData;
        public boolean nodeIdReuseFlag;
    }
}
