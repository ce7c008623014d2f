/*
 * Holds one actor's profile as parsed from JSON by Gson, with each field mapped from its
 * snake_case key. All values are set at once through the constructor and are then only read. The
 * one exception is the selected flag, which can be toggled afterwards.
 */
package com.velvovan.inte.voices.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * A voice actor as the service sends it. The selected flag is list state only: it is neither sent
 * nor stored.
 */
@Parcel
public class Actor {

    /**
     * Boxed types such as Integer and Boolean let a missing or null JSON value stay null rather
     * than become 0 or false.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("has_own_studio")
    @Expose
    private Boolean hasOwnStudio;
    @SerializedName("sex")
    @Expose
    private String sex;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    /**
     * Both ends of the voice age range are nullable and kept as given; no ordering between them is
     * enforced here.
     */
    @SerializedName("voice_age_from")
    @Expose
    private Integer voiceAgeFrom;
    @SerializedName("voice_age_to")
    @Expose
    private Integer voiceAgeTo;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("productions")
    @Expose
    private List<String> productions;
    @SerializedName("voice_colors")
    @Expose
    private List<String> voiceColors;
    @SerializedName("avatars")
    @Expose
    private Avatars avatars;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    /**
     * Lists may be null when the key is absent, and the Parcelable wrapper keeps null apart from
     * empty.
     */
    @SerializedName("audio_tracks")
    @Expose
    private List<AudioTrack> audioTracks;
    @SerializedName("contacts")
    @Expose
    private List<Contact> contacts;
    @SerializedName("languages_dialects")
    @Expose
    private List<LanguagesDialect> languagesDialects;

    /**
     * Being transient, Gson skips it. It starts false on every new actor, including one rebuilt
     * from a Parcel.
     */
    private transient boolean selected;

    /**
     * Stores each argument as given, lists included by reference, so later changes to a passed
     * list show through the getters.
     */
    public Actor(Integer id, String email, String firstName, String lastName, Boolean hasOwnStudio, String sex,
                 String shortDescription, Integer voiceAgeFrom, Integer voiceAgeTo, String phone,
                 List<String> productions, List<String> voiceColors, Avatars avatars, String fullName,
                 List<AudioTrack> audioTracks, List<Contact> contacts, List<LanguagesDialect> languagesDialects) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.hasOwnStudio = hasOwnStudio;
        this.sex = sex;
        this.shortDescription = shortDescription;
        this.voiceAgeFrom = voiceAgeFrom;
        this.voiceAgeTo = voiceAgeTo;
        this.phone = phone;
        this.productions = productions;
        this.voiceColors = voiceColors;
        this.avatars = avatars;
        this.fullName = fullName;
        this.audioTracks = audioTracks;
        this.contacts = contacts;
        this.languagesDialects = languagesDialects;
    }

    public Integer getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * @return The has_own_studio flag
     */
    public Boolean getOwnStudio() {
        // The getter name differs from the field name. The Parcelable wrapper writes this value as
        // 1, 0 or a null marker.
        return hasOwnStudio;
    }

    public String getSex() {
        return sex;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Integer getVoiceAgeFrom() {
        return voiceAgeFrom;
    }

    public Integer getVoiceAgeTo() {
        return voiceAgeTo;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getProductions() {
        return productions;
    }

    public List<String> getVoiceColors() {
        return voiceColors;
    }

    public Avatars getAvatars() {
        return avatars;
    }

    public String getFullName() {
        return fullName;
    }

    public List<AudioTrack> getAudioTracks() {
        return audioTracks;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public List<LanguagesDialect> getLanguagesDialects() {
        return languagesDialects;
    }

    /**
     * Reads a flag that only this instance holds; a copy made through a Parcel returns false.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
