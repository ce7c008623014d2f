/*
 * Shows a list of actors as RecyclerView rows grouped under sticky headers, one header per
 * upper-cased first letter of the name. It also plays a voice preview for the row the user
 * selects, through one MediaPlayer held in a static field. Tapping a row's thumbnail marks that
 * actor as the only selected one and starts its first audio track. Tapping the progress player
 * stops playback, and a second tap on the same row also clears its selection. The two position
 * fields remember which rows must be rebound so that the old selection flips back. The favorites
 * layout adds a delete button, which also drops the actor's id key from the default shared
 * preferences, and a swipe surface that opens the details screen. animateTo reshapes the current
 * list into a new one through single removals, insertions and moves, so the list can animate each
 * change.
 */
package com.velvovan.inte.voices.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.activity.ViewActorDetailsActivity;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.ui.CircularProgressLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.ListUtils;
import org.parceler.Parcels;

public class ActorAdapter extends RecyclerView.Adapter<ActorAdapter.ActorRowHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Order matters: onBindViewHolder maps indices 0 to 5 to the animation, audiobook,
     * documentary, multimedia, news and promo icons in that order.
     */
    public static final String[] PRODUCTIONS = {"animation", "audiobooks", "documentary", "multimedia", "news", "promo"};
    /**
     * Image alpha runs from 0 to 255, so an inactive icon is drawn at 51/255, about 20% opacity.
     */
    public static final int INACTIVE_OPACITY = 51, ACTIVE_OPACITY = 255;
    public static final String TAG = ActorAdapter.class.getSimpleName();
    /**
     * Debounce interval handed to both preview click listeners.
     */
    public static final int CLICK_INTERVAL = 700;

    /**
     * Static, so every adapter and every holder share one player. A new preview resets it, which
     * ends any track another row was playing.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();

    private LayoutInflater inflater;
    /**
     * Static and overwritten by each constructor, so the adapter built most recently decides which
     * row layout all adapters inflate.
     */
    private static boolean hasSwipeLayout = false;

    /**
     * The row selected before the latest click and the row selected by it. Both are rebound after
     * a click so the old and new rows redraw.
     */
    int lastPosition = 0;
    int currentPosition = 9999;

    List<Actor> actors;

    public ActorAdapter(LayoutInflater inflater, List<Actor> actors, boolean hasSwipeLayout) {
        this.inflater = inflater;
        // Works on its own copy, so removals, inserts and moves never change the caller's list.
        this.actors = new ArrayList<>(actors);
        ActorAdapter.hasSwipeLayout = hasSwipeLayout;
    }

    public Actor getItem(int position) {
        return actors.get(position);
    }


    public void clear() {
        actors.clear();
        notifyDataSetChanged();
    }

    @Override
    public ActorRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return hasSwipeLayout ? new ActorRowHolder(inflater.inflate(R.layout.view_actor_row_favorites, parent, false)) : new ActorRowHolder(inflater.inflate(R.layout.view_actor_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ActorRowHolder holder, final int position) {
        final Actor actor = actors.get(position);
        Context context = holder.actorIcon.getContext();

        // Recycled holders may carry the other state, so each branch sets every affected view
        // explicitly. The studio views are set once more below from getOwnStudio, and that later
        // setting is what holds.
        if (actor.isSelected()) {
            holder.previewPlayer.setVisibility(View.VISIBLE);
            holder.previewIcon.setVisibility(View.GONE);
            holder.previewPlayer.reset();
            holder.previewPlayer.setSingleRepeatMode();
            holder.previewPlayer.animation();

            holder.actorIcon.setVisibility(View.GONE);
            holder.actorOwnStudio.setVisibility(View.GONE);
            holder.actorOwnStudioText.setVisibility(View.GONE);
        } else {
            holder.previewPlayer.setVisibility(View.GONE);
            holder.previewIcon.setVisibility(View.VISIBLE);

            holder.actorIcon.setVisibility(View.VISIBLE);
            holder.actorOwnStudio.setVisibility(View.VISIBLE);
            holder.actorOwnStudioText.setVisibility(View.VISIBLE);
        }
        holder.actorFullNameLabel.setText(actor.getFullName());
        // Shows the voice age range, for example 25 and 40 as "25 - 40".
        holder.actorVoiceAgeFromTo.setText(actor.getVoiceAgeFrom() + " - " + actor.getVoiceAgeTo());
        holder.actorOwnStudio.setVisibility(actor.getOwnStudio() ? View.VISIBLE : View.GONE);
        holder.actorOwnStudioText.setVisibility(actor.getOwnStudio() ? View.VISIBLE : View.GONE);

        ColorDrawable primaryColor;
        // Only "m" selects the male colours; any other value gets the female ones.
        if (actor.getSex().equals("m")) {
            holder.actorOwnStudio.setBackgroundColor(ContextCompat.getColor(context, R.color.colorMalePrimary));
            holder.previewPlayer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorMalePrimary));
            primaryColor = new ColorDrawable(ContextCompat.getColor(context, R.color.colorMalePrimary));
        } else {
            holder.actorOwnStudio.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFemalePrimary));
            holder.previewPlayer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFemalePrimary));
            primaryColor = new ColorDrawable(ContextCompat.getColor(context, R.color.colorFemalePrimary));
        }

        // The colour drawable fills the avatar slot until Glide's load completes.
        Glide.with(holder.actorIcon.getContext()).load(actor.getAvatars().getList()).placeholder(primaryColor).crossFade().into(holder.actorIcon);

        // Every icon is first set back to full opacity because a recycled holder may still show
        // the previous actor's dimmed icons.
        holder.animationIcon.setImageAlpha(ACTIVE_OPACITY);
        holder.audiobookIcon.setImageAlpha(ACTIVE_OPACITY);
        holder.documentaryIcon.setImageAlpha(ACTIVE_OPACITY);
        holder.multimediaIcon.setImageAlpha(ACTIVE_OPACITY);
        holder.newsIcon.setImageAlpha(ACTIVE_OPACITY);
        holder.promoIcon.setImageAlpha(ACTIVE_OPACITY);


        List<String> allProductions = Arrays.asList(PRODUCTIONS);
        // Yields the production names this actor lacks. For example, productions ["news", "promo"]
        // leave animation, audiobooks, documentary and multimedia, and those four icons are
        // dimmed.
        List<String> missingProductions = ListUtils.subtract(allProductions, actor.getProductions());
        for (String missingProduction : missingProductions) {

            if (missingProduction.equals(PRODUCTIONS[0])) {
                holder.animationIcon.setImageAlpha(INACTIVE_OPACITY);
            } else if (missingProduction.equals(PRODUCTIONS[1])) {
                holder.audiobookIcon.setImageAlpha(INACTIVE_OPACITY);
            } else if (missingProduction.equals(PRODUCTIONS[2])) {
                holder.documentaryIcon.setImageAlpha(INACTIVE_OPACITY);
            } else if (missingProduction.equals(PRODUCTIONS[3])) {
                holder.multimediaIcon.setImageAlpha(INACTIVE_OPACITY);
            } else if (missingProduction.equals(PRODUCTIONS[4])) {
                holder.newsIcon.setImageAlpha(INACTIVE_OPACITY);
            } else if (missingProduction.equals(PRODUCTIONS[5])) {
                holder.promoIcon.setImageAlpha(INACTIVE_OPACITY);
            }
        }

        // Selecting a preview clears every other selection, stops what another row played, starts
        // this actor's track and rebinds both the previously and the newly selected rows.
        holder.previewContainer.setOnClickListener(new DebouncedOnClickListener(CLICK_INTERVAL) {
            @Override
            public void onDebouncedClick(View v) {
                // Saves the previous selection before overwriting it, so both rows can be rebound
                // below.
                lastPosition = currentPosition;
                currentPosition = position;
                Stream.of(actors).forEach(ac -> ac.setSelected(false));
                actor.setSelected(true);

                // Stops only when the click moves to another row. A repeated click on the same row
                // goes straight to play, which resets and restarts the shared player.
                if (currentPosition != lastPosition) {
                    holder.stop();
                }
                holder.play(actor, holder.previewPlayer);

                notifyItemChanged(currentPosition);
                notifyItemChanged(lastPosition);
            }
        });

        holder.previewPlayer.setOnClickListener(new DebouncedOnClickListener(CLICK_INTERVAL) {
            @Override
            public void onDebouncedClick(View v) {
                // Suppose the thumbnail of row 3 was clicked, so currentPosition is 3. Tapping row
                // 3's player then makes last and current both 3, which clears that actor's
                // selection and flips the row back to its thumbnail.
                lastPosition = currentPosition;
                currentPosition = position;

                if (lastPosition == currentPosition) {
                    actor.setSelected(false);
                    holder.stop();
                }
                // Playback stops on every player tap, whether or not the selection is cleared.
                holder.stop();

                notifyItemChanged(currentPosition);
                notifyItemChanged(lastPosition);
            }
        });

        // Only the favorites layout contains this button; in the plain layout the optional binding
        // leaves it null.
        if (holder.favoriteDelete != null) {

            holder.favoriteDelete.setOnClickListener(new View.OnClickListener() {
                final Actor clickedActor = actor;

                @Override
                public void onClick(View v) {
                    Log.d(TAG, String.valueOf(position));
                    // The current adapter position is read instead of the bound position, because
                    // earlier deletions shift rows without rebinding them.
                    actors.remove(holder.getAdapterPosition());
                    notifyItemRemoved(holder.getAdapterPosition());
                    notifyDataSetChanged();

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The preference key is the actor's id as a string, so removing it drops the
                    // stored entry for this actor.
                    String key = String.valueOf(clickedActor.getId());
                    editor.remove(key).apply();
                }
            });
        }

        // Present only in the favorites layout, as with the delete button.
        if (holder.swipeLayout != null) {

            holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details screen with the actor wrapped by Parceler and its sex
                    // passed as the theme. The adapter position stays right after earlier rows
                    // are removed or moved.
                    Parcelable wrapped = Parcels.wrap(getItem(holder.getAdapterPosition()));
                    Intent intent = new Intent(context, ViewActorDetailsActivity.class);
                    intent.putExtra("actor", wrapped);
                    intent.putExtra("theme", getItem(holder.getAdapterPosition()).getSex());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose names start with the same letter share an id and so a header; "anna" and
        // "Alex" both give 'A', which is 65. Position -1 maps to -1.
        return (position == -1) ? -1 : Character.toUpperCase(getItem(position).getFullName().charAt(0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_header, viewGroup, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the header view.
        // onBindHeaderViewHolder casts that view to TextView, so view_header's root must be one.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder,int i) {
        TextView textView = (TextView)viewHolder.itemView;
        textView.setText(String.valueOf(Character.toUpperCase(getItem(i).getFullName().charAt(0))));
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    /**
     * This method and the two after it change the list one item at a time and report each change,
     * so RecyclerView animates it instead of redrawing everything.
     */
    public Actor removeItem(int position) {
        final Actor model = actors.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Actor model) {
        actors.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final Actor model = actors.remove(fromPosition);
        actors.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The steps run in order: removals, then additions, then moves. For example, [A, B, C]
     * becoming [C, A] removes B to leave [A, C], adds nothing, then moves A from index 0 to 1,
     * giving [C, A]. contains and indexOf rely on Actor.equals.
     */
    public void animateTo(List<Actor> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<Actor> newModels) {
        // Walks backwards so that each removal leaves the indices of rows not yet visited
        // unchanged.
        for (int i = actors.size() - 1; i >= 0; i--) {
            final Actor model = actors.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<Actor> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Actor model = newModels.get(i);
            if (!actors.contains(model)) {
                // Inserting at the model's index in the new list works because, after the
                // removals, every earlier index already holds a model from the new list.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<Actor> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Actor model = newModels.get(toPosition);
            final int fromPosition = actors.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * A null argument is ignored and the current rows stay as they are. Otherwise the contents are
     * replaced in place and every row is redrawn.
     */
    public void updateActors(List<Actor> actors) {
        if (actors != null) {
            this.actors.clear();
            this.actors.addAll(actors);

            notifyDataSetChanged();
        }
    }

    /**
     * A copy of the actors shown, in their order.
     */
    public List<Actor> getActors() {
        return new ArrayList<>(actors);
    }

    /**
     * Clears every selection but rebinds only the two remembered rows, since only those can show
     * the player.
     */
    public void resetFlippedItems() {
        if (actors != null) {
            Stream.of(actors).forEach(ac -> ac.setSelected(false));
            notifyItemChanged(currentPosition);
            notifyItemChanged(lastPosition);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static class ActorRowHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.swipelayout) @Nullable
        SwipeLayout swipeLayout;
        @Bind(R.id.favorite_item_delete) @Nullable
        TextView favoriteDelete;
        @Bind(R.id.thumb_container)
        RelativeLayout previewContainer;
        @Bind(R.id.thumbnail_icon)
        RelativeLayout previewIcon;
        @Bind(R.id.thumbnail_player)
        CircularProgressLayout previewPlayer;
        @Bind(R.id.actor_name)
        TextView actorFullNameLabel;
        @Bind(R.id.voice_age_from_to)
        TextView actorVoiceAgeFromTo;
        @Bind(R.id.thumb_image)
        ImageView actorIcon;
        @Bind(R.id.own_studio)
        ImageView actorOwnStudio;
        @Bind(R.id.own_studio_text)
        TextView actorOwnStudioText;
        @Bind(R.id.animation_icon)
        ImageView animationIcon;
        @Bind(R.id.audio_book_icon)
        ImageView audiobookIcon;
        @Bind(R.id.documentary_icon)
        ImageView documentaryIcon;
        @Bind(R.id.multimedia_icon)
        ImageView multimediaIcon;
        @Bind(R.id.news_icon)
        ImageView newsIcon;
        @Bind(R.id.promo_icon)
        ImageView promoIcon;

        public ActorRowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stops the shared player, whichever row started it.
         */
        final void stop() {
            mediaPlayer.stop();
        }

        final void play(Actor actor, View v) {
            playPreview(actor, v);
        }

        private void playPreview(Actor actor, View v) {
            try {
                // The reset lets a new data source be set even while an earlier preview is playing
                // or preparing.
                mediaPlayer.reset();
                // Uses the actor's first audio track with ".mp4" appended; an actor with no tracks
                // makes get(0) throw.
                mediaPlayer.setDataSource(actor.getAudioTracks().get(0).getUrl() + ".mp4");
                // prepareAsync returns at once; the listener starts playback when preparation
                // finishes.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(player -> {
                    player.start();
                });
            } catch (IOException e) {
               // An IOException is only logged, so the row stays selected with nothing playing.
               Log.e(TAG, "Something went wrong while setting up audio stream " + e.getMessage() + " cause: " + e.getCause());
            }
        }
    }
}
