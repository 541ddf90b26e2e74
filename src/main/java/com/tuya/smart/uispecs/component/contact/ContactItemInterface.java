package com.tuya.smart.uispecs.component.contact;

/**
 * A row of an indexed list: its shown number, its key, and the text whose first letter files it
 * under an index letter.
 */
public interface ContactItemInterface {
    String getNumber();

    String getKey();

    String getItemForIndex();
}
