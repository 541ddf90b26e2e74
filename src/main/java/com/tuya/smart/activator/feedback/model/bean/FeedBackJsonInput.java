/*
 * Fields have getters only and are filled through the nested Builder, which writes into one
 * instance and returns itself for chaining; build returns that instance.
 */
package com.tuya.smart.activator.feedback.model.bean;

import java.util.List;

/**
 * The jsonInput of tuya.council.feedback.add: the hardware it is about, when it happened, the
 * feedback categories and the text.
 */
public class FeedBackJsonInput {
    private String hdId;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int hdType;
    /**
     * Primitive long; it reads 0 when never set, and the time unit is whatever the caller passes
     * in.
     */
    private long occurTime;
    /**
     * Stored as given; a null list stays null.
     */
    private List<Integer> fbCategoryIds;
    private String content;

    public String getHdId() {
        return hdId;
    }

    public int getHdType() {
        return hdType;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public List<Integer> getFbCategoryIds() {
        return fbCategoryIds;
    }

    public String getContent() {
        return content;
    }

    public static class Builder {
        /**
         * One instance per builder: build returns it each time, so setters called after build
         * alter an input already built.
         */
        private final FeedBackJsonInput input = new FeedBackJsonInput();

        public Builder setHdId(String hdId) {
            input.hdId = hdId;
            return this;
        }

        public Builder setHdType(int hdType) {
            input.hdType = hdType;
            return this;
        }

        public Builder setOccurTime(long occurTime) {
            input.occurTime = occurTime;
            return this;
        }

        public Builder setFbCategoryIds(List<Integer> fbCategoryIds) {
            input.fbCategoryIds = fbCategoryIds;
            return this;
        }

        public Builder setContent(String content) {
            input.content = content;
            return this;
        }

        public FeedBackJsonInput build() {
            return input;
        }
    }
}
