/*
 * Wires a ViewActorDetailsActivity to its inflated layout. bind looks up each required view by id
 * in source and casts it into the matching field. It attaches click listeners that forward to
 * submit, previous and next, and collects the four contact slots into one list. It then loads the
 * icon drawables and strings from the source's resources. unbind later clears only the view
 * fields.
 */
package com.velvovan.inte.voices.app.activity;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.ui.CircularProgressLayout;

/**
 * ButterKnife.bind(this) in the activity's onCreate routes here, so every field below is filled
 * before the activity uses any of them.
 */
public class ViewActorDetailsActivity$$ViewBinder<T extends ViewActorDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so a renamed or removed id shows up as a bind error rather than a null field later.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.detail_bg, "field 'detailBg'");
    target.detailBg = finder.castView(view, R.id.detail_bg, "field 'detailBg'");
    view = finder.findRequiredView(source, R.id.detail_avatar, "field 'detailIcon'");
    target.detailIcon = finder.castView(view, R.id.detail_avatar, "field 'detailIcon'");
    view = finder.findRequiredView(source, R.id.detail_name, "field 'detailName'");
    target.detailName = finder.castView(view, R.id.detail_name, "field 'detailName'");
    view = finder.findRequiredView(source, R.id.detail_description, "field 'detailDescription'");
    target.detailDescription = finder.castView(view, R.id.detail_description, "field 'detailDescription'");
    view = finder.findRequiredView(source, R.id.detail_contact_button, "field 'detailButton'");
    target.detailButton = finder.castView(view, R.id.detail_contact_button, "field 'detailButton'");
    // One lookup serves both the detailButtonContainer field and the submit click handler, so the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.detail_contact_button_container, "field 'detailButtonContainer' and method 'submit'");
    target.detailButtonContainer = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them, so a fast
    // double tap does not start ContactActorActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_player, "field 'circularProgressLayout'");
    target.circularProgressLayout = finder.castView(view, R.id.audio_player, "field 'circularProgressLayout'");
    view = finder.findRequiredView(source, R.id.track_information, "field 'trackInformation'");
    target.trackInformation = finder.castView(view, R.id.track_information, "field 'trackInformation'");
    view = finder.findRequiredView(source, R.id.detail_contact_button_text, "field 'sendButtonTextView'");
    target.sendButtonTextView = finder.castView(view, R.id.detail_contact_button_text, "field 'sendButtonTextView'");
    // The previous and next buttons get only a click listener and are not stored in any field.
    view = finder.findRequiredView(source, R.id.audio_player_prev_btn, "method 'previous'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.previous();
      }
    });
    view = finder.findRequiredView(source, R.id.audio_player_next_btn, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
    // List order is upper left, upper right, bottom left, bottom right. The activity fills slot i
    // with the i-th recognised contact, so this order decides where each icon appears.
    target.contactOptions = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.detail_contact_upper_left, "field 'contactOptions'")
        , 
        finder.<ImageView>findRequiredView(source, R.id.detail_contact_upper_right, "field 'contactOptions'")
        , 
        finder.<ImageView>findRequiredView(source, R.id.detail_contact_bottom_left, "field 'contactOptions'")
        , 
        finder.<ImageView>findRequiredView(source, R.id.detail_contact_bottom_right, "field 'contactOptions'")
        );
    // Drawables and strings come from the source's context once per bind and are not cleared by
    // unbind.
    Resources res = finder.getContext(source).getResources();
    target.twitterIcon = res.getDrawable(R.mipmap.ic_twitter);
    target.facebookIcon = res.getDrawable(R.mipmap.ic_facebook);
    target.soundCloudIcon = res.getDrawable(R.mipmap.ic_soundcloud);
    target.linkedInIcon = res.getDrawable(R.mipmap.ic_linkedin);
    target.phoneIcon = res.getDrawable(R.mipmap.ic_phone);
    target.websiteIcon = res.getDrawable(R.mipmap.ic_www);
    target.toolbarTitleMale = res.getString(R.string.toolbar_title_male);
    target.toolbarTitleFemale = res.getString(R.string.toolbar_title_female);
    target.favouriteAdded = res.getString(R.string.favourite_added);
    target.favouriteRemoved = res.getString(R.string.favourite_removed);
    target.successText = res.getString(R.string.detail_contact_button_text);
    target.contactMeButtonText = res.getString(R.string.contact_me);
  }

  /**
   * Only view references are nulled here; the drawable and string fields keep their values.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.detailBg = null;
    target.detailIcon = null;
    target.detailName = null;
    target.detailDescription = null;
    target.detailButton = null;
    target.detailButtonContainer = null;
    target.circularProgressLayout = null;
    target.trackInformation = null;
    target.sendButtonTextView = null;
    target.contactOptions = null;
  }
}
