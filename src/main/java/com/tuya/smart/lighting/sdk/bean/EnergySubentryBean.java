/*
 * Groups five purpose buckets, each an EnergySubentryDetailBean with a name, a total and a list of
 * time points. Each bucket is an independent field that stays null unless set, so a reader must
 * null-check each one before use. Nothing here computes across buckets, and no grand total is
 * kept.
 */
package com.tuya.smart.lighting.sdk.bean;

import java.util.List;

/**
 * Energy of a target split by purpose, each with its points over time.
 */
public class EnergySubentryBean {
    private EnergySubentryDetailBean lightingEnergy;
    private EnergySubentryDetailBean airConditioningEnergy;
    private EnergySubentryDetailBean powerEnergy;
    private EnergySubentryDetailBean specialEnergy;
    /**
     * Has the same shape as the other four buckets and is equally likely to be null.
     */
    private EnergySubentryDetailBean undefinedEnergy;

    public EnergySubentryDetailBean getLightingEnergy() {
        return lightingEnergy;
    }

    public void setLightingEnergy(EnergySubentryDetailBean lightingEnergy) {
        this.lightingEnergy = lightingEnergy;
    }

    public EnergySubentryDetailBean getAirConditioningEnergy() {
        return airConditioningEnergy;
    }

    public void setAirConditioningEnergy(EnergySubentryDetailBean airConditioningEnergy) {
        this.airConditioningEnergy = airConditioningEnergy;
    }

    public EnergySubentryDetailBean getPowerEnergy() {
        return powerEnergy;
    }

    public void setPowerEnergy(EnergySubentryDetailBean powerEnergy) {
        this.powerEnergy = powerEnergy;
    }

    public EnergySubentryDetailBean getSpecialEnergy() {
        return specialEnergy;
    }

    public void setSpecialEnergy(EnergySubentryDetailBean specialEnergy) {
        this.specialEnergy = specialEnergy;
    }

    public EnergySubentryDetailBean getUndefinedEnergy() {
        return undefinedEnergy;
    }

    public void setUndefinedEnergy(EnergySubentryDetailBean undefinedEnergy) {
        this.undefinedEnergy = undefinedEnergy;
    }

    public static class EnergySubentryDetailBean {
        private String purposeName;
        /**
         * Stored as given. No code here checks that it equals the sum of the list's energy values.
         */
        private double totalEnergy;
        /**
         * Null until set. An empty list and a missing list are different states here.
         */
        private List<ListBean> list;

        public String getPurposeName() {
            return purposeName;
        }

        public void setPurposeName(String purposeName) {
            this.purposeName = purposeName;
        }

        public double getTotalEnergy() {
            return totalEnergy;
        }

        public void setTotalEnergy(double totalEnergy) {
            this.totalEnergy = totalEnergy;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One time point of a bucket. Like ChartBean in EnergyAreaDetailBean, it carries both a
         * time and a sort field, and nothing here orders the points by either one.
         */
        public static class ListBean {
            /**
             * A long whose unit this class does not fix. It is 0 when never set.
             */
            private long time;
            private int sort;
            private double energy;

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

            public double getEnergy() {
                return energy;
            }

            public void setEnergy(double energy) {
                this.energy = energy;
            }
        }
    }
}
