/*
 * Maps a frame's code to the bean that reads its data, then runs that reader once on a buffer over
 * the data. success starts true. A reader may clear it for a failure state, and parse clears it
 * when the data runs short or the reader throws IllegalArgumentException. Shared helpers read a
 * pair of version bytes, fixed-width ASCII and the remaining bytes.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * The data of a device frame, read by its code. A reply whose data is too short, or that reports
 * a failure, is not success(); a code with no reader gives a plain Reps.
 */
public class Reps {
    /**
     * Beans with no failure state keep this true unless their data runs short.
     */
    protected boolean success = true;

    public boolean success() {
        return success;
    }

    /** Reads the bean's fields from data; called once, from parse. */
    protected void read(ByteBuffer data) {
    }

    public static Reps parse(int code, byte[] data) {
        Reps reps;
        // Codes 32774 and 32775 reuse the report beans with their V4 head turned on. An unknown
        // code gets a plain Reps that reads nothing and stays successful.
        switch (code) {
            case 0: reps = new DeviceInfoRep(); break;
            case 1: reps = new PairRep(); break;
            case 2: reps = new DpsSendRep(); break;
            case 3: reps = new DeviceStatusSendRep(); break;
            case 5: reps = new UnbindRep(); break;
            case 6: reps = new ResetRep(); break;
            case 12: reps = new OTAStartRep(); break;
            case 13: reps = new OTAFileRep(); break;
            case 14: reps = new OTAOffsetRep(); break;
            case 15: reps = new OTASendRep(); break;
            case 16: reps = new OTAResultRep(); break;
            case 7: reps = new BigDataSummaryRep(); break;
            case 8: reps = new BulkDataSummaryRep(); break;
            case 9: reps = new BulkDataRep(); break;
            case 10: reps = new BigDataClearRep(); break;
            case 21: reps = new SecurityAuth1Rep(); break;
            case 22: reps = new SecurityAuth2Rep(); break;
            case 23: reps = new SecurityAuth3Rep(); break;
            case 35: reps = new DataTransferRep(); break;
            case 32769: reps = new DpsReportRep(); break;
            case 32771: reps = new TimeDpsReportRep(); break;
            case 32772: reps = new StatusDpsReportRep(); break;
            case 32773: reps = new StatusTimeDpsReportRep(); break;
            case 32774: reps = new DpsReportRep(true); break;
            case 32775: reps = new TimeDpsReportRep(true); break;
            case 32785: reps = new Time1ReqRep(); break;
            case 32786: reps = new Time2ReqRep(); break;
            default: reps = new Reps(); break;
        }
        // A reader stops at the first field it cannot fill. Fields read before that keep their
        // values, while success becomes false.
        try {
            reps.read(ByteBuffer.wrap(data));
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            reps.success = false;
        }
        return reps;
    }

    /** "a.b" of two version bytes. */
    static String version(ByteBuffer data) {
        // Each byte is read unsigned, in decimal: 0x01 0x0A gives "1.10".
        return (data.get() & 0xFF) + "." + (data.get() & 0xFF);
    }

    /**
     * Reads exactly length bytes, then drops trailing zero bytes: 30 characters followed by 2
     * zeros in a 32-byte field give a 30-character string.
     */
    static String ascii(ByteBuffer data, int length) {
        byte[] bytes = new byte[length];
        data.get(bytes);
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        return new String(bytes, 0, end, java.nio.charset.StandardCharsets.US_ASCII);
    }

    /**
     * Takes every remaining byte, giving an empty array when none are left.
     */
    static byte[] rest(ByteBuffer data) {
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        return bytes;
    }

    @Override
    public String toString() {
        // Shows only the class name and success, not the bean's fields.
        return getClass().getSimpleName() + "{success=" + success + "}";
    }
}
