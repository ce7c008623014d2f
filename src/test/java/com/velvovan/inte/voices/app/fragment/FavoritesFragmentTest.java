/*
 * Checks the favorites list at drawer position 2. The favorites helper first writes the chosen
 * actors into the default SharedPreferences, each keyed by its id with the actor as Gson JSON. The
 * tests cover listing and swipe-to-delete, opening details and refreshing on return, sharing the
 * link the service gives for the ids left, sharing with none stored, and clearing after
 * confirmation. The controller field keeps the launched activity so a test can pause and resume
 * it.
 */
package com.velvovan.inte.voices.app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.VoicesRobolectric;
import com.velvovan.inte.voices.app.activity.ViewActorDetailsActivity;
import com.velvovan.inte.voices.app.activity.ViewActorsActivity;
import com.velvovan.inte.voices.app.model.Actor;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesFragmentTest extends VoicesRobolectric {

    @Test
    public void storedFavoritesAreListedAndASwipedRowIsDeleted() throws Exception {
        ViewActorsActivity activity = favorites("Anna de Vries", "Daan Jansen");
        List<String> names = rowNames(activity);
        // Sorted first, because the test does not fix the order in which stored favorites are
        // listed.
        Collections.sort(names);
        assertEquals(Arrays.asList("Anna de Vries", "Daan Jansen"), names);

        View row = row(activity, "Daan Jansen");
        ((SwipeLayout) row.findViewById(R.id.swipelayout)).open(false);
        row.findViewById(R.id.favorite_item_delete).performClick();
        layout(activity);
        assertEquals(Collections.singletonList("Anna de Vries"), rowNames(activity));
        // Only key "1" is left, so deleting a row also removes its preference entry. Here the
        // deleted actor has id 4, the key removed by hand in the next test.
        assertEquals(Collections.singleton("1"), preferences(activity).getAll().keySet());
    }

    @Test
    public void tappingARowOpensItsDetailsAndTheListIsRefreshedOnReturn() throws Exception {
        ViewActorsActivity activity = favorites("Anna de Vries", "Daan Jansen");

        ((SwipeLayout) row(activity, "Daan Jansen").findViewById(R.id.swipelayout)).getSurfaceView().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActorDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Daan Jansen", ((Actor) Parcels.unwrap(intent.getParcelableExtra("actor"))).getFullName());
        assertEquals("m", intent.getStringExtra("theme"));

        // Details took Daan out of the favourites.
        preferences(activity).edit().remove("4").commit();
        // Pausing and resuming makes the list read the preferences again, so the entry removed
        // above drops out.
        controller.pause().resume();
        layout(activity);
        assertEquals(Collections.singletonList("Anna de Vries"), rowNames(activity));
    }

    @Test
    public void shareSendsTheServicesLinkForTheFavoritesLeft() throws Exception {
        // Three actors are stored and one is deleted, so the shared link must name only the two
        // ids left.
        ViewActorsActivity activity = favorites("Anna de Vries", "Daan Jansen", "Laura Becker");
        View row = row(activity, "Laura Becker");
        ((SwipeLayout) row.findViewById(R.id.swipelayout)).open(false);
        row.findViewById(R.id.favorite_item_delete).performClick();
        layout(activity);

        // The link comes back from a request, so waitFor polls until the send intent has been
        // started.
        menuItem(activity, R.id.action_share);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String url = send.getStringExtra(Intent.EXTRA_TEXT);
        // The two ids may come in either order, giving "1,4" or "4,1" after the service's base
        // URL.
        assertTrue(url, url.equals(service.baseUrl() + "favorites?users=1,4") || url.equals(service.baseUrl() + "favorites?users=4,1"));
    }

    @Test
    public void sharingNoFavoritesGivesTheToastAndNoRequest() throws Exception {
        // Called with no names, so nothing is stored.
        ViewActorsActivity activity = favorites();
        int requests = service.requests.size();

        menuItem(activity, R.id.action_share);
        idle(500);
        assertEquals(activity.getString(R.string.favorites_share_no_entries_error), lastToast());
        assertEquals(requests, service.requests.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clearEmptiesTheListAfterTheConfirmation() throws Exception {
        ViewActorsActivity activity = favorites("Anna de Vries", "Daan Jansen");

        // Clear asks first. The positive button must empty both the preferences and the adapter
        // and show the empty view.
        menuItem(activity, R.id.action_clear);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        layout(activity);
        assertTrue(preferences(activity).getAll().isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());
    }

    /**
     * Set by favorites() on each call and used by the refresh test to pause and resume the same
     * activity.
     */
    private ActivityController<ViewActorsActivity> controller;

    /** Stores the named actors as the details screen does, then opens the favorites. */
    private ViewActorsActivity favorites(String... names) throws Exception {
        controller = launch();
        ViewActorsActivity activity = controller.get();
        SharedPreferences.Editor editor = preferences(activity).edit();
        // Both lists are searched because a favorite can be of either sex. A name that matches no
        // actor is skipped without error.
        for (Actor actor : activity.getFemaleActors()) {
            if (Arrays.asList(names).contains(actor.getFullName())) {
                // The key is the id as text, for example "4", and the value is the whole actor as
                // Gson JSON.
                editor.putString(String.valueOf(actor.getId()), new Gson().toJson(actor));
            }
        }
        for (Actor actor : activity.getMaleActors()) {
            if (Arrays.asList(names).contains(actor.getFullName())) {
                editor.putString(String.valueOf(actor.getId()), new Gson().toJson(actor));
            }
        }
        // commit writes the values before drawer position 2 opens the list that reads them.
        editor.commit();
        drawerItem(activity, 2);
        return activity;
    }

    private static SharedPreferences preferences(ViewActorsActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }
}
