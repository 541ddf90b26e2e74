package com.tuya.smart.scene.base.bean;

/**
 * A face a camera knows, a group of faces, or strangers ("FACE", "GROUP", "STRANGER"), as a face
 * condition names them.
 */
public class FacePersonGroupBean {
    private String id;
    private String name;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
