/*
 * Binds a ViewActorsActivity to its layout and string resources. bind looks up the toolbar and
 * splash views in the given source and casts each to its field's type. It then copies thirteen
 * string resources into the activity's fields. unbind clears only the two view fields and leaves
 * the strings in place. bind therefore has to run after the views exist in the source.
 */
package com.velvovan.inte.voices.app.activity;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velvovan.inte.voices.app.R;

// Generated code from Butter Knife. Do not modify!
public class ViewActorsActivity$$ViewBinder<T extends ViewActorsActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used in the failure message if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.splash, "field 'splashView'");
    target.splashView = finder.castView(view, R.id.splash, "field 'splashView'");
    // Strings are read from the source's own context, so they match its current locale and
    // configuration.
    Resources res = finder.getContext(source).getResources();
    target.clientId = res.getString(R.string.client_id);
    target.clientSecret = res.getString(R.string.client_secret);
    target.scope = res.getString(R.string.scope_all_users);
    target.grantType = res.getString(R.string.grant_type);
    target.toolbarTitleMale = res.getString(R.string.toolbar_title_male);
    target.toolbarTitleFemale = res.getString(R.string.toolbar_title_female);
    target.toolbarTitleFavorites = res.getString(R.string.toolbar_title_favorites);
    target.toolbarTitleAbout = res.getString(R.string.toolbar_title_about);
    target.alertTitle = res.getString(R.string.exit_alert_title);
    target.alertText = res.getString(R.string.exit_alert_text);
    target.dontShowAgain = res.getString(R.string.dont_show_again);
    target.noConnection = res.getString(R.string.internet_error);
    target.unexpectedError = res.getString(R.string.unexpected_error);
  }

  /**
   * Only views are nulled; the copied strings stay in the fields after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.splashView = null;
  }
}
