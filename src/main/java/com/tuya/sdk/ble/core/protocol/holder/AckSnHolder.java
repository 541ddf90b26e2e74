/*
 * Keeps one SnAck per device id in a single shared instance, created lazily through the nested
 * Inner class. Every map read and write takes the same static lock, so getSn and resetSn can run
 * from different threads.
 */
package com.tuya.sdk.ble.core.protocol.holder;

import com.tuya.sdk.ble.core.sender.SnAck;

import java.util.HashMap;

public class AckSnHolder {
    private static final Object object = new Object();
    private HashMap<String,SnAck> deviceSnAck = new HashMap<>();

    private AckSnHolder(){}

    public static AckSnHolder getInstance(){
        return Inner.holder;
    }

    public static class Inner{
        private static final AckSnHolder holder = new AckSnHolder();
    }

    public int getSn(String id){
        synchronized (object){
            SnAck snAck= deviceSnAck.get(id);
            // An unknown id reads as 0 and no entry is added.
            return snAck==null?0:snAck.getSn();
        }
    }

    public void resetSn(String id){
        synchronized (object){
            SnAck snAck= deviceSnAck.get(id);
            // The entry is created on the first reset, so later getSn calls for this id find it.
            if(snAck==null){
                snAck = new SnAck();
                deviceSnAck.put(id,snAck);
            }
            snAck.resetSn();

        }
    }
}
