/*
 * Stores an area's energy summary, with chart points beneath it and each point split into
 * per-purpose entries. Every value is held exactly as set, and the class computes nothing. Both
 * lists stay null until setData is called, so readers must check for null as well as for an empty
 * list.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * Energy of an area over a time range: total, average, comparisons with the previous period (hb) and the same period before (tb), and the chart points.
 */
public class EnergyAreaDetailBean {
    private double totalEnergy;
    private double averageEnergy;
    /**
     * hb and hbValue are separate fields, and nothing here derives one from the other, so each
     * must be set on its own; the same holds for tb and tbValue.
     */
    private double hb;
    private double hbValue;
    private double tb;
    private double tbValue;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getData.
     */
    private List<ChartBean> data;

    public double getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(double totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public double getAverageEnergy() {
        return averageEnergy;
    }

    public void setAverageEnergy(double averageEnergy) {
        this.averageEnergy = averageEnergy;
    }

    public double getHb() {
        return hb;
    }

    public void setHb(double hb) {
        this.hb = hb;
    }

    public double getHbValue() {
        return hbValue;
    }

    public void setHbValue(double hbValue) {
        this.hbValue = hbValue;
    }

    public double getTb() {
        return tb;
    }

    public void setTb(double tb) {
        this.tb = tb;
    }

    public double getTbValue() {
        return tbValue;
    }

    public void setTbValue(double tbValue) {
        this.tbValue = tbValue;
    }

    public List<ChartBean> getData() {
        return data;
    }

    public void setData(List<ChartBean> data) {
        this.data = data;
    }

    /**
     * One chart point. It has both a time and a sort value, and nothing here orders the points by
     * either one.
     */
    public static class ChartBean {
        private long time;
        private int sort;
        /**
         * A point's totalEnergy is stored as given. No code here sums the energies of its
         * subentries into it, so the two can differ.
         */
        private double totalEnergy;
        private List<SubentryBean> data;

        public double getTotalEnergy() {
            return totalEnergy;
        }

        public void setTotalEnergy(double totalEnergy) {
            this.totalEnergy = totalEnergy;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public List<SubentryBean> getData() {
            return data;
        }

        public void setData(List<SubentryBean> data) {
            this.data = data;
        }

        /**
         * One purpose's share of a chart point. purposeCode is an int like dictCode in
         * EnergyPurposeBean, but no code here links the two.
         */
        public static class SubentryBean {
            private int purposeCode;
            private double energy;
            /**
             * Returned as set. It is null if it was never filled.
             */
            private String i18nName;

            public int getPurposeCode() {
                return purposeCode;
            }

            public void setPurposeCode(int purposeCode) {
                this.purposeCode = purposeCode;
            }

            public double getEnergy() {
                return energy;
            }

            public void setEnergy(double energy) {
                this.energy = energy;
            }

            public String getI18nName() {
                return i18nName;
            }

            public void setI18nName(String i18nName) {
                this.i18nName = i18nName;
            }
        }
    }
}
