package com.tuya.smart.ipc.recognition.adapter.item;

/**
 * A face of the face list: its name, picture (aver, encrypted with encryption), state, id and
 * kind, and whether the user selected it (to merge or delete).
 */
public class FaceDetectItem {

    public enum STATUS {
        UNDERMINED, CONFIRMED
    }

    private final String name;
    private final String aver;
    private final STATUS status;
    private final String id;
    private final int type;
    private final Object encryption;
    private boolean select;

    public FaceDetectItem(String name, String aver, STATUS status, String id, int type, Object encryption) {
        this.name = name;
        this.aver = aver;
        this.status = status;
        this.id = id;
        this.type = type;
        this.encryption = encryption;
    }

    public String getName() {
        return name;
    }

    public String getAver() {
        return aver;
    }

    public STATUS getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Object getEncryption() {
        return encryption;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
