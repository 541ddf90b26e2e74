/*
 * A plain data holder for one row of the log and temporary_log tables; LogSetAsyn hands it to
 * LogSetSync.insert on an io worker thread. It has no logic of its own: each field is set and read
 * as is.
 */
package com.tuya.smart.encrypteddb.bean;

/**
 * One row of the log and temporary_log tables.
 */
public class LogBean {
    /**
     * A boxed Long, so unlike the other number fields it can be null.
     */
    private Long id;
    private int type;
    private String eventId;
    private long t;
    private String log;
    private String createId;
    private String repeatKey;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getRepeatKey() {
        return repeatKey;
    }

    public void setRepeatKey(String repeatKey) {
        this.repeatKey = repeatKey;
    }
}
