/*
 * Drives the actors screen under Robolectric. Each test starts the activity through the shared
 * base class and then checks one area: the two actor lists loaded at start, the error toasts and
 * fallback when the network is cut off, and what each drawer entry puts in the content area,
 * toolbar title and status bar. Two more tests cover the back key with and without the drawer
 * open. The two private helpers read the fragment in the content container and climb from the
 * toolbar to its enclosing DrawerLayout.
 */
package com.velvovan.inte.voices.app.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.velvovan.inte.voices.app.C;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.VoicesRobolectric;
import com.velvovan.inte.voices.app.fragment.AboutFragment;
import com.velvovan.inte.voices.app.fragment.FavoritesFragment;
import com.velvovan.inte.voices.app.fragment.FemaleActorsFragment;
import com.velvovan.inte.voices.app.fragment.MaleActorsFragment;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.network.AccessToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewActorsActivityTest extends VoicesRobolectric {

    @Test
    public void startLoadsBothListsAndShowsTheWomen() throws Exception {
        ViewActorsActivity activity = launch().get();

        // Collects the female list's full names so they can be compared with the rows on screen,
        // which need not follow list order.
        List<String> women = new ArrayList<>();
        for (Actor actor : activity.getFemaleActors()) {
            assertEquals("f", actor.getSex());
            women.add(actor.getFullName());
        }
        // Every actor must sit in the list that matches its sex, so the activity splits the loaded
        // actors by the "f" and "m" values.
        for (Actor actor : activity.getMaleActors()) {
            assertEquals("m", actor.getSex());
        }
        // Three of each sex are expected, six in all, which is the count ServiceGeneratorTest
        // reads from the users request.
        assertEquals(3, women.size());
        assertEquals(3, activity.getMaleActors().size());
        List<String> shown = rowNames(activity);
        // containsAll in both directions checks the same names in any order, though a repeated
        // name would not be caught. The message prints both lists on failure.
        assertTrue(shown + " vs " + women, shown.containsAll(women) && women.containsAll(shown));
        assertEquals("Women", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aServiceThatIsDownGivesTheErrorToastsAndTheAppStillOpens() throws Exception {
        // With offline() in effect the first launch must show the internet error toast, and the
        // splash must still fade to alpha 0 so the drawer can be used.
        offline(() -> {
            ViewActorsActivity activity = Robolectric.buildActivity(ViewActorsActivity.class).setup().get();
            // waitFor polls because the toast comes from a call that finishes later.
            waitFor(() -> activity.getString(R.string.internet_error).equals(lastToast()));
            waitFor(() -> activity.findViewById(R.id.splash).getAlpha() == 0f);
            // Drawer position 1 is the men's list, as drawerItemsSwapFragmentTitleAndColours also
            // shows.
            drawerItem(activity, 1);
            assertTrue(shown(activity) instanceof MaleActorsFragment);

            // With a token from before, the actors request goes out and fails too.
            C.accessToken = new com.google.gson.Gson().fromJson("{\"access_token\":\"none\"}", AccessToken.class);
            ViewActorsActivity again = Robolectric.buildActivity(ViewActorsActivity.class).setup().get();
            // The two failures may come in either order, so either toast may be the last.
            waitFor(() -> ShadowToast.showedToast(again.getString(R.string.unexpected_error)));
            waitFor(() -> again.findViewById(R.id.splash).getAlpha() == 0f);
            // A failed actors request leaves the female list empty rather than null.
            assertTrue(again.getFemaleActors().isEmpty());
        });
    }

    @Test
    public void drawerItemsSwapFragmentTitleAndColours() throws Exception {
        ViewActorsActivity activity = launch().get();

        // Drawer positions are 0 women, 1 men, 2 favorites and 3 about. Each switch also sets the
        // toolbar title and, apart from About, a status bar colour of its own.
        drawerItem(activity, 1);
        assertTrue(shown(activity) instanceof MaleActorsFragment);
        assertEquals("Men", activity.getSupportActionBar().getTitle());
        assertEquals(3, rowNames(activity).size());
        assertEquals(activity.getResources().getColor(R.color.colorMalePrimaryDark), activity.getWindow().getStatusBarColor());

        drawerItem(activity, 2);
        // String.valueOf puts the fragment actually shown into the failure message.
        assertTrue(String.valueOf(shown(activity)), shown(activity) instanceof FavoritesFragment);
        assertEquals("Favorites", activity.getSupportActionBar().getTitle());
        assertEquals(activity.getResources().getColor(R.color.colorFavoritesPrimaryDark), activity.getWindow().getStatusBarColor());

        drawerItem(activity, 3);
        assertTrue(String.valueOf(shown(activity)), shown(activity) instanceof AboutFragment);
        assertEquals("About", activity.getSupportActionBar().getTitle());

        // Returning to position 0 checks that the women's colour comes back after other sections
        // changed it.
        drawerItem(activity, 0);
        assertTrue(shown(activity) instanceof FemaleActorsFragment);
        assertEquals("Women", activity.getSupportActionBar().getTitle());
        assertEquals(activity.getResources().getColor(R.color.colorFemalePrimaryDark), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void backAsksBeforeExitUnlessToldNotTo() throws Exception {
        ViewActorsActivity activity = launch().get();

        // The first back press shows a confirmation dialog. Ticking the skip box before confirming
        // is remembered, so the second press opens no dialog.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
        // Confirming leaves by starting a home-category intent, which the assertion finds as the
        // next started activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Clears the recorded dialog so the assertNull below only sees a dialog opened by the
        // second press.
        ShadowDialog.reset();
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesIt() throws Exception {
        ViewActorsActivity activity = launch().get();
        android.support.v4.widget.DrawerLayout drawerLayout = findDrawerLayout(activity);
        // The drawer slides open, so each poll calls computeScroll to move it on until it reports
        // open.
        drawerLayout.openDrawer(android.view.Gravity.LEFT);
        waitFor(() -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(android.view.Gravity.LEFT);
        });

        // With the drawer open, back must only close it: no dialog, no started activity and no
        // finishing.
        activity.onBackPressed();
        waitFor(() -> {
            drawerLayout.computeScroll();
            return !drawerLayout.isDrawerOpen(android.view.Gravity.LEFT);
        });
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private static Fragment shown(ViewActorsActivity activity) {
        // Reads whichever fragment currently fills the content container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    private static android.support.v4.widget.DrawerLayout findDrawerLayout(ViewActorsActivity activity) {
        // Walks up the parents from the toolbar until it reaches a DrawerLayout, so the toolbar
        // must sit inside one.
        android.view.View view = activity.findViewById(R.id.toolbar);
        while (!(view instanceof android.support.v4.widget.DrawerLayout)) {
            view = (android.view.View) view.getParent();
        }
        return (android.support.v4.widget.DrawerLayout) view;
    }
}
