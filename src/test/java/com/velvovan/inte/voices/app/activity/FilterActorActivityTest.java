/*
 * Tests FilterActorActivity in two ways. One test goes end to end: from the men's list through the
 * toolbar filter item, then hands the filter's result back to the list. The others use open(),
 * which starts the filter directly with a theme ("m" or "f") and a parcelled list of actors built
 * by actor(); they then call performFilter() or inspect the views. The filter choices are kept per
 * sex on the VoicesApplication object. Tests set them through state() before open(), or through
 * the switches, icons and spinner. ids() sorts the result, so the order performFilter returns does
 * not matter.
 */
package com.velvovan.inte.voices.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;

import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.VoicesApplication;
import com.velvovan.inte.voices.app.VoicesRobolectric;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.model.ActorBuilder;
import com.velvovan.inte.voices.app.model.LanguagesDialect;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilterActorActivityTest extends VoicesRobolectric {

    @Test
    public void filteringTheMenByAProductionAndALanguageShowsJustTheMenWithBoth() throws Exception {
        ViewActorsActivity activity = launch().get();
        // Drawer item 1 is the men's list.
        drawerItem(activity, 1);

        menuItem(activity, R.id.action_filter);
        // getNextStartedActivity takes the request off the queue. The same intent is used to build
        // the filter and to return its result.
        Intent request = shadowOf(activity).getNextStartedActivity();
        ActivityController<FilterActorActivity> controller = Robolectric.buildActivity(FilterActorActivity.class, request).setup();
        FilterActorActivity filter = controller.get();
        layout(filter);
        ((SwitchCompat) filter.findViewById(R.id.filter_on_off_switch)).setChecked(true);
        filter.findViewById(R.id.multimedia_icon).performClick();
        select(filter, R.id.filter_languages_spinner, "de");
        click(filter, R.id.filter_filter_button);

        assertTrue(filter.isFinishing());
        // Delivers the filter's result as if the list had started the filter for this request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        layout(activity);
        assertEquals(Collections.singletonList("Lukas Weber"), rowNames(activity));
        // Tapping sort twice still leaves just Lukas Weber, so sorting reorders the filtered list
        // instead of bringing back all the men.
        menuItem(activity, R.id.action_sort);
        assertEquals(Collections.singletonList("Lukas Weber"), rowNames(activity));
        menuItem(activity, R.id.action_sort);
        assertEquals(Collections.singletonList("Lukas Weber"), rowNames(activity));
    }

    @Test
    public void theSwitchEnablesTheFiltersAndSwapsResetAndFilterForClose() throws Exception {
        FilterActorActivity filter = open("f", actor(1, "news", 20, 30, "warm", "nl", true)).get();
        SwitchCompat onOff = (SwitchCompat) filter.findViewById(R.id.filter_on_off_switch);

        // Fresh state for women: filtering off, its controls disabled, and only Close offered.
        assertFalse(onOff.isChecked());
        assertFalse(filter.findViewById(R.id.filter_own_studio_switch).isEnabled());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.filter_close_parent).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.filter_reset_filter_parent).getVisibility());

        onOff.setChecked(true);
        assertTrue(filter.findViewById(R.id.filter_own_studio_switch).isEnabled());
        assertEquals(View.GONE, filter.findViewById(R.id.filter_close_parent).getVisibility());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.filter_reset_filter_parent).getVisibility());

        // Switching off again brings Close back. Closing returns enabled=false; the default of
        // true makes that check meaningful.
        onOff.setChecked(false);
        click(filter, R.id.filter_close_button);
        assertTrue(filter.isFinishing());
        assertFalse(shadowOf(filter).getResultIntent().getBooleanExtra("enabled", true));
    }

    @Test
    public void resetClearsTheChoices() throws Exception {
        FilterActorActivity filter = open("f", actor(1, "news", 20, 30, "warm", "nl", true),
                actor(2, "promo", 25, 40, "dark", "de", false)).get();
        ((SwitchCompat) filter.findViewById(R.id.filter_on_off_switch)).setChecked(true);
        // Choices: productions promo, no own studio, language de. Only actor 2 (promo, dark, de,
        // no studio) matches all of them.
        filter.findViewById(R.id.promo_icon).performClick();
        ((SwitchCompat) filter.findViewById(R.id.filter_own_studio_switch)).setChecked(false);
        select(filter, R.id.filter_languages_spinner, "de");
        assertEquals(Collections.singletonList(2), ids(filter.performFilter()));

        // After reset, actor 1 passes and actor 2 does not, while the switch stays on. So reset
        // clears the choices without turning filtering off.
        click(filter, R.id.filter_reset_button);
        layout(filter);
        assertEquals(Collections.singletonList(1), ids(filter.performFilter()));
        assertTrue(((SwitchCompat) filter.findViewById(R.id.filter_on_off_switch)).isChecked());
    }

    @Test
    public void theChoicesComeBackForTheSameSexOnly() throws Exception {
        // Sets choices for the men's filter, then destroys the activity, so whatever comes back
        // must come from the stored state.
        ActivityController<FilterActorActivity> men = open("m", actor(1, "news", 20, 30, "warm", "de", true));
        ((SwitchCompat) men.get().findViewById(R.id.filter_on_off_switch)).setChecked(true);
        men.get().findViewById(R.id.news_icon).performClick();
        select(men.get(), R.id.filter_languages_spinner, "de");
        men.pause().stop().destroy();

        // Reopened for men: switch on, the spinner on position 1, which is "de" in this
        // one-language list, and the news icon drawn at full alpha 255 as a chosen production.
        FilterActorActivity again = open("m", actor(1, "news", 20, 30, "warm", "de", true)).get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.filter_on_off_switch)).isChecked());
        assertEquals(1, ((Spinner) again.findViewById(R.id.filter_languages_spinner)).getSelectedItemPosition());
        assertEquals(255, ((android.widget.TextView) again.findViewById(R.id.news_icon)).getCompoundDrawables()[0].getAlpha());

        // Women's filter has its own state, so it opens with the switch off and the spinner at
        // position 0.
        FilterActorActivity women = open("f", actor(1, "news", 20, 30, "warm", "de", true)).get();
        assertFalse(((SwitchCompat) women.findViewById(R.id.filter_on_off_switch)).isChecked());
        assertEquals(0, ((Spinner) women.findViewById(R.id.filter_languages_spinner)).getSelectedItemPosition());
    }

    @Test
    public void productionsPassAnActorWithAnyOfTheChosen() throws Exception {
        // Choices are written straight into the application state before the activity reads them
        // on creation.
        state().setSelectedProductionsMale(new HashSet<>(Arrays.asList("promo", "documentary")));
        FilterActorActivity filter = open("m", actor(1, "news", 20, 30, "warm", "nl", true),
                actor(2, "promo", 25, 40, "dark", "de", true), actor(3, "documentary", 40, 60, "warm", "de", true)).get();
        // Actor 1 (news) matches neither chosen production; actors 2 and 3 each match one, which
        // is enough.
        assertEquals(Arrays.asList(2, 3), ids(filter.performFilter()));
    }

    @Test
    public void ageRangesMeetInsideTheirExclusiveBoundsOrWhenTheyAreTheSameAndAnUpperZeroMeansAnyAge() throws Exception {
        Actor[] actors = {actor(1, "news", 20, 30, "warm", "nl", true), actor(2, "news", 25, 40, "dark", "de", true),
                actor(3, "news", 30, 45, "warm", "de", true), actor(4, "news", 10, 50, "soft", "en", true)};
        // Filter range 20–30. Actor 1 (20–30) has the same range and passes. Actor 2 (25–40) has
        // 25 strictly inside the range and passes. Actor 3 (30–45) only touches it at 30 and
        // fails. Actor 4 (10–50) spans it and passes. Result: 1, 2, 4.
        state().setVoiceAgeFromValueMale(20);
        state().setVoiceAgeToValueMale(30);
        assertEquals(Arrays.asList(1, 2, 4), ids(open("m", actors).get().performFilter()));

        // An upper value of 0 lets every actor through, even with a lower value of 50, above most
        // of the ranges.
        state().setVoiceAgeFromValueMale(50);
        state().setVoiceAgeToValueMale(0);
        assertEquals(Arrays.asList(1, 2, 3, 4), ids(open("m", actors).get().performFilter()));
    }

    @Test
    public void colourLanguageAndOwnStudioEachNarrowTheList() throws Exception {
        Actor[] actors = {actor(1, "news", 20, 30, "warm", "nl", true), actor(2, "news", 25, 40, "dark", "de", true),
                actor(3, "news", 30, 45, "warm", "de", true), actor(4, "news", 10, 50, "soft", "de", false)};
        // Position 1 selects the colour shared by actors 1 and 3 ("warm"); position 0 is used
        // below to drop the colour filter.
        state().setVoiceColorValuePositionMale(1);
        assertEquals(Arrays.asList(1, 3), ids(open("m", actors).get().performFilter()));

        state().setVoiceColorValuePositionMale(0);
        // Language position 1 gives actors 2 and 3. Actor 4 also has "de" but stays out; the next
        // case shows the own-studio choice matching each actor's flag exactly.
        state().setLanguageValuePositionMale(1);
        assertEquals(Arrays.asList(2, 3), ids(open("m", actors).get().performFilter()));

        state().setLanguageValuePositionMale(0);
        state().setOwnStudioEnabledMale(false);
        assertEquals(Collections.singletonList(4), ids(open("m", actors).get().performFilter()));
    }

    /**
     * Starts the filter without the list screen. The intent holds only the theme and the actors;
     * every choice comes from the application state.
     */
    private static ActivityController<FilterActorActivity> open(String theme, Actor... actors) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActorActivity.class);
        intent.putExtra("theme", theme);
        intent.putExtra("actors", Parcels.wrap(new ArrayList<>(Arrays.asList(actors))));
        ActivityController<FilterActorActivity> controller = Robolectric.buildActivity(FilterActorActivity.class, intent).setup();
        layout(controller.get());
        return controller;
    }

    /** Picks the language with the given code in the languages spinner. */
    private static void select(Activity filter, int spinnerId, String languageCode) throws Exception {
        // Position 0 is skipped. If no code matches, the selection stays as it was; if several
        // match, the last one wins.
        Spinner spinner = (Spinner) filter.findViewById(spinnerId);
        for (int i = 1; i < spinner.getCount(); i++) {
            if (((LanguagesDialect) spinner.getItemAtPosition(i)).getLanguageCode().equals(languageCode)) {
                spinner.setSelection(i);
            }
        }
        layout(filter);
    }

    /**
     * The application object holds the filter choices, kept separately for men and women.
     */
    private static VoicesApplication state() {
        return (VoicesApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Always builds a man with exactly one production, one colour and one language. The language
     * code also gives the dialect's full name (upper-cased) and its dialect text.
     */
    private static Actor actor(int id, String production, int ageFrom, int ageTo, String colour, String language, boolean ownStudio) {
        LanguagesDialect dialect = new LanguagesDialect();
        dialect.setLanguageCode(language);
        dialect.setFullName(language.toUpperCase());
        dialect.setDialectFull(language);
        return new ActorBuilder().setId(id).setFullName("Actor " + id).setSex("m").setProductions(Collections.singletonList(production))
                .setVoiceAgeFrom(ageFrom).setVoiceAgeTo(ageTo).setVoiceColors(Collections.singletonList(colour))
                .setLanguagesDialects(Collections.singletonList(dialect)).setHasOwnStudio(ownStudio).createActor();
    }

    /**
     * Sorted, so assertions compare sets of ids whatever order performFilter returns them in.
     */
    private static List<Integer> ids(List<Actor> actors) {
        List<Integer> ids = new ArrayList<>();
        for (Actor actor : actors) {
            ids.add(actor.getId());
        }
        Collections.sort(ids);
        return ids;
    }
}
