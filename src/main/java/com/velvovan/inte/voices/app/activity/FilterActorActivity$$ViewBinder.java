/*
 * Connects the filter screen's layout to FilterActorActivity by looking up each view by resource
 * id and storing it in the activity's package-visible fields. bind also gives the reset, filter
 * and close buttons click listeners that call the matching activity methods, fills four view lists
 * and loads the toolbar title string. bind must run after the activity has set its content view,
 * since every lookup goes through that hierarchy; unbind later drops the view references.
 */
package com.velvovan.inte.voices.app.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.ui.TextViewDrawableSize;

import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * The bound type is any FilterActorActivity or subclass, and the fields it assigns must stay
 * non-private in the activity so this class, in the same package, can write them.
 */
public class FilterActorActivity$$ViewBinder<T extends FilterActorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids makes bind fail with the
    // quoted description naming the field, rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.filter_bg, "field 'container'");
    target.container = finder.castView(view, R.id.filter_bg, "field 'container'");
    view = finder.findRequiredView(source, R.id.filters_container, "field 'filtersContainer'");
    target.filtersContainer = finder.castView(view, R.id.filters_container, "field 'filtersContainer'");
    view = finder.findRequiredView(source, R.id.filter_reset_filter_parent, "field 'resetFilterButtonsRoot'");
    target.resetFilterButtonsRoot = finder.castView(view, R.id.filter_reset_filter_parent, "field 'resetFilterButtonsRoot'");
    view = finder.findRequiredView(source, R.id.filter_close_parent, "field 'closeButtonRoot'");
    target.closeButtonRoot = finder.castView(view, R.id.filter_close_parent, "field 'closeButtonRoot'");
    view = finder.findRequiredView(source, R.id.filter_on_off_switch, "field 'onOffSwitch'");
    target.onOffSwitch = finder.castView(view, R.id.filter_on_off_switch, "field 'onOffSwitch'");
    view = finder.findRequiredView(source, R.id.filter_own_studio_switch, "field 'ownStudioSwitch'");
    target.ownStudioSwitch = finder.castView(view, R.id.filter_own_studio_switch, "field 'ownStudioSwitch'");
    view = finder.findRequiredView(source, R.id.filter_voice_age_from_picker, "field 'voiceAgeFrom'");
    target.voiceAgeFrom = finder.castView(view, R.id.filter_voice_age_from_picker, "field 'voiceAgeFrom'");
    view = finder.findRequiredView(source, R.id.filter_voice_age_to_picker, "field 'voiceAgeTo'");
    target.voiceAgeTo = finder.castView(view, R.id.filter_voice_age_to_picker, "field 'voiceAgeTo'");
    view = finder.findRequiredView(source, R.id.filter_voice_color_spinner, "field 'voiceColor'");
    target.voiceColor = finder.castView(view, R.id.filter_voice_color_spinner, "field 'voiceColor'");
    view = finder.findRequiredView(source, R.id.filter_languages_spinner, "field 'languages'");
    target.languages = finder.castView(view, R.id.filter_languages_spinner, "field 'languages'");
    // One lookup serves both the field and its click handler, which is why the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.filter_reset_button, "field 'resetButton' and method 'reset'");
    target.resetButton = finder.castView(view, R.id.filter_reset_button, "field 'resetButton'");
    // The debouncing listener filters repeated clicks before calling into the activity, so a rapid
    // double tap on reset does not run it twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.reset();
        }
      });
    // Filter builds the filtered result and finishes the activity, so a second call from the same
    // tap is kept out by the same debouncing.
    view = finder.findRequiredView(source, R.id.filter_filter_button, "field 'filterButton' and method 'filter'");
    target.filterButton = finder.castView(view, R.id.filter_filter_button, "field 'filterButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.filter();
        }
      });
    view = finder.findRequiredView(source, R.id.filter_close_button, "field 'closeButton' and method 'close'");
    target.closeButton = finder.castView(view, R.id.filter_close_button, "field 'closeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.close();
        }
      });
    // Only styling iterates these dividers, so their order does not matter.
    target.dividers = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.filter_divider_buttons, "field 'dividers'"),
        finder.<View>findRequiredView(source, R.id.filter_divider_language, "field 'dividers'"),
        finder.<View>findRequiredView(source, R.id.filter_divider_on_off, "field 'dividers'"),
        finder.<View>findRequiredView(source, R.id.filter_divider_own_studio, "field 'dividers'"),
        finder.<View>findRequiredView(source, R.id.filter_divider_voice_age, "field 'dividers'"),
        finder.<View>findRequiredView(source, R.id.filter_divider_voice_color, "field 'dividers'"));
    // The order here must match the activity's PRODUCTIONS array, because restoreViews uses the
    // array index to pick the view. For example, "news" at index 4 selects news_icon, the fifth
    // entry; reordering either one lights the wrong icon.
    target.productionViews = ButterKnife.Finder.listOf(
        finder.<TextViewDrawableSize>findRequiredView(source, R.id.animation_icon, "field 'productionViews'"),
        finder.<TextViewDrawableSize>findRequiredView(source, R.id.audio_book_icon, "field 'productionViews'"),
        finder.<TextViewDrawableSize>findRequiredView(source, R.id.documentary_icon, "field 'productionViews'"),
        finder.<TextViewDrawableSize>findRequiredView(source, R.id.multimedia_icon, "field 'productionViews'"),
        finder.<TextViewDrawableSize>findRequiredView(source, R.id.news_icon, "field 'productionViews'"),
        finder.<TextViewDrawableSize>findRequiredView(source, R.id.promo_icon, "field 'productionViews'"));
    // These ids are the same ones bound to voiceColor and languages, so the list holds those two
    // spinner objects and styling through either path affects the same views.
    target.spinners = ButterKnife.Finder.listOf(
        finder.<MaterialSpinner>findRequiredView(source, R.id.filter_voice_color_spinner, "field 'spinners'"),
        finder.<MaterialSpinner>findRequiredView(source, R.id.filter_languages_spinner, "field 'spinners'"));
    // These are the text labels beside the age pickers, not the pickers themselves, which have
    // separate _picker ids.
    target.textviews = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.filter_voice_age_from, "field 'textviews'"),
        finder.<TextView>findRequiredView(source, R.id.filter_voice_age_to, "field 'textviews'"));
    // The title comes from the activity's resources at bind time and is a plain string, so unbind
    // leaves it in place.
    Resources res = finder.getContext(source).getResources();
    target.toolbarTitle = res.getString(R.string.filter);
  }

  /**
   * Clearing each view field and list lets the activity stop holding the view hierarchy; any call
   * that reaches these fields after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.container = null;
    target.filtersContainer = null;
    target.resetFilterButtonsRoot = null;
    target.closeButtonRoot = null;
    target.onOffSwitch = null;
    target.ownStudioSwitch = null;
    target.voiceAgeFrom = null;
    target.voiceAgeTo = null;
    target.voiceColor = null;
    target.languages = null;
    target.resetButton = null;
    target.filterButton = null;
    target.closeButton = null;
    target.dividers = null;
    target.productionViews = null;
    target.spinners = null;
    target.textviews = null;
  }
}
