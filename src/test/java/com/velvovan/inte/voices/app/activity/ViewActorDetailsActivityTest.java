package com.velvovan.inte.voices.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.VoicesRobolectric;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.model.AudioTrack;
import com.velvovan.inte.voices.app.model.Contact;
import com.velvovan.inte.voices.app.ui.CircularProgressLayout;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewActorDetailsActivityTest extends VoicesRobolectric {

    @Test
    public void detailsShowNameDescriptionAndAnIconForEachContact() throws Exception {
        ViewActorDetailsActivity details = details("Anna de Vries").get();

        assertEquals("Anna de Vries", ((TextView) details.findViewById(R.id.detail_name)).getText().toString());
        assertEquals("Bright and friendly voice. Loves cartoons and commercials.",
                ((TextView) details.findViewById(R.id.detail_description)).getText().toString());
        int[] slots = {R.id.detail_contact_upper_left, R.id.detail_contact_upper_right, R.id.detail_contact_bottom_left};
        int[] icons = {R.mipmap.ic_twitter, R.mipmap.ic_www, R.mipmap.ic_phone};
        for (int i = 0; i < slots.length; i++) {
            assertEquals(icons[i], shadowOf(((ImageView) details.findViewById(slots[i])).getDrawable()).getCreatedFromResId());
        }
        assertNull(((ImageView) details.findViewById(R.id.detail_contact_bottom_right)).getDrawable());
    }

    @Test
    public void fourIconsAtMostEachOpeningItsOwnContactPastOnesOfUnknownType() throws Exception {
        ViewActorsActivity list = launch().get();
        // Takes Anna as loaded by the list and adds contacts to her list: an email goes first,
        // then facebook and linkedin go at the end.
        Actor anna = list.getFemaleActors().stream().filter(a -> a.getFullName().equals("Anna de Vries")).findFirst().get();
        // twitter, website, phone, then these
        anna.getContacts().add(0, new Gson().fromJson("{\"type\":\"email\",\"value\":\"anna@example.org\"}", Contact.class));
        anna.getContacts().add(new Gson().fromJson("{\"type\":\"facebook\",\"value\":\"https://facebook.example/anna\"}", Contact.class));
        anna.getContacts().add(new Gson().fromJson("{\"type\":\"linkedin\",\"value\":\"https://linkedin.example/anna\"}", Contact.class));
        // Builds the details intent by hand, so the changed Anna is passed instead of what a row
        // click would send.
        Intent intent = new Intent(list, ViewActorDetailsActivity.class).putExtra("actor", Parcels.wrap(anna)).putExtra("theme", "f");
        ViewActorDetailsActivity details = Robolectric.buildActivity(ViewActorDetailsActivity.class, intent).setup().get();

        // The email does not take a slot: phone stays bottom-left and facebook fills the fourth
        // slot, leaving no room for linkedin.
        assertEquals(R.mipmap.ic_facebook, shadowOf(((ImageView) details.findViewById(R.id.detail_contact_bottom_right)).getDrawable()).getCreatedFromResId());
        details.findViewById(R.id.detail_contact_bottom_left).performClick();
        // The bottom-left slot still opens the phone contact, not the one added at that index.
        assertEquals("tel:+31 20 555 0101", shadowOf(details).getNextStartedActivity().getData().toString());
    }

    @Test
    public void playerPlaysStopsWrapsAroundAndFollowsTheProgress() throws Exception {
        ViewActorDetailsActivity details = details("Anna de Vries").get();
        Actor anna = Parcels.unwrap(details.getIntent().getParcelableExtra("actor"));
        for (AudioTrack track : anna.getAudioTracks()) {
            // Gives the shadow media info for the track URL with ".mp4" appended, each 10 000 ms
            // long with no preparation delay. This is the data source the player is expected to
            // set.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getUrl() + ".mp4"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        CircularProgressLayout player = (CircularProgressLayout) details.findViewById(R.id.audio_player);
        TextView track = (TextView) details.findViewById(R.id.track_information);

        player.performClick();
        // The first tap puts the player in mode 2 and shows track 1; the last tap below sets mode
        // 1.
        assertEquals(2, player.mode);
        assertTrue(track.getText().toString().startsWith("1. Cartoon hero"));
        idle(2600);
        // about 2.6 s of the 12.5 s sample
        assertEquals(20f, player.progressView.getProgress(), 1f);

        // Previous from track 1 wraps to track 3, and Next from track 3 wraps back to track 1.
        click(details, R.id.audio_player_prev_btn);
        assertTrue(track.getText().toString().startsWith("3. Summer sale"));
        click(details, R.id.audio_player_next_btn);
        assertTrue(track.getText().toString().startsWith("1. Cartoon hero"));
        click(details, R.id.audio_player_next_btn);
        assertTrue(track.getText().toString().startsWith("2. Bedtime story"));

        player.performClick();
        assertEquals(1, player.mode);
    }

    @Test
    public void favouriteItemStoresOrRemovesTheActorAndSaysWhich() throws Exception {
        ViewActorDetailsActivity details = details("Laura Becker").get();
        Actor laura = Parcels.unwrap(details.getIntent().getParcelableExtra("actor"));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(details);
        Toolbar toolbar = (Toolbar) details.findViewById(R.id.toolbar);

        // The first tap stores Laura as JSON under her id as a string. It also shows the
        // favourite_added popup and the ic_favorite_added icon.
        toolbar.getMenu().performIdentifierAction(R.id.action_favourite, 0);
        idle(100);
        assertEquals("Laura Becker", new Gson().fromJson(preferences.getString(String.valueOf(laura.getId()), null), Actor.class).getFullName());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.favourite_added), ((TextView) popup.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(R.mipmap.ic_favorite_added, shadowOf(toolbar.getMenu().findItem(R.id.action_favourite).getIcon()).getCreatedFromResId());
        // The popup closes by itself within a second.
        idle(1000);
        assertFalse(popup.isShowing());

        // A second tap removes the key and changes the popup text and the icon back.
        toolbar.getMenu().performIdentifierAction(R.id.action_favourite, 0);
        idle(100);
        assertFalse(preferences.contains(String.valueOf(laura.getId())));
        assertEquals(details.getString(R.string.favourite_removed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(R.mipmap.ic_favorite, shadowOf(toolbar.getMenu().findItem(R.id.action_favourite).getIcon()).getCreatedFromResId());
    }

    @Test
    public void contactLinksOpenTheWebViewFallbackOrTheDialerAndUpGoesBack() throws Exception {
        ViewActorDetailsActivity details = details("Anna de Vries").get();

        // The twitter slot starts WebviewFallback, which loads the contact's URL.
        details.findViewById(R.id.detail_contact_upper_left).performClick();
        Intent fallback = shadowOf(details).getNextStartedActivity();
        WebviewFallback page = Robolectric.buildActivity(WebviewFallback.class, fallback).setup().get();
        assertEquals("https://twitter.example/annadevries", shadowOf(findWebView(page)).getLastLoadedUrl());

        details.findViewById(R.id.detail_contact_bottom_left).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        // The phone slot opens the dialer with the number as a tel: URI; it does not place a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+31 20 555 0101", dial.getData().toString());

        // Robolectric's host does not carry out navigateUpTo; Up goes to the declared parent.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertEquals(ViewActorsActivity.class.getName(), NavUtils.getParentActivityIntent(details).getComponent().getClassName());
    }

    /**
     * Expects the web view to be the first child of the content view.
     */
    private static WebView findWebView(WebviewFallback page) {
        android.view.ViewGroup content = (android.view.ViewGroup) page.findViewById(android.R.id.content);
        assertNotNull(content);
        return (WebView) content.getChildAt(0);
    }
}
