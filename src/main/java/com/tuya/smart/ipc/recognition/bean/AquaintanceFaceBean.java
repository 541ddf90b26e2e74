package com.tuya.smart.ipc.recognition.bean;

/**
 * A face that the home knows (an acquaintance): its id, name, picture (path, encrypted with the
 * key in encryption) and kind.
 */
public class AquaintanceFaceBean {
    private String id;
    private String name;
    private String path;
    private int type;
    private Object encryption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getEncryption() {
        return encryption;
    }

    public void setEncryption(Object encryption) {
        this.encryption = encryption;
    }
}
