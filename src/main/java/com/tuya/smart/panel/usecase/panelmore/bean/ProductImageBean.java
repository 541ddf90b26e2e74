/*
 * Carries a tag and its icon urls across an Intent as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same order, tag then urlList, or each field would be read into the
 * wrong place.
 */
package com.tuya.smart.panel.usecase.panelmore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A tagged set of default product icons (tuya.m.product.default.image.list); handed to the icon
 * choice screen in its intent.
 */
public class ProductImageBean implements Parcelable {

    private String tag;
    private List<String> urlList;

    public ProductImageBean() {
    }

    protected ProductImageBean(Parcel in) {
        tag = in.readString();
        // createStringArrayList returns null when a null list was written, so urlList can come
        // back null.
        urlList = in.createStringArrayList();
    }

    /**
     * Parcelable requires this CREATOR so that the framework can rebuild instances, for example
     * from an Intent extra.
     */
    public static final Creator<ProductImageBean> CREATOR = new Creator<ProductImageBean>() {
        @Override
        public ProductImageBean createFromParcel(Parcel in) {
            return new ProductImageBean(in);
        }

        @Override
        public ProductImageBean[] newArray(int size) {
            return new ProductImageBean[size];
        }
    };

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeStringList(urlList);
    }
}
