/*
 * Holds one ranking entry: a name, its numeric value and its share as a percent, both doubles.
 * Nothing here computes or bounds the percent.
 */
package com.tuya.smart.lighting.sdk.bean;

public class EnergyRankBean {
    private String rankName;
    private double rankValue; //当前排行的数值
    private double percent; //当前排名所占的百分比

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public double getRankValue() {
        return rankValue;
    }

    public void setRankValue(double rankValue) {
        this.rankValue = rankValue;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
