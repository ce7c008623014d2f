/*
 * Fills an AboutFragment's view and string fields for ButterKnife. bind finds the text view and
 * the progress view by id through the finder, which names the field when a view is missing. It
 * then reads two error messages from the source's resources. unbind nulls only the two views, so
 * the strings stay set.
 */
package com.velvovan.inte.voices.app.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.velvovan.inte.voices.app.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress_view, "field 'progressView'");
    // The resources come from the source's context, so both strings follow that context's locale.
    Resources res = finder.getContext(source).getResources();
    target.supportedLanguageError = res.getString(R.string.supported_language_error);
    target.unexpectedError = res.getString(R.string.unexpected_error);
  }

  @Override public void unbind(T target) {
    target.about = null;
    target.progressView = null;
  }
}
