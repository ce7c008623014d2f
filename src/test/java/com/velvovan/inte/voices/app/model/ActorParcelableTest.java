/*
 * Checks that an Actor, and an ArrayList of actors, come back unchanged after Parceler wraps them,
 * they pass through an Android Parcel and are unwrapped. An actor parsed from the JSON constant
 * must give exactly that JSON again when Gson writes it, so every field in the constant survives.
 * An actor built with only a full name checks that unset fields survive too.
 */
package com.velvovan.inte.voices.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActorParcelableTest {

    /**
     * Keys follow the order in which Gson writes Actor's fields, since the result is compared as a
     * string. Playtimes are strings, one of them decimal.
     */
    private static final String ACTOR = "{\"id\":7,\"email\":\"e@x.example\",\"first_name\":\"Eva\",\"last_name\":\"Smit\","
            + "\"has_own_studio\":true,\"sex\":\"f\",\"short_description\":\"Warm\",\"voice_age_from\":20,\"voice_age_to\":35,"
            + "\"phone\":\"123\",\"productions\":[\"news\",\"promo\"],\"voice_colors\":[\"warm\"],"
            + "\"avatars\":{\"list\":\"l\",\"bg\":\"b\",\"detail\":\"d\"},\"full_name\":\"Eva Smit\","
            + "\"audio_tracks\":[{\"name\":\"One\",\"description\":\"First\",\"url\":\"u1\",\"playtime\":\"12\"},"
            + "{\"name\":\"Two\",\"description\":\"Second\",\"url\":\"u2\",\"playtime\":\"3.5\"}],"
            + "\"contacts\":[{\"type\":\"phone\",\"value\":\"123\"}],"
            + "\"languages_dialects\":[{\"language_code\":\"nl\",\"dialect_full\":\"Flemish\",\"full_name\":\"Dutch (Flemish)\"}]}";

    @Test
    public void anActorAndAListOfActorsComeBackWithTheSameValues() {
        Actor actor = new Gson().fromJson(ACTOR, Actor.class);
        Actor sparse = new ActorBuilder().setFullName("No Data").createActor();

        Actor back = throughParcel(Parcels.wrap(actor));
        assertEquals(ACTOR, new Gson().toJson(back));

        List<Actor> list = throughParcel(Parcels.wrap(new ArrayList<>(Arrays.asList(actor, sparse))));
        assertEquals(ACTOR, new Gson().toJson(list.get(0)));
        assertEquals(new Gson().toJson(sparse), new Gson().toJson(list.get(1)));
    }

    @SuppressWarnings("unchecked")
    private static <T> T throughParcel(Parcelable wrapped) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(wrapped, 0);
        parcel.setDataPosition(0);
        Parcelable read = parcel.readParcelable(ActorParcelableTest.class.getClassLoader());
        parcel.recycle();
        return (T) Parcels.unwrap(read);
    }
}
