/*
 * Checks the actor list and its toolbar actions: what a row shows, case-insensitive search with
 * its empty view, and the sort toggle with its fast scroller and letter headers. It also covers
 * playing a voice sample from a row's thumbnail and opening the details screen from a row. Every
 * test starts on the women's list except the sort test, which switches to the men's.
 */
package com.velvovan.inte.voices.app.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.VoicesRobolectric;
import com.velvovan.inte.voices.app.activity.ViewActorDetailsActivity;
import com.velvovan.inte.voices.app.activity.ViewActorsActivity;
import com.velvovan.inte.voices.app.adapter.ActorAdapter;
import com.velvovan.inte.voices.app.model.Actor;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActorListTest extends VoicesRobolectric {

    @Test
    public void rowShowsNameAgesStudioAndDimsTheMissingProductions() throws Exception {
        ViewActorsActivity activity = launch().get();

        View laura = row(activity, "Laura Becker");
        // The voice age range reads as "from - to".
        assertEquals("35 - 50", ((TextView) laura.findViewById(R.id.voice_age_from_to)).getText().toString());
        assertEquals(View.GONE, laura.findViewById(R.id.own_studio_text).getVisibility());
        // icons and alphas are parallel arrays in ActorAdapter.PRODUCTIONS order. The icon of a
        // production the actor lacks is drawn at alpha 51 of 255 and one the actor has at 255, so
        // this actor has only the third and fifth, documentary and news.
        int[] icons = {R.id.animation_icon, R.id.audio_book_icon, R.id.documentary_icon, R.id.multimedia_icon, R.id.news_icon, R.id.promo_icon};
        int[] alphas = {51, 51, 255, 51, 255, 51};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(ActorAdapter.PRODUCTIONS[i], alphas[i], ((ImageView) laura.findViewById(icons[i])).getImageAlpha());
        }
        // The own-studio label only shows for an actor with a studio of their own.
        assertEquals(View.VISIBLE, row(activity, "Anna de Vries").findViewById(R.id.own_studio_text).getVisibility());
    }

    @Test
    public void searchKeepsTheNamesHoldingTheQueryInAnyCaseAndShowsTheEmptyView() throws Exception {
        ViewActorsActivity activity = launch().get();
        SearchView search = (SearchView) MenuItemCompat.getActionView(
                ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search));

        // Upper-case "AN" must still match exactly one of the three names, so matching ignores
        // case. Idling lets the filter finish, and layout() lays the rows out so they can be read.
        search.setQuery("AN", false);
        idle(1000);
        layout(activity);
        assertEquals(Collections.singletonList("Anna de Vries"), rowNames(activity));
        // Sorting while a query is set keeps the filtered result.
        menuItem(activity, R.id.action_sort);
        assertEquals(Collections.singletonList("Anna de Vries"), rowNames(activity));

        search.setQuery("nobody", false);
        idle(1000);
        // A query with no match hides the list and shows the empty view instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler).getVisibility());

        // An empty query brings all three rows back.
        search.setQuery("", false);
        idle(1000);
        layout(activity);
        assertEquals(3, rowNames(activity).size());
    }

    @Test
    public void sortToggleOrdersByNameWithTheFastScrollerThenShuffles() throws Exception {
        ViewActorsActivity activity = launch().get();
        drawerItem(activity, 1);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        MaleActorsFragment men = (MaleActorsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);

        // The first press sorts by name and shows the fast scroller. The sticky headers give each
        // section its letter, so row 1 has the header "L", and the first row starts below its
        // header, with a top above 0.
        menuItem(activity, R.id.action_sort);
        assertEquals(Arrays.asList("Daan Jansen", "Lukas Weber", "Thomas Wright"), rowNames(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fast_scroller).getVisibility());
        assertEquals("L", ((TextView) men.headersDecor.getHeaderView(list, 1)).getText().toString());
        assertTrue(list.getChildAt(0).getTop() > 0);

        // The second press shuffles, so only the set of names is checked, and with the headers
        // gone the first row starts at 0.
        menuItem(activity, R.id.action_sort);
        assertEquals(View.GONE, activity.findViewById(R.id.fast_scroller).getVisibility());
        assertEquals(0, list.getChildAt(0).getTop());
        // Sorts a copy, because the shuffled order can't be predicted.
        List<String> names = new ArrayList<>(rowNames(activity));
        Collections.sort(names);
        assertEquals(Arrays.asList("Daan Jansen", "Lukas Weber", "Thomas Wright"), names);
    }

    @Test
    public void tappingTheThumbnailPlaysTheFirstSampleAndTheRowFlipsToItsPlayer() throws Exception {
        ViewActorsActivity activity = launch().get();
        // anna stays null if no actor has that name, and the lookup on the next step would then
        // throw.
        Actor anna = null;
        for (Actor actor : activity.getFemaleActors()) {
            if (actor.getFullName().equals("Anna de Vries")) {
                anna = actor;
            }
        }
        // ShadowMediaPlayer only prepares a data source it has media info for, so this registers
        // the first track's URL with ".mp4" added. That is the source the player is expected to
        // get, with a 12500 ms duration and no preparation delay.
        String sample = anna.getAudioTracks().get(0).getUrl() + ".mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sample), new ShadowMediaPlayer.MediaInfo(12500, 0));
        // The adapter holds a single MediaPlayer, which is the one checked here.
        MediaPlayer player = ((ActorAdapter) ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter()).getMediaPlayer();
        // Calls out of turn put the player in its error state, as on a device.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        // A tap on the thumbnail must set the source, start playing and swap the row's thumbnail
        // image for its player view.
        row(activity, "Anna de Vries").findViewById(R.id.thumb_container).performClick();
        idle(100);
        layout(activity);
        assertEquals(DataSource.toDataSource(sample), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        View row = row(activity, "Anna de Vries");
        assertEquals(View.VISIBLE, row.findViewById(R.id.thumbnail_player).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.thumb_image).getVisibility());

        // Lets playback run for a second before the player view is tapped to stop it.
        idle(1000);
        row.findViewById(R.id.thumbnail_player).performClick();
        idle(100);
        layout(activity);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertEquals(View.GONE, row(activity, "Anna de Vries").findViewById(R.id.thumbnail_player).getVisibility());
        // Returns the shadow to silent handling of out-of-turn calls.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.SILENT);
    }

    @Test
    public void tappingARowOpensThatActorsDetails() throws Exception {
        ViewActorsActivity activity = launch().get();

        // A tap on a row starts the details activity with the actor wrapped by Parceler under
        // "actor" and the theme "f" for a female actor.
        row(activity, "Sophie Martin").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActorDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sophie Martin", ((Actor) Parcels.unwrap(intent.getParcelableExtra("actor"))).getFullName());
        assertEquals("f", intent.getStringExtra("theme"));
    }
}
