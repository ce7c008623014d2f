/*
 * A bean of three image URL strings. Gson fills it from the avatars object, and the Actor
 * wrapper's read fills it through the setters in list, bg, detail order.
 */
package com.velvovan.inte.voices.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Image URLs of an actor: the list thumbnail, the details background and the details avatar.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Avatars {

    /**
     * Each URL may be null. An Actor may also hold no Avatars at all, which the wrapper marks with
     * -1.
     */
    @SerializedName("list")
    @Expose
    private String list;
    @SerializedName("bg")
    @Expose
    private String bg;
    @SerializedName("detail")
    @Expose
    private String detail;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
