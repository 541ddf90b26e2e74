/*
 * Holds the fields of an effective-period expression as serializable strings plus a list of date
 * triggers; every value is kept as text and returned as set, so the class does not parse or check
 * loops, times, city or time zone.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;
import java.util.List;

/**
 * The effective period of a scene: days (loops), start and end time, the kind of interval, and
 * the place (city) and time zone it is reckoned in.
 */
public class PreConditionExpr implements Serializable {
    /**
     * loops, start, end and timeInterval are Strings whose formats are not checked here, so a
     * malformed value only shows up where it is read.
     */
    private String loops;
    private String start;
    private String end;
    private String timeInterval;
    private String cityId;
    private String cityName;
    private String timeZoneId;
    /**
     * dateTriggers holds DateTrigger items, which are Serializable too, so the whole expression
     * can be serialized along with the PreCondition that holds it.
     */
    private List<DateTrigger> dateTriggers;

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public List<DateTrigger> getDateTriggers() {
        return dateTriggers;
    }

    public void setDateTriggers(List<DateTrigger> dateTriggers) {
        this.dateTriggers = dateTriggers;
    }
}
