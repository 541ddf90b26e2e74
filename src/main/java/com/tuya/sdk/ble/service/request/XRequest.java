package com.tuya.sdk.ble.service.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * One command to a device: the characteristic it is written to and the packets it is cut into
 * for the link's MTU (given whole, or made by a subclass). TransferService writes the packets in
 * order, with or without the device's write response.
 */
public class XRequest {
    private UUID serviceUuid;
    private UUID characterUuid;
    private String mac;
    private byte[][] data;
    private boolean writeNoRsp;
    protected XResponse xResponse;

    protected XRequest() {
    }

    /** A command of one packet. */
    public XRequest(byte[] data, XResponse xResponse) {
        this(new byte[][]{data}, xResponse);
    }

    public XRequest(byte[][] data, XResponse xResponse) {
        this.data = data;
        this.xResponse = xResponse;
    }

    /**
     * The packets to write, each at most {@code mtu - 3} bytes (the ATT header takes three).
     */
    public List<byte[]> getDataPackets(int mtu) {
        return data == null ? new ArrayList<byte[]>() : Arrays.asList(data);
    }

    public boolean isWriteNoRsp() {
        return writeNoRsp;
    }

    public void setWriteNoRsp(boolean writeNoRsp) {
        this.writeNoRsp = writeNoRsp;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public UUID getCharacterUuid() {
        return characterUuid;
    }

    public void setCharacterUuid(UUID characterUuid) {
        this.characterUuid = characterUuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public XResponse getXResponse() {
        return xResponse;
    }

    public void setXResponse(XResponse xResponse) {
        this.xResponse = xResponse;
    }

    public void deliverError(Exception e) {
        if (xResponse != null) {
            xResponse.onError(e);
        }
    }

    public void deliverSuccess() {
        if (xResponse != null) {
            xResponse.onCommandSuccess();
        }
    }
}
