/*
 * Holds a selected count; the no-argument constructor leaves it at zero.
 */
package com.tuya.smart.message.base.event;

public class MessageInEdit {
    public int selectedNum;

    public MessageInEdit(){

    }

    public MessageInEdit(int num){
        selectedNum = num;
    }

}
