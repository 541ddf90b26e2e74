/*
 * Bundles a view with tag, key and action strings and an instance flag into one mutable value
 * object. Equality and hashing both use all five fields, so two beans built from the same view and
 * strings compare equal and hash alike. Because every field has a setter and feeds the hash, a
 * bean must not be changed while it sits in a hash-based set or map, or lookups will miss it.
 */
package com.tuya.smart.lighting.sdk.identity.bean;

import android.view.View;

import java.util.Objects;

public class IdentityBean {
    private View sourceView;
    private String tag;
    private String key;
    private String action;
    private boolean isInstance;

    public IdentityBean(View sourceView, String tag, String key, String action, boolean isInstance) {
        this.sourceView = sourceView;
        this.tag = tag;
        this.key = key;
        this.action = action;
        this.isInstance = isInstance;
    }

    public View getSourceView() {
        return sourceView;
    }

    public void setSourceView(View sourceView) {
        this.sourceView = sourceView;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isInstance() {
        return isInstance;
    }

    public void setInstance(boolean instance) {
        isInstance = instance;
    }

    /**
     * Uses instanceof rather than an exact class check, so a subclass instance can equal a plain
     * bean; Objects.equals makes two null fields count as equal, and the view is compared with its
     * own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IdentityBean)) return false;
        IdentityBean that = (IdentityBean) o;
        return isInstance() == that.isInstance() &&
                Objects.equals(getSourceView(), that.getSourceView()) &&
                Objects.equals(getTag(), that.getTag()) &&
                Objects.equals(getKey(), that.getKey()) &&
                Objects.equals(getAction(), that.getAction());
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping equal beans at equal hash
        // codes.
        return Objects.hash(getSourceView(), getTag(), getKey(), getAction(), isInstance());
    }
}
