/*
 * Copies views out of an inflated row layout into the fields of an ActorAdapter.ActorRowHolder,
 * and clears those fields again on unbind. Each field is filled in two steps: the view is looked
 * up by its resource id, then cast to the field's declared type. The cast uses the field-name text
 * to describe a failure. Two lookups are optional and the rest are required, which lets the same
 * holder serve both the plain row layout and the favorites row layout that ActorAdapter inflates.
 */
package com.velvovan.inte.voices.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.ui.CircularProgressLayout;

/**
 * The type parameter is the holder class, so the single binder also covers any subclass of
 * ActorRowHolder.
 */
public class ActorAdapter$ActorRowHolder$$ViewBinder<T extends ActorAdapter.ActorRowHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once from the ActorRowHolder constructor through ButterKnife.bind. Here source is the
   * row's item view, and each id is searched for inside it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The delete button and the swipe layout use optional lookups and may be left null.
    // ActorAdapter checks both fields for null before attaching listeners to them.
    view = finder.findOptionalView(source, R.id.favorite_item_delete, null);
    target.favoriteDelete = finder.castView(view, R.id.favorite_item_delete, "field 'favoriteDelete'");
    view = finder.findOptionalView(source, R.id.swipelayout, null);
    target.swipeLayout = finder.castView(view, R.id.swipelayout, "field 'swipeLayout'");
    // From here on every lookup is required. If a layout lacks one of these ids, binding fails and
    // names the field, so both row layouts must contain every one of them.
    view = finder.findRequiredView(source, R.id.thumb_container, "field 'previewContainer'");
    target.previewContainer = finder.castView(view, R.id.thumb_container, "field 'previewContainer'");
    view = finder.findRequiredView(source, R.id.thumbnail_icon, "field 'previewIcon'");
    target.previewIcon = finder.castView(view, R.id.thumbnail_icon, "field 'previewIcon'");
    view = finder.findRequiredView(source, R.id.thumbnail_player, "field 'previewPlayer'");
    target.previewPlayer = finder.castView(view, R.id.thumbnail_player, "field 'previewPlayer'");
    view = finder.findRequiredView(source, R.id.actor_name, "field 'actorFullNameLabel'");
    target.actorFullNameLabel = finder.castView(view, R.id.actor_name, "field 'actorFullNameLabel'");
    view = finder.findRequiredView(source, R.id.voice_age_from_to, "field 'actorVoiceAgeFromTo'");
    target.actorVoiceAgeFromTo = finder.castView(view, R.id.voice_age_from_to, "field 'actorVoiceAgeFromTo'");
    view = finder.findRequiredView(source, R.id.thumb_image, "field 'actorIcon'");
    target.actorIcon = finder.castView(view, R.id.thumb_image, "field 'actorIcon'");
    view = finder.findRequiredView(source, R.id.own_studio, "field 'actorOwnStudio'");
    target.actorOwnStudio = finder.castView(view, R.id.own_studio, "field 'actorOwnStudio'");
    view = finder.findRequiredView(source, R.id.own_studio_text, "field 'actorOwnStudioText'");
    target.actorOwnStudioText = finder.castView(view, R.id.own_studio_text, "field 'actorOwnStudioText'");
    view = finder.findRequiredView(source, R.id.animation_icon, "field 'animationIcon'");
    target.animationIcon = finder.castView(view, R.id.animation_icon, "field 'animationIcon'");
    view = finder.findRequiredView(source, R.id.audio_book_icon, "field 'audiobookIcon'");
    target.audiobookIcon = finder.castView(view, R.id.audio_book_icon, "field 'audiobookIcon'");
    view = finder.findRequiredView(source, R.id.documentary_icon, "field 'documentaryIcon'");
    target.documentaryIcon = finder.castView(view, R.id.documentary_icon, "field 'documentaryIcon'");
    view = finder.findRequiredView(source, R.id.multimedia_icon, "field 'multimediaIcon'");
    target.multimediaIcon = finder.castView(view, R.id.multimedia_icon, "field 'multimediaIcon'");
    view = finder.findRequiredView(source, R.id.news_icon, "field 'newsIcon'");
    target.newsIcon = finder.castView(view, R.id.news_icon, "field 'newsIcon'");
    view = finder.findRequiredView(source, R.id.promo_icon, "field 'promoIcon'");
    target.promoIcon = finder.castView(view, R.id.promo_icon, "field 'promoIcon'");
  }

  /**
   * Sets every bound field back to null so the holder stops referencing views of a layout it no
   * longer shows.
   */
  @Override public void unbind(T target) {
    target.favoriteDelete = null;
    target.swipeLayout = null;
    target.previewContainer = null;
    target.previewIcon = null;
    target.previewPlayer = null;
    target.actorFullNameLabel = null;
    target.actorVoiceAgeFromTo = null;
    target.actorIcon = null;
    target.actorOwnStudio = null;
    target.actorOwnStudioText = null;
    target.animationIcon = null;
    target.audiobookIcon = null;
    target.documentaryIcon = null;
    target.multimediaIcon = null;
    target.newsIcon = null;
    target.promoIcon = null;
  }
}
