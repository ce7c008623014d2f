/*
 * Connects the contact screen's layout to a ContactActorActivity. It copies each required view
 * into the activity's package-visible fields and wires the send and cancel buttons to the
 * activity's methods. It also loads six string resources into fields. unbind clears the view
 * fields again but leaves the strings in place.
 */
package com.velvovan.inte.voices.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvovan.inte.voices.app.R;

public class ContactActorActivity$$ViewBinder<T extends ContactActorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws if an id is missing from the layout, and the quoted text
   * names the field in that error. So any layout change that drops one of these ids fails here,
   * during the activity's onCreate.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.contact_mail, "field 'contactEmail'");
    target.contactEmail = finder.castView(view, R.id.contact_mail, "field 'contactEmail'");
    view = finder.findRequiredView(source, R.id.contact_phone, "field 'contactPhone'");
    target.contactPhone = finder.castView(view, R.id.contact_phone, "field 'contactPhone'");
    view = finder.findRequiredView(source, R.id.contact_message, "field 'contactMessage'");
    target.contactMessage = finder.castView(view, R.id.contact_message, "field 'contactMessage'");
    view = finder.findRequiredView(source, R.id.contact_bg, "field 'container'");
    target.container = finder.castView(view, R.id.contact_bg, "field 'container'");
    // This one view lookup both fills sendButton and gets a click listener, so the button field
    // and its handler always point at the same view.
    view = finder.findRequiredView(source, R.id.contact_send_button, "field 'sendButton' and method 'send'");
    target.sendButton = finder.castView(view, R.id.contact_send_button, "field 'sendButton'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled. This keeps quick double taps from calling send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.contact_cancel_button, "field 'cancelButton' and method 'cancel'");
    target.cancelButton = finder.castView(view, R.id.contact_cancel_button, "field 'cancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancel();
      }
    });
    // Strings come from the source's Context, so they follow that context's current locale and
    // configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.contact_me);
    target.unexpectedError = res.getString(R.string.unexpected_error);
    target.clientId = res.getString(R.string.client_id);
    target.clientSecret = res.getString(R.string.client_secret);
    target.scope = res.getString(R.string.scope_all_users);
    target.grantType = res.getString(R.string.grant_type);
  }

  /**
   * Only view references are set to null, so the activity no longer holds the destroyed view tree.
   * The string fields hold no views and are left as they are.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.contactName = null;
    target.contactEmail = null;
    target.contactPhone = null;
    target.contactMessage = null;
    target.container = null;
    target.sendButton = null;
    target.cancelButton = null;
  }
}
