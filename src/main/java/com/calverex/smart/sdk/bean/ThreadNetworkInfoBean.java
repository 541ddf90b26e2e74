/*
 * Plain holder for a Thread network's identity and credentials, with one getter and one setter per
 * field and no checks. devId names the device tied to the network.
 */
package com.calverex.smart.sdk.bean;

/**
 * A Thread network that a device heard, or that a gateway leads: ids, channel and dataset.
 */
public class ThreadNetworkInfoBean {
    private String extendedPanId;
    /**
     * The PAN id is an int, while the extended PAN id beside it is kept as a string.
     */
    private int panId;
    private int channel;
    private String networkName;
    /**
     * The network's dataset as a string; the bean does not parse or validate it.
     */
    private String dataSet;
    private String devId;

    public String getExtendedPanId() {
        return extendedPanId;
    }

    public void setExtendedPanId(String extendedPanId) {
        this.extendedPanId = extendedPanId;
    }

    public int getPanId() {
        return panId;
    }

    public void setPanId(int panId) {
        this.panId = panId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getDataSet() {
        return dataSet;
    }

    public void setDataSet(String dataSet) {
        this.dataSet = dataSet;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
