/*
 * Wraps an Actor so it can cross a Parcel. Each field is written in a fixed order and read back in
 * that same order through ActorBuilder. Nullable numbers, the boolean, the avatars and each list
 * carry a marker int first, which is -1 for null. Strings and string lists rely on Parcel's own
 * null handling. Nested avatars, tracks and contacts are written inline, while each dialect goes
 * through its own wrapper. Any added field must go at the same position in both the write and the
 * read method.
 */
package com.velvovan.inte.voices.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * As a ParcelWrapper, it lets getParcel hand back the wrapped Actor after unparcelling.
 */
public class Actor$$Parcelable implements Parcelable, ParcelWrapper<Actor> {

    private Actor actor;

    /**
     * Called through CREATOR. It reads the marker that writeToParcel puts before the body.
     */
    public Actor$$Parcelable(final Parcel in) {

        // A leading -1 marks a null object, as it does for each nested object, list and number.
        actor = in.readInt() == -1 ? null : readcom_velvovan_inte_voices_app_model_Actor(in);
    }

    public Actor$$Parcelable(Actor actor) {
        this.actor = actor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null actor is written as the single int -1, so the reading constructor leaves actor
        // null.
        if (actor == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writecom_velvovan_inte_voices_app_model_Actor(actor, dest, flags);
        }
    }

    /**
     * Fields are read in the order the write method writes them; the selected flag is not kept.
     */
    private Actor readcom_velvovan_inte_voices_app_model_Actor(Parcel in) {
        // The builder's setters run in chain order, so each read consumes the next value. For an
        // id of 42, the ints 1 and 42 are read: the first as the marker and the second as the
        // value.
        ActorBuilder builder = new ActorBuilder()
                .setId(in.readInt() == -1 ? null : in.readInt())
                .setEmail(in.readString())
                .setFirstName(in.readString())
                .setLastName(in.readString())
                .setHasOwnStudio(in.readInt() == -1 ? null : in.readInt() == 1)
                .setSex(in.readString())
                .setShortDescription(in.readString())
                .setVoiceAgeFrom(in.readInt() == -1 ? null : in.readInt())
                .setVoiceAgeTo(in.readInt() == -1 ? null : in.readInt())
                .setPhone(in.readString())
                .setProductions(in.createStringArrayList())
                .setVoiceColors(in.createStringArrayList())
                .setAvatars(in.readInt() == -1 ? null : readcom_velvovan_inte_voices_app_model_Avatars(in))
                .setFullName(in.readString());

        int size = in.readInt();
        // A size of -1 gives a null list and skips the loop, since 0 < -1 fails. A size of 0 gives
        // an empty list, so null and empty stay distinct through the round trip.
        List<AudioTrack> audioTracks = size == -1 ? null : new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            audioTracks.add(readcom_velvovan_inte_voices_app_model_AudioTrack(in));
        }
        size = in.readInt();
        List<Contact> contacts = size == -1 ? null : new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            contacts.add(readcom_velvovan_inte_voices_app_model_Contact(in));
        }
        size = in.readInt();
        List<LanguagesDialect> languagesDialects = size == -1 ? null : new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each element is read by the dialect wrapper, which must consume exactly what its
            // writeToParcel wrote.
            languagesDialects.add(new LanguagesDialect$$Parcelable(in).getParcel());
        }

        return builder.setAudioTracks(audioTracks)
                .setContacts(contacts)
                .setLanguagesDialects(languagesDialects)
                .createActor();
    }

    private void writecom_velvovan_inte_voices_app_model_Actor(Actor object, Parcel dest, int flags) {
        writeInteger(object.getId(), dest);
        dest.writeString(object.getEmail());
        dest.writeString(object.getFirstName());
        dest.writeString(object.getLastName());
        // Boolean true goes as 1 then 1, false as 1 then 0, and null as -1 alone. This matches the
        // read, which compares the second int to 1.
        writeInteger(object.getOwnStudio() == null ? null : object.getOwnStudio() ? 1 : 0, dest);
        dest.writeString(object.getSex());
        dest.writeString(object.getShortDescription());
        writeInteger(object.getVoiceAgeFrom(), dest);
        writeInteger(object.getVoiceAgeTo(), dest);
        dest.writeString(object.getPhone());
        // writeStringList pairs with createStringArrayList in the read, and both keep the list's
        // length and its null state.
        dest.writeStringList(object.getProductions());
        dest.writeStringList(object.getVoiceColors());
        if (object.getAvatars() == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writecom_velvovan_inte_voices_app_model_Avatars(object.getAvatars(), dest, flags);
        }
        dest.writeString(object.getFullName());

        // The size goes first, or -1 for null, so the read knows how many elements follow.
        dest.writeInt(object.getAudioTracks() == null ? -1 : object.getAudioTracks().size());
        if (object.getAudioTracks() != null) {
            for (AudioTrack audioTrack : object.getAudioTracks()) {
                writecom_velvovan_inte_voices_app_model_AudioTrack(audioTrack, dest, flags);
            }
        }
        dest.writeInt(object.getContacts() == null ? -1 : object.getContacts().size());
        if (object.getContacts() != null) {
            for (Contact contact : object.getContacts()) {
                writecom_velvovan_inte_voices_app_model_Contact(contact, dest, flags);
            }
        }
        dest.writeInt(object.getLanguagesDialects() == null ? -1 : object.getLanguagesDialects().size());
        if (object.getLanguagesDialects() != null) {
            for (LanguagesDialect languagesDialect : object.getLanguagesDialects()) {
                new LanguagesDialect$$Parcelable(languagesDialect).writeToParcel(dest, flags);
            }
        }
    }

    /**
     * A nullable Integer takes two ints, 1 and the value, or a single -1 for null. A real value of
     * -1 stays distinct from null because the marker 1 comes before it.
     */
    private void writeInteger(Integer value, Parcel dest) {
        if (value == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(value);
        }
    }

    /**
     * Reads the three URLs in the order the write below puts them: list, bg, detail.
     */
    private Avatars readcom_velvovan_inte_voices_app_model_Avatars(Parcel in) {
        Avatars avatars = new Avatars();
        avatars.setList(in.readString());
        avatars.setBg(in.readString());
        avatars.setDetail(in.readString());
        return avatars;
    }

    private void writecom_velvovan_inte_voices_app_model_Avatars(Avatars object, Parcel dest, int flags) {
        dest.writeString(object.getList());
        dest.writeString(object.getBg());
        dest.writeString(object.getDetail());
    }

    /**
     * Reads name, description, url and playtime as plain strings, in the write order.
     */
    private AudioTrack readcom_velvovan_inte_voices_app_model_AudioTrack(Parcel in) {
        AudioTrack audioTrack = new AudioTrack();
        audioTrack.setName(in.readString());
        audioTrack.setDescription(in.readString());
        audioTrack.setUrl(in.readString());
        audioTrack.setPlaytime(in.readString());
        return audioTrack;
    }

    private void writecom_velvovan_inte_voices_app_model_AudioTrack(AudioTrack object, Parcel dest, int flags) {
        dest.writeString(object.getName());
        dest.writeString(object.getDescription());
        dest.writeString(object.getUrl());
        dest.writeString(object.getPlaytime());
    }

    /**
     * Reads type then value, matching the write.
     */
    private Contact readcom_velvovan_inte_voices_app_model_Contact(Parcel in) {
        Contact contact = new Contact();
        contact.setType(in.readString());
        contact.setValue(in.readString());
        return contact;
    }

    private void writecom_velvovan_inte_voices_app_model_Contact(Contact object, Parcel dest, int flags) {
        dest.writeString(object.getType());
        dest.writeString(object.getValue());
    }

    /**
     * Android recreates the wrapper from a Parcel through this public static CREATOR field.
     */
    public static final Creator CREATOR = new Creator();


    /**
     * newArray lets Android build typed arrays of wrappers for Parcel's array reads.
     */
    private static final class Creator implements Parcelable.Creator<Actor$$Parcelable> {
        @Override
        public Actor$$Parcelable createFromParcel(Parcel source) {
            return new Actor$$Parcelable(source);
        }

        @Override
        public Actor$$Parcelable[] newArray(int size) {
            return new Actor$$Parcelable[size];
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public Actor getParcel() {
        return actor;
    }
}
