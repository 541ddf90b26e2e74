/*
 * Fields can only be read from outside and are filled through the nested Builder, whose setters
 * write straight into one instance and return the builder for chaining; build hands back that same
 * instance.
 */
package com.tuya.smart.activator.feedback.api.bean;

import java.util.List;

/**
 * A pairing failure report: the way of pairing (CONFIG_WAY_EZ / CONFIG_WAY_AP), the failure, the
 * offered questions with which of them were checked, and the user's own words.
 */
public class FeedbackParam {
    /**
     * Boxed Integer, so it stays null when the builder never sets it.
     */
    private Integer configWay;
    private String failureType;
    private List<String> checkContentArray;
    /**
     * Pairs by index with checkContentArray: checkItems.get(1) being true marks the second offered
     * question as checked, and nothing here checks that the two lengths match.
     */
    private List<Boolean> checkItems;
    private String inputContent;

    public Integer getConfigWay() {
        return configWay;
    }

    public String getFailureType() {
        return failureType;
    }

    public List<String> getCheckContentArray() {
        return checkContentArray;
    }

    public List<Boolean> getCheckItems() {
        return checkItems;
    }

    public String getInputContent() {
        return inputContent;
    }

    public static class Builder {
        /**
         * Created once per builder, so calling build twice returns the same object, and a setter
         * used after build changes a param already handed out.
         */
        private final FeedbackParam param = new FeedbackParam();

        public Builder setConfigWay(Integer configWay) {
            param.configWay = configWay;
            return this;
        }

        public Builder setFailureType(String failureType) {
            param.failureType = failureType;
            return this;
        }

        public Builder setCheckContentArray(List<String> checkContentArray) {
            param.checkContentArray = checkContentArray;
            return this;
        }

        public Builder setCheckItems(List<Boolean> checkItems) {
            param.checkItems = checkItems;
            return this;
        }

        public Builder setInputContent(String inputContent) {
            param.inputContent = inputContent;
            return this;
        }

        public FeedbackParam build() {
            return param;
        }
    }
}
