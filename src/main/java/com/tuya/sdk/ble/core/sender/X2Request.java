package com.tuya.sdk.ble.core.sender;

import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.protocol.holder.AckSnHolder;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.request.XResponse;

import java.util.Arrays;
import java.util.List;

/**
 * A command of the security protocols: code and input, sealed with the key of its security flag
 * and cut into packets (TuyaDataPacket's format) when it is written. The frame takes the link's
 * next sequence number then; ack_sn names the device frame that it answers (0 for none).
 */
public class X2Request extends XRequest {
    private int ackSn;
    private int code;
    private byte[] input;
    private int inputLength;
    private byte[] secretKey;
    private byte[] iv;
    private int securityFlag;
    private int mtu;

    private X2Request() {
    }

    @Override
    public List<byte[]> getDataPackets(int linkMtu) {
        int sn = AckSnHolder.getInstance().getSn(getMac());
        byte[] data = Arrays.copyOf(input == null ? new byte[0] : input, inputLength);
        byte[] plain = TuyaDataPacket.plainFrame(sn, ackSn, code, data);
        byte[] frame = TuyaDataPacket.encrypt(securityFlag, secretKey, iv, plain);
        return TuyaDataPacket.split(frame, mtu > 0 ? mtu : linkMtu - 3);
    }

    public int getCode() {
        return code;
    }

    public static class Builder {
        private final X2Request request = new X2Request();
        private boolean lengthSet;

        public Builder setAck_sn(int ackSn) {
            request.ackSn = ackSn;
            return this;
        }

        public Builder setCode(int code) {
            request.code = code;
            return this;
        }

        public Builder setInput(byte[] input) {
            request.input = input;
            if (!lengthSet) {
                request.inputLength = input == null ? 0 : input.length;
            }
            return this;
        }

        public Builder setInputLength(int inputLength) {
            request.inputLength = inputLength;
            lengthSet = true;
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

        /** The payload size of one packet (the link's MTU less three). */
        public Builder setMtu(int mtu) {
            request.mtu = mtu;
            return this;
        }

        public Builder setXResponse(XResponse response) {
            request.setXResponse(response);
            return this;
        }

        public X2Request builder() {
            return request;
        }
    }
}
