/*
 * Builds one P1-security command and makes its packets only when TransferService calls
 * getDataPackets, so the sequence number and packet size come from the link at write time.
 */
package com.tuya.sdk.ble.core.sender;

import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.protocol.holder.AckSnHolder;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.request.XResponse;

import java.util.Arrays;
import java.util.List;

/**
 * A command of the first security protocol (P1 security): code and input, sealed with the key of
 * its security flag and cut into packets in TuyaDataPacket's frame when it is written.
 */
public class X1Request extends XRequest {
    private int code;
    private byte[] input;
    private int inputLength;
    private byte[] secretKey;
    private byte[] iv;
    private int securityFlag;

    private X1Request() {
    }

    @Override
    public List<byte[]> getDataPackets(int linkMtu) {
        int sn = AckSnHolder.getInstance().getSn(getMac());
        // copyOf pads with zeros or cuts to inputLength: input of 3 bytes with inputLength 5 gives
        // those 3 plus two zeros, and null input gives inputLength zeros.
        byte[] data = Arrays.copyOf(input == null ? new byte[0] : input, inputLength);
        // The ack field is 0: these commands answer no device frame.
        byte[] frame = TuyaDataPacket.encrypt(securityFlag, secretKey, iv, TuyaDataPacket.plainFrame(sn, 0, code, data));
        // Each packet carries at most linkMtu - 3 bytes; an MTU of 23 gives 20-byte packets.
        return TuyaDataPacket.split(frame, linkMtu - 3);
    }

    public int getCode() {
        return code;
    }

    public static class Builder {
        private final X1Request request = new X1Request();

        public Builder setCode(int code) {
            request.code = code;
            return this;
        }

        public Builder setInput(byte[] input) {
            request.input = input;
            return this;
        }

        /**
         * setInput leaves inputLength untouched, so without this call it stays 0 and the frame
         * carries no input.
         */
        public Builder setInputLength(int inputLength) {
            request.inputLength = inputLength;
            return this;
        }

        public Builder setSecretKey(byte[] secretKey) {
            request.secretKey = secretKey;
            return this;
        }

        public Builder setIv(byte[] iv) {
            request.iv = iv;
            return this;
        }

        public Builder setSecurityFlag(int securityFlag) {
            request.securityFlag = securityFlag;
            return this;
        }

        public Builder setXResponse(XResponse response) {
            request.setXResponse(response);
            return this;
        }

        /**
         * Returns the builder's one instance each time, so later setter calls change that same
         * request.
         */
        public X1Request builder() {
            return request;
        }
    }
}
