package com.velvovan.inte.voices.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.VoicesApplication;
import com.velvovan.inte.voices.app.adapter.ActorAdapter;
import com.velvovan.inte.voices.app.adapter.CustomSpinnerAdapter;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.model.IntegerRange;
import com.velvovan.inte.voices.app.model.LanguagesDialect;
import com.velvovan.inte.voices.app.ui.TextViewDrawableSize;
import com.velvovan.inte.voices.app.util.Util;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

/**
 * The actor filter {@link android.app.Activity} for all the
 * filter functionality.
 */
public class FilterActorActivity extends AppCompatActivity {

    @SuppressWarnings("FieldCanBeLocal")
    public static final String TAG = FilterActorActivity.class.getSimpleName();

    /**
     * Order matters: restoreViews pairs PRODUCTIONS[i] with productionViews.get(i). Selections are
     * stored by each view's tag and compared against these strings, so every production view's tag
     * must equal its entry here. Reordering either list lights the wrong icon on restore.
     */
    public static final String[] PRODUCTIONS = { "animation", "audiobooks", "documentary", "multimedia", "news", "promo" };

    /**
     * Mirrors the on/off switch. It changes only in the switch listener and in onResume.
     */
    private boolean filterEnabled;
    /**
     * Stays 0 when the theme is neither "m" nor "f".
     */
    private int primaryColor;

    private List<Actor> actors = new ArrayList<>();
    private List<Actor> filteredActors = new ArrayList<>();

    /**
     * Shared by filter() and close(). The Up path in onOptionsItemSelected builds its own intent
     * instead.
     */
    private Intent returnIntent = new Intent();

    /**
     * Assigned only in filter(), so close() and the Up path send it as null unless filter() has
     * already run on this instance.
     */
    private Parcelable wrapped;

    // Views

    private ActionBar actionBar;

    @Bind({
            R.id.filter_voice_age_from,
            R.id.filter_voice_age_to })
    List<TextView> textviews;

    @Bind({
            R.id.filter_voice_color_spinner,
            R.id.filter_languages_spinner })
    List<MaterialSpinner> spinners;

    @Bind({ R.id.filter_divider_buttons,
            R.id.filter_divider_language,
            R.id.filter_divider_on_off,
            R.id.filter_divider_own_studio,
            R.id.filter_divider_voice_age,
            R.id.filter_divider_voice_color })
    List<View> dividers;

    /**
     * Bound in the same order as PRODUCTIONS, which restoreViews relies on. Each view needs a left
     * compound drawable, because its alpha is changed through index 0 of getCompoundDrawables().
     */
    @Bind({ R.id.animation_icon,
            R.id.audio_book_icon,
            R.id.documentary_icon,
            R.id.multimedia_icon,
            R.id.news_icon,
            R.id.promo_icon })
    List<TextViewDrawableSize> productionViews;

    @Bind(R.id.filter_bg) LinearLayout container;
    @Bind(R.id.filters_container) RelativeLayout filtersContainer;
    @Bind(R.id.filter_reset_filter_parent) RelativeLayout resetFilterButtonsRoot;
    @Bind(R.id.filter_close_parent) RelativeLayout closeButtonRoot;

    @Bind(R.id.filter_on_off_switch) SwitchCompat onOffSwitch;
    @Bind(R.id.filter_own_studio_switch) SwitchCompat ownStudioSwitch;

    @Bind(R.id.filter_voice_age_from_picker) NumberPicker voiceAgeFrom;
    @Bind(R.id.filter_voice_age_to_picker) NumberPicker voiceAgeTo;

    @Bind(R.id.filter_voice_color_spinner) MaterialSpinner voiceColor;
    @Bind(R.id.filter_languages_spinner) MaterialSpinner languages;

    @Bind(R.id.filter_reset_button) ImageView resetButton;
    @Bind(R.id.filter_filter_button) ImageView filterButton;
    @Bind(R.id.filter_close_button) ImageView closeButton;

    @Bind(R.id.toolbar) Toolbar toolbar;

    // Adapters

    private ArrayAdapter<CharSequence> voiceAgeAdapter;
    private ArrayAdapter<CharSequence> voiceColorAdapter;
    private SpinnerAdapter languagesDialectsAdapter;

    /**
     * Index-aligned with R.array.voice_colors shown in the voice color spinner. The listener reads
     * the tag at the selected position.
     */
    private List<String> availableVoiceColors;

    // Selected values from views end result

    private boolean allVoiceColors; // If any voice color (also the default value) or specific
    private boolean allLanguages;   // If any language (also the default value) or specific

    /**
     * Tags of the active production icons. Empty means no production restriction.
     */
    private Set<String> selectedProductions = new HashSet<>();

    @BindString(R.string.filter) String toolbarTitle;

    /**
     * Set only when a non-zero spinner position is picked, and ignored while allVoiceColors is
     * true.
     */
    private String voiceColorValue;
    /**
     * Set only when a non-zero spinner position is picked, and ignored while allLanguages is true.
     */
    private String languageValue;

    /**
     * Stored as ages in steps of 5 (picker index times 5), not as picker indices.
     */
    private int voiceAgeFromValue;
    private int voiceAgeToValue;
    private int voiceColorValuePosition;
    private int languageValuePosition;

    /**
     * Matches the checked state resetState gives the own-studio switch.
     */
    private boolean ownStudioValue = true;

    private int activeColor;
    private int inactiveColor;

    private String theme;

    private Set<LanguagesDialect> availableLanguages = new HashSet<>();
    private List<LanguagesDialect> languagesDialects = new ArrayList<>();

    @OnClick(R.id.filter_reset_button)
    public void reset() {
        // Passing false keeps the views enabled. Only the values and the production icons return
        // to their defaults.
        resetState(false);
    }

    @OnClick(R.id.filter_filter_button)
    public void filter() {
        // Always starts from the full actors list, so an earlier result never narrows a later run.
        filteredActors = performFilter();
        wrapped = Parcels.wrap(filteredActors);
        // The caller reads the list under "result" and the switch state under "enabled".
        returnIntent.putExtra("result", wrapped);
        returnIntent.putExtra("enabled", filterEnabled);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.filter_close_button)
    public void close() {
        returnIntent.putExtra("enabled", filterEnabled);
        returnIntent.putExtra("result", wrapped);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Setup the basic activity values
        theme = getIntent().getStringExtra("theme");
        // The "theme" extra must be present, since every theme check calls theme.equals on it. The
        // "actors" extra must hold a wrapped List<Actor>.
        actors.addAll((List<Actor>) Parcels.unwrap(getIntent().getParcelableExtra("actors")));
        // Applied before super.onCreate and setContentView so the inflated layout picks up the
        // theme.
        setTheme();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_actor);
        ButterKnife.bind(this);

        // The text takes the production icons' opacities; inactive is 20% of full.
        activeColor = Color.argb(ActorAdapter.ACTIVE_OPACITY, 209, 209, 209);
        inactiveColor = Color.argb(ActorAdapter.INACTIVE_OPACITY, 209, 209, 209);

        // Setup the view objects
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(toolbarTitle);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Style it with the correct colors and themes
        setStyling();

        // Now get down to business
        populateSpinner();
        // Must follow populateSpinner, because this sorts the languages collected there.
        prepareAdapters();
        setPickers();
        setSpinners();
        // Listeners are attached before resetState so the switch and spinner changes it makes
        // reach them.
        setListeners();

        // Reset the views to their initial state
        resetState(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // A fresh intent, not the field. This path sets the result but does not call finish()
            // itself.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", wrapped);
            returnIntent.putExtra("enabled", filterEnabled);
            setResult(RESULT_OK, returnIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Activity is being paused, so store the selected values for use
        // next time to restore state if needed
        VoicesApplication state = (VoicesApplication) getApplicationContext();

        // Any theme other than "m" is stored in the female slots.
        if (theme.equals("m")) {
            state.setFilterEnabledMale(filterEnabled);
            state.setSelectedProductionsMale(selectedProductions);
            state.setVoiceAgeFromValueMale(voiceAgeFromValue);
            state.setVoiceAgeToValueMale(voiceAgeToValue);
            state.setVoiceColorValuePositionMale(voiceColorValuePosition);
            state.setLanguageValuePositionMale(languageValuePosition);
            state.setOwnStudioEnabledMale(ownStudioValue);

        } else {
            state.setFilterEnabledFemale(filterEnabled);
            state.setSelectedProductionsFemale(selectedProductions);
            state.setVoiceAgeFromValueFemale(voiceAgeFromValue);
            state.setVoiceAgeToValueFemale(voiceAgeToValue);
            state.setVoiceColorValuePositionFemale(voiceColorValuePosition);
            state.setLanguageValuePositionFemale(languageValuePosition);
            state.setOwnStudioEnabledFemale(ownStudioValue);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Activity has resumed, restore the values as they were last time
        VoicesApplication state = (VoicesApplication) getApplicationContext();

        // Also runs right after onCreate, so stored values replace the defaults set by
        // resetState(true) before the screen shows. Any theme other than "m" reads the female
        // slots.
        if (theme.equals("m")) {
            filterEnabled = state.isFilterEnabledMale();
            selectedProductions = state.getSelectedProductionsMale();
            voiceAgeFromValue = state.getVoiceAgeFromValueMale();
            voiceAgeToValue = state.getVoiceAgeToValueMale();
            voiceColorValuePosition = state.getVoiceColorValuePositionMale();
            languageValuePosition = state.getLanguageValuePositionMale();
            ownStudioValue = state.isOwnStudioEnabledMale();

        } else {
            filterEnabled = state.isFilterEnabledFemale();
            selectedProductions = state.getSelectedProductionsFemale();
            voiceAgeFromValue = state.getVoiceAgeFromValueFemale();
            voiceAgeToValue = state.getVoiceAgeToValueFemale();
            voiceColorValuePosition = state.getVoiceColorValuePositionFemale();
            languageValuePosition = state.getLanguageValuePositionFemale();
            ownStudioValue = state.isOwnStudioEnabledFemale();
        }

        restoreViews();
    }

    /**
     * Populates the spinners on this Activity with the values
     * they need to enable the user to select a filter value.
     */
    private void populateSpinner() {
        // Duplicates collapse through LanguagesDialect's equals/hashCode. The set has no order,
        // hence the sort in prepareAdapters.
        Stream.of(actors).forEach(ac -> availableLanguages.addAll(ac.getLanguagesDialects()));
        languagesDialects.addAll(availableLanguages);

        availableVoiceColors = Arrays.asList(getResources().getStringArray(R.array.voice_colors_tags));
    }

    /**
     * Sets the number pickers minimum, maximum and display values
     */
    private void setPickers() {
        // voice_ages needs 21 entries, one for each picker index 0..20.
        String[] valueSet = getResources().getStringArray(R.array.voice_ages);

        voiceAgeFrom.setDisplayedValues(valueSet);
        voiceAgeFrom.setWrapSelectorWheel(false);
        voiceAgeFrom.setMinValue(0);
        voiceAgeFrom.setMaxValue(20);

        voiceAgeTo.setDisplayedValues(valueSet);
        voiceAgeTo.setWrapSelectorWheel(false);
        voiceAgeTo.setMinValue(0);
        voiceAgeTo.setMaxValue(20);
    }

    /**
     * Performs the actual filtering of the given actors.
     *
     * @return a list of filtered actors.
     */
    public List<Actor> performFilter() {
        List<String> productions = new ArrayList<>(selectedProductions);
        // Steps run as productions, voice age, voice color, language, own studio, each narrowing
        // the previous result.
        return filterProductions(actors, productions);
    }

    /**
     * Filters the given actors to those that are available in the given list of productions.
     *
     * @param actorsToFilter the actor list to filter from
     * @param selectedProductions the productions to filter for
     * @return a list of filtered actors
     */
    private List<Actor> filterProductions(List<Actor> actorsToFilter, List<String> selectedProductions) {
        // An actor passes if it has at least one of the selected productions. With none selected,
        // every actor passes.
        if (!selectedProductions.isEmpty()) {
            actorsToFilter = Stream.of(actorsToFilter)
                    .filter(ac -> Collections.disjoint(ac.getProductions(), selectedProductions) == false)
                    .collect(Collectors.toList());
        }

        Log.d(TAG, "Actor size after production filter: " + String.valueOf(actorsToFilter.size()));

        return filterVoiceAges(actorsToFilter, voiceAgeFromValue, voiceAgeToValue);
    }

    /**
     * Filters the given actors to those whose voice age range intersects the given range.
     *
     * @param actorsToFilter the actor list to filter from
     * @param voiceAgeFrom the lower bound of the voice age range
     * @param voiceAgeTo the upper bound of the voice age range
     * @return a list of filtered actors
     */
    private List<Actor> filterVoiceAges(List<Actor> actorsToFilter, int voiceAgeFrom, int voiceAgeTo) {
        // An upper bound of 0 (picker index 0) switches the age filter off, whatever the lower
        // bound is.
        if (voiceAgeToValue != 0) {
            final IntegerRange integerRange = new IntegerRange(voiceAgeFrom, voiceAgeTo);

            actorsToFilter = Stream.of(actorsToFilter)
                    .filter(ac -> new IntegerRange(ac.getVoiceAgeFrom(), ac.getVoiceAgeTo()).intersects(integerRange))
                    .collect(Collectors.toList());

            Log.d(TAG, "Actor size after voice age filter: " + String.valueOf(actorsToFilter.size()));
        }

        return filterVoiceColors(actorsToFilter, voiceColorValue);
    }

    /**
     * Filters the given actors to those that match the given voice color value.
     *
     * @param actorsToFilter the actor list to filter from
     * @param voiceColor the voice color value to filter for
     * @return a list of filtered actors
     */
    private List<Actor> filterVoiceColors(List<Actor> actorsToFilter, String voiceColor) {

        if (!allVoiceColors) {
            actorsToFilter = Stream.of(actorsToFilter)
                    .filter(ac -> ac.getVoiceColors().contains(voiceColor))
                    .collect(Collectors.toList());
        }

        Log.d(TAG, "Actor size after voice color filter: " + String.valueOf(actorsToFilter.size()));

        return filterLanguages(actorsToFilter, languageValue);
    }

    /**
     * Filters the given actors to those that match the given language value.
     *
     * @param actorsToFilter the actor list to filter from
     * @param languageCode the language code to filter for
     * @return a list of filtered actors
     */
    private List<Actor> filterLanguages(List<Actor> actorsToFilter, String languageCode) {
        if (!allLanguages) {
            actorsToFilter = Stream.of(actorsToFilter)
                    .filter(ac -> {
                        // Matching is on language code only, so any dialect of the chosen language
                        // qualifies.
                        for (LanguagesDialect d : ac.getLanguagesDialects()) {
                            if (d.getLanguageCode().equals(languageCode)) {
                                return true;
                            }
                        }
                        return false;
                    })
                    .collect(Collectors.toList());
        }
        Log.d(TAG, "Actor size after languages filter: " + String.valueOf(actorsToFilter.size()));

        return filterOwnStudio(actorsToFilter);
    }

    /**
     * Filters the given actors to those whose own studio flag matches the selected value.
     *
     * @param actorsToFilter the actor list to filter from
     * @return a list of filtered actors
     */
    private List<Actor> filterOwnStudio(List<Actor> actorsToFilter) {

        // There is no "any" setting. Actors are always kept only when their flag equals the
        // switch, so with the switch on, actors without their own studio drop out.
        return Stream.of(actorsToFilter)
                .filter(ac -> ac.getOwnStudio() ==  ownStudioValue)
                .collect(Collectors.toList());
    }

    /**
     * Prepares the adapters for the voice age, voice color and
     * language spinners.
     */
    private void prepareAdapters() {
        // Voice age spinner
        voiceAgeAdapter = ArrayAdapter.createFromResource(this,
                R.array.voice_ages, R.layout.spinner_item);
        voiceAgeAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        // Voice color spinner
        voiceColorAdapter = ArrayAdapter.createFromResource(this,
                R.array.voice_colors,
                R.layout.spinner_item);
        voiceColorAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        // Sort languages so the list can be displayed in a more organized fashion
        Collections.sort(languagesDialects,
                (first, second) -> first.getFullName().compareTo(second.getFullName()));

        languagesDialectsAdapter = new CustomSpinnerAdapter(this, R.layout.spinner_item,
                languagesDialects, getLayoutInflater());
    }

    /**
     * Assigns the various {@link android.widget.Spinner} to views with the correct adapters.
     */
    private void setSpinners() {
        voiceColor.setAdapter(voiceColorAdapter);
        //noinspection unchecked
        languages.setAdapter(languagesDialectsAdapter);
    }

    /**
     * Sets the different types of listeners to specific views.
     */
    private void setListeners() {
        voiceAgeFrom.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Picker index to age in steps of 5: index 7 gives 35 and index 20 gives 100.
            // restoreViews divides by 5 to go back.
            voiceAgeFromValue = (newVal * 5);
        });

        voiceAgeTo.setOnValueChangedListener((picker, oldVal, newVal) -> {
            voiceAgeToValue = (newVal * 5);
        });

        voiceColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 means every voice color and leaves voiceColorValue untouched. Other
                // positions look up the tag at the same index.
                if (pos == 0) {
                    allVoiceColors = true;
                    voiceColorValuePosition = 0;
                } else {
                    voiceColorValue = availableVoiceColors.get(pos);
                    voiceColorValuePosition = voiceColor.getSelectedItemPosition();
                    allVoiceColors = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        languages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means no language restriction. Every other item must be a
                // LanguagesDialect for the cast.
                if (position == 0) {
                    allLanguages = true;
                    languageValuePosition = 0;
                } else {
                    languageValue = ((LanguagesDialect) parent.getItemAtPosition(position)).getLanguageCode();
                    languageValuePosition = languages.getSelectedItemPosition();
                    allLanguages = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // This is the one place that enables or dims the whole filter area. It also chooses
        // between the reset/filter buttons and the close button.
        onOffSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            filterEnabled = isChecked;
            Util.setViewAndChildrenEnabled(filtersContainer, isChecked);
            activateTextViews(isChecked);
            activateSpinners(isChecked);
            activatePickers(isChecked);
            swapButtons(isChecked);
        });

        ownStudioSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ownStudioValue = isChecked;
        });

        // A click toggles the icon and adds or removes its tag in selectedProductions. The view's
        // own active flag, not the set, decides which way it toggles.
        Stream.of(productionViews).forEach(tv -> tv.setOnClickListener(view -> {
            if (view instanceof TextViewDrawableSize) {
                TextViewDrawableSize tvd = (TextViewDrawableSize) view;
                Drawable[] d = tvd.getCompoundDrawables();

                // The selection state is tracked with the view's own active flag
                if (tvd.isActive()) {
                    tvd.setTextColor(inactiveColor);
                    d[0].setAlpha(ActorAdapter.INACTIVE_OPACITY);
                    tvd.setActive(false);
                    selectedProductions.remove(tv.getTag().toString());
                } else {
                    tvd.setTextColor(activeColor);
                    d[0].setAlpha(ActorAdapter.ACTIVE_OPACITY);
                    tvd.setActive(true);
                    selectedProductions.add(tv.getTag().toString());
                }
            }

            tv.setFocusable(false);
        }));
    }

    /**
     * Activates or deactivates the production views depending on the
     * given value.
     *
     * @param activate if the view should be activated or not
     */
    private void activateProductions(boolean activate) {
        Stream.of(productionViews).forEach(tv -> {
            Drawable[] d = tv.getCompoundDrawables();
            if (activate) {
                tv.setTextColor(activeColor);
                d[0].setAlpha(ActorAdapter.ACTIVE_OPACITY);
            } else {
                tv.setTextColor(inactiveColor);
                d[0].setAlpha(ActorAdapter.INACTIVE_OPACITY);
            }
        });
    }

    /**
     * Activates or deactivates the {@link android.widget.TextView}
     * depending on the given value.
     *
     * @param activate if the view should be activated or not
     */
    private void activateTextViews(boolean activate) {
        Stream.of(textviews).forEach(tv -> {
            if (activate) {
                tv.setTextColor(activeColor);
            } else {
                tv.setTextColor(inactiveColor);
            }
        });
    }

    /**
     * Activates or deactivates the {@link android.widget.Spinner}
     * depending on the given value.
     *
     * @param activate if the view should be activated or not
     */
    private void activateSpinners(boolean activate) {
        Stream.of(spinners).forEach(spinner -> {
            if (activate) {
                spinner.setBaseColor(Color.WHITE);
                spinner.setHighlightColor(Color.WHITE);
            } else {
                spinner.setBaseColor(inactiveColor);
                spinner.setHighlightColor(inactiveColor);
            }
        });
    }

    /**
     * Activates or deactivates the {@link android.widget.NumberPicker}
     * depending on the given value.
     *
     * @param activate if the view should be activated or not
     */
    private void activatePickers(boolean activate) {
        // Deactivating only dims the dividers. The picker text color is left as it was.
        if (activate) {

            if (theme.equals("m")) {
                Util.setNumberPickerDividerColor(voiceAgeFrom, primaryColor);
                Util.setNumberPickerDividerColor(voiceAgeTo, primaryColor);
            } else if (theme.equals("f")) {
                Util.setNumberPickerDividerColor(voiceAgeFrom, primaryColor);
                Util.setNumberPickerDividerColor(voiceAgeTo, primaryColor);
            }

            Util.setNumberPickerTextColor(voiceAgeFrom, ContextCompat.getColor(this, R.color.white));
            Util.setNumberPickerTextColor(voiceAgeTo, ContextCompat.getColor(this, R.color.white));
        } else {
            Util.setNumberPickerDividerColor(voiceAgeFrom, inactiveColor);
            Util.setNumberPickerDividerColor(voiceAgeTo, inactiveColor);
        }
    }

    /**
     * Swaps the the reset button with the close button depending if
     * the filter is active or not.
     *
     * @param active if the filter is active or not
     */
    private void swapButtons(boolean active) {
        if (active) {
            closeButtonRoot.setVisibility(View.GONE);
            resetFilterButtonsRoot.setVisibility(View.VISIBLE);
        } else {
            closeButtonRoot.setVisibility(View.VISIBLE);
            resetFilterButtonsRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Set the themes from the value that was given when
     * the activity was started.
     */
    private void setTheme() {
        if (theme.equals("m")) {
            setTheme(R.style.Theme_Voices_Male);
            primaryColor = ContextCompat.getColor(this, R.color.colorMalePrimary);
        } else if (theme.equals("f")) {
            setTheme(R.style.Theme_Voices_Female);
            primaryColor = ContextCompat.getColor(this, R.color.colorFemalePrimary);
        }
    }

    /**
     * Set the styling for different views depending on
     * theme that was supplied.
     */
    @SuppressWarnings("deprecation")
    private void setStyling() {
        if (theme.equals("m")) {
            //noinspection deprecation
            ColorDrawable toolbarColor = new ColorDrawable(
                        ContextCompat.getColor(this, R.color.colorMalePrimary));
            actionBar.setBackgroundDrawable(toolbarColor);

            resetButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.layout_bg_male));
            filterButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.layout_bg_male));
            closeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.layout_bg_male));

            ColorDrawable containerColor = new ColorDrawable(
                    ContextCompat.getColor(this, R.color.dark_blue));
            container.setBackground(containerColor);

            Util.setNumberPickerDividerColor(voiceAgeFrom, toolbarColor.getColor());
            Util.setNumberPickerDividerColor(voiceAgeTo, toolbarColor.getColor());

            Stream.of(dividers).forEach(div -> div.setBackgroundColor(toolbarColor.getColor()));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusbarColor = ContextCompat.getColor(this, R.color.colorMalePrimaryDark);
                getWindow().setStatusBarColor(statusbarColor);
            }

            // setStatusBarColor needs API 21. So on KitKat alone the status bar is made
            // translucent and a tint is drawn beneath it.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(ContextCompat.getColor(this, R.color.colorMalePrimaryDark));
            }
        } else if (theme.equals("f")) {

            //noinspection deprecation
            ColorDrawable toolbarColor = new ColorDrawable(
                    ContextCompat.getColor(this, R.color.colorFemalePrimary));
            actionBar.setBackgroundDrawable(toolbarColor);

            resetButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.layout_bg_female));
            filterButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.layout_bg_female));
            closeButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.layout_bg_female));

            ColorDrawable containerColor = new ColorDrawable(
                    ContextCompat.getColor(this, R.color.dark_pink));
            container.setBackground(containerColor);

            Util.setNumberPickerDividerColor(voiceAgeFrom, toolbarColor.getColor());
            Util.setNumberPickerDividerColor(voiceAgeTo, toolbarColor.getColor());

            Stream.of(dividers).forEach(div -> div.setBackgroundColor(toolbarColor.getColor()));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusbarColor = ContextCompat.getColor(this, R.color.colorFemalePrimaryDark);
                getWindow().setStatusBarColor(statusbarColor);
            }

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(ContextCompat.getColor(this, R.color.colorFemalePrimaryDark));
            }
        }
    }

    /**
     * Sets the data and views with the correct values that
     * were set prior to the activity being paused.
     */
    private void restoreViews() {
        // setChecked notifies the listener only when the state actually changes. The enable/dim
        // styling is therefore reapplied only if filterEnabled differs from the switch.
        onOffSwitch.setChecked(filterEnabled);
        // Only marks selected productions active. Unselected icons keep whatever state they had.
        Stream.of(selectedProductions).forEach(sp -> {
            for (int i = 0; i < PRODUCTIONS.length; i++) {
                if (sp.equals(PRODUCTIONS[i])) {
                    productionViews.get(i).setTextColor(activeColor);
                    productionViews.get(i).getCompoundDrawables()[0].setAlpha(ActorAdapter.ACTIVE_OPACITY);
                    productionViews.get(i).setActive(true);
                }
            }
        });
        // setValue does not fire the value-change listener, so the restored ages stay as they are.
        voiceAgeFrom.setValue(voiceAgeFromValue / 5);
        voiceAgeTo.setValue(voiceAgeToValue / 5);
        // When the position changes, onItemSelected later recomputes the value and the "all" flag
        // from it.
        voiceColor.setSelection(voiceColorValuePosition);
        languages.setSelection(languageValuePosition);
        ownStudioSwitch.setChecked(ownStudioValue);
    }

    /**
     * Resets the filter values and views to their defaults. On the first
     * call the filter views are also disabled and dimmed.
     *
     * @param firstTime if this a first reset call after initialization
     */
    public void resetState(boolean firstTime) {
        // The first call dims and disables everything before the switch is turned on. The listener
        // re-enables the views only if the switch actually changes.
        if (firstTime) {
            Util.setViewAndChildrenEnabled(filtersContainer, false);
            activateProductions(false);
            activatePickers(false);
            activateSpinners(false);
            activateTextViews(false);
        }
        activateProductions(false);
        Stream.of(productionViews).forEach(tv -> tv.setActive(false));
        selectedProductions.clear();

        // setValue does not notify the listener, so the stored value is reset explicitly on the
        // next line.
        voiceAgeFrom.setValue(0);
        voiceAgeFromValue = 0;

        voiceAgeTo.setValue(0);
        voiceAgeToValue = 0;

        voiceColor.setSelection(0);
        voiceColorValuePosition = 0;

        languages.setSelection(0);
        languageValuePosition = 0;

        // ownStudioValue follows through the switch listener, not by direct assignment.
        ownStudioSwitch.setChecked(true);

        // filterEnabled is also reached only through the listener. If the switch is already on,
        // nothing else changes.
        onOffSwitch.setChecked(true);
    }
}
