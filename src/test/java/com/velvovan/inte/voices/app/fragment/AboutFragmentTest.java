/*
 * Checks the About page opened from drawer position 3. The page is fetched in the language of the
 * default locale and kept under "about_contents" in the "about_prefs" preferences, so a second
 * visit sends no request. A fetch that failed after the screen was left is tried again, and an
 * unsupported language gets a toast and the English page. Each test changes Locale.getDefault, and
 * the @After method puts back the value saved when the test instance was made.
 */
package com.velvovan.inte.voices.app.fragment;

import android.content.Context;
import android.widget.TextView;

import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.VoicesRobolectric;
import com.velvovan.inte.voices.app.activity.ViewActorsActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AboutFragmentTest extends VoicesRobolectric {

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void thePageIsFetchedInThePhonesLanguageOnceThenReadFromTheCache() throws Exception {
        Locale.setDefault(new Locale("nl"));
        ViewActorsActivity activity = launch().get();

        drawerItem(activity, 3);
        waitFor(() -> about(activity).startsWith("Over ons"));
        assertTrue(activity.getSharedPreferences("about_prefs", Context.MODE_PRIVATE).getString("about_contents", "").contains("Over ons"));
        // The request count is taken after the first load, so the revisit below must add none.
        int requests = service.requests.size();

        drawerItem(activity, 0);
        drawerItem(activity, 3);
        assertTrue(about(activity).startsWith("Over ons"));
        // Idling gives any late request time to be logged before the count is compared.
        idle(500);
        assertEquals(requests, service.requests.size());
    }

    @Test
    public void aFetchThatFailsAfterTheScreenIsLeftIsTriedAgainOnTheNextOpen() throws Exception {
        Locale.setDefault(new Locale("nl"));
        ViewActorsActivity activity = launch().get();

        offline(() -> {
            // Leaves About straight away while offline, so the fetch fails after the screen is
            // gone. The next visit, back online, must fetch again rather than keep the failure.
            tapDrawerItem(activity, 3);
            activity.getSupportFragmentManager().executePendingTransactions();
            tapDrawerItem(activity, 0);
            activity.getSupportFragmentManager().executePendingTransactions();
            waitFor(() -> activity.getString(R.string.unexpected_error).equals(lastToast()));
        });
        drawerItem(activity, 3);
        waitFor(() -> about(activity).startsWith("Over ons"));
    }

    @Test
    public void anotherLanguageGetsTheToastAndTheEnglishPage() throws Exception {
        Locale.setDefault(new Locale("fr"));
        ViewActorsActivity activity = launch().get();

        drawerItem(activity, 3);
        // Checked right after opening, before any waiting, so the toast comes up as the page is
        // opened.
        assertEquals(activity.getString(R.string.supported_language_error), lastToast());
        waitFor(() -> about(activity).startsWith("About us"));
    }

    private static String about(ViewActorsActivity activity) {
        return ((TextView) activity.findViewById(R.id.about)).getText().toString();
    }
}
