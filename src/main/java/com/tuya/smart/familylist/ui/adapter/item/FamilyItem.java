/*
 * Holds one family entry for the list: its id, title, inviter name, whether it is the chosen
 * family, and an invitation status compared against the STATUS_ constants. Equality and hashing
 * use only the id, so two items with the same id but a different title or status compare equal.
 */
package com.tuya.smart.familylist.ui.adapter.item;

public class FamilyItem implements IHomeFuncItem {

    public static final int STATUS_TO_JOIN = 1;
    public static final int STATUS_ACCEPTED = 2;
    public static final int STATUS_REFUSED = 3;

    private long id;
    private boolean isChoosed;
    private String title;
    private String inviteName;
    private int dealStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FamilyItem that = (FamilyItem) o;
        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, which matches equals
        // comparing ids only.
        return (int) (id ^ (id >>> 32));
    }
}
