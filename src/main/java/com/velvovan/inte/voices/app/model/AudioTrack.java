/*
 * A plain bean of four strings. Gson fills it from JSON, and the Actor wrapper's read fills it
 * through the setters.
 */
package com.velvovan.inte.voices.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A voice sample. The url has no extension, and the playtime is in seconds, as a string.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AudioTrack {

    /**
     * Every field is a String and may be null, since the Parcel round trip uses writeString and
     * readString, which keep null.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("playtime")
    @Expose
    private String playtime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlaytime() {
        return playtime;
    }

    /**
     * Takes the seconds as text, so callers must parse it to get a number.
     */
    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }
}
