package com.tuya.smart.message.base.bean;

/**
 * One tab of the message centre: its title, the message type that its list shows (the fragment
 * tag), the new-message dot, the tab's test description and its statistics event.
 */
public class MessageContainerBean {
    private String title;
    private int fragmentTag;
    private boolean hasNew;
    private String contentDescription;
    private String eventId;

    public MessageContainerBean(String title, int fragmentTag, boolean hasNew, String contentDescription, String eventId) {
        this.title = title;
        this.fragmentTag = fragmentTag;
        this.hasNew = hasNew;
        this.contentDescription = contentDescription;
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public int getFragmentTag() {
        return fragmentTag;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getEventId() {
        return eventId;
    }
}
