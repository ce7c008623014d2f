package com.velvovan.inte.voices.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One way to reach an actor: the type is one of ViewActorDetailsActivity.CONTACT_TYPES, the value
 * a URL or, for "phone", a number.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Contact {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("value")
    @Expose
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
