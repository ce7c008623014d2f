/*
 * Collects Actor field values through chained setters and then hands them all to the Actor
 * constructor in one call. Each setter stores its argument and returns the same builder, so calls
 * can be chained in any order. createActor reads whatever is stored at that moment, and any field
 * never set is passed as null.
 */
package com.velvovan.inte.voices.app.model;

import java.util.List;

public class ActorBuilder {
    private Integer id;

    private String email;

    private String firstName;

    private String lastName;

    /**
     * Boxed, so an unset flag reaches Actor as null rather than false; the same holds for id and
     * the two voice ages.
     */
    private Boolean hasOwnStudio;

    private String sex;

    private String shortDescription;

    private Integer voiceAgeFrom;

    private Integer voiceAgeTo;

    private String phone;

    /**
     * The list and Avatars setters store the caller's object itself, so later changes the caller
     * makes to that list are seen by createActor.
     */
    private List<String> productions;

    private List<String> voiceColors;

    private Avatars avatars;

    private String fullName;

    private List<AudioTrack> audioTracks;

    private List<Contact> contacts;

    private List<LanguagesDialect> languagesDialects;

    public ActorBuilder() {
    }

    /**
     * Setting a field twice keeps only the last value, and passing null clears it.
     */
    public ActorBuilder setId(Integer id) {
        this.id = id;
        return this;
    }

    public ActorBuilder setEmail(String email) {
        this.email = email;
        return this;
    }

    public ActorBuilder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public ActorBuilder setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public ActorBuilder setHasOwnStudio(Boolean hasOwnStudio) {
        this.hasOwnStudio = hasOwnStudio;
        return this;
    }

    public ActorBuilder setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public ActorBuilder setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
        return this;
    }

    public ActorBuilder setVoiceAgeFrom(Integer voiceAgeFrom) {
        this.voiceAgeFrom = voiceAgeFrom;
        return this;
    }

    public ActorBuilder setVoiceAgeTo(Integer voiceAgeTo) {
        this.voiceAgeTo = voiceAgeTo;
        return this;
    }

    public ActorBuilder setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ActorBuilder setProductions(List<String> productions) {
        this.productions = productions;
        return this;
    }

    public ActorBuilder setVoiceColors(List<String> voiceColors) {
        this.voiceColors = voiceColors;
        return this;
    }

    public ActorBuilder setAvatars(Avatars avatars) {
        this.avatars = avatars;
        return this;
    }

    public ActorBuilder setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public ActorBuilder setAudioTracks(List<AudioTrack> audioTracks) {
        this.audioTracks = audioTracks;
        return this;
    }

    public ActorBuilder setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        return this;
    }

    public ActorBuilder setLanguagesDialects(List<LanguagesDialect> languagesDialects) {
        this.languagesDialects = languagesDialects;
        return this;
    }

    /**
     * Does not reset the builder, so a second call gives another Actor built from the same values
     * and the same list objects.
     */
    public Actor createActor() {
        // Arguments are positional and must follow the Actor constructor's parameter order;
        // swapping two String fields such as firstName and lastName would still compile but mix
        // the values.
        return new Actor(
                id,
                email,
                firstName,
                lastName,
                hasOwnStudio,
                sex,
                shortDescription,
                voiceAgeFrom,
                voiceAgeTo,
                phone,
                productions,
                voiceColors,
                avatars,
                fullName,
                audioTracks,
                contacts,
                languagesDialects
        );
    }
}
