/*
 * Holds one city's place record as plain fields: area, province, city name, numeric city id, a
 * pinyin spelling and a choose flag.
 */
package com.tuya.smart.home.sdk.bean.scene;

/**
 * A city as the cloud keeps it, for weather conditions and effective periods.
 */
public class PlaceFacadeBean {
    private String area;
    private String province;
    private String city;
    /**
     * cityId is a long here; SceneCondition.createWeatherCondition turns it into text with
     * String.valueOf to use as the condition's entity id, and the city name becomes the entity
     * name.
     */
    private long cityId;
    private String pinyin;
    private boolean choose;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
