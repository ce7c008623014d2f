/*
 * Lists favourite actors stored as JSON in the default shared preferences and can share them or
 * clear them. onCreate recolours the bars and loads the preferences into the actors list before
 * any view exists. onViewCreated hands that list to an ActorAdapter on the recycler. The options
 * menu's share action reloads the list, collects the ids and asks the server for a link, which is
 * passed to the system share sheet. The clear action wipes the preferences after confirmation, and
 * update lets outside callers reload the list.
 */
package com.velvovan.inte.voices.app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.adapter.ActorAdapter;
import com.velvovan.inte.voices.app.adapter.EmptyRecyclerView;
import com.velvovan.inte.voices.app.decorator.ActorRowItemDecoration;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.network.ServiceGenerator;
import com.velvovan.inte.voices.app.network.clients.VoicesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FavoritesFragment extends Fragment {

    public static final String TAG = FavoritesFragment.class.getSimpleName();
    @Bind(R.id.progress_view)
    protected CircularProgressView progressView;
    @Bind(R.id.list_empty)
    protected TextView emptyView;
    @Bind(R.id.recycler)
    protected EmptyRecyclerView recycler;
    @BindString(R.string.favorites_share_alert_title)
    String alertTitle;
    @BindString(R.string.favorites_share_alert_text)
    String alertText;
    @BindString(R.string.favorites_share_no_entries_error)
    String favouriteShareError;
    @BindString(R.string.unexpected_error)
    String unexpectedError;

    private RecyclerView.LayoutManager mLayoutManager;
    private ActorAdapter actorAdapter;
    /**
     * This one list instance is given to the adapter in onViewCreated and to updateActors in
     * update, and updateData changes it in place.
     */
    private List<Actor> actors = new ArrayList<>();
    private VoicesClient voicesClient;
    /**
     * It holds the ids for the pending share request, is rebuilt on each share and is emptied
     * after a successful one.
     */
    private List<Integer> shareIds = new ArrayList<>();

    /**
     * Applies the same palette setup as AboutFragment, then loads the favourites.
     * updateData(false) appends, so it relies on the list still being empty at this point. The
     * rows are ready before onViewCreated builds the adapter.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // apply the favorites theme
        getActivity().setTheme(R.style.Theme_Voices_Favorites);

        // change the toolbar color accordingly
        final ColorDrawable toolbarColor = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorFavoritesPrimary));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(toolbarColor);

        // also the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int statusbarColor = ContextCompat.getColor(getActivity(), R.color.colorFavoritesPrimaryDark);
            getActivity().getWindow().setStatusBarColor(statusbarColor);
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(ContextCompat.getColor(getActivity(), R.color.colorFavoritesPrimaryDark));
        }
        super.onCreate(savedInstanceState);
        updateData(false);
    }

    /**
     * setHasOptionsMenu(true) is what makes the two options-menu methods below get called.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        rootView.setTag(TAG);
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Builds the list display: a linear layout, a divider from actor_divider, the adapter over the
     * shared actors list, a fade-in-from-left animator and the empty view registered with the
     * recycler.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(mLayoutManager);
        recycler.addItemDecoration(new ActorRowItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.actor_divider)));
        actorAdapter = new ActorAdapter(getActivity().getLayoutInflater(), actors, true);
        recycler.setAdapter(actorAdapter);
        recycler.setItemAnimator(new FadeInLeftAnimator());
        recycler.setEmptyView(emptyView);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_favorites, menu);
    }

    /**
     * Each pause stops the adapter's media player and resets its flipped rows. This needs
     * onViewCreated to have created the adapter.
     */
    @Override
    public void onPause() {
        super.onPause();
        actorAdapter.getMediaPlayer().stop();
        actorAdapter.resetFlippedItems();
    }

    /**
     * Share fails fast with a toast when no favourites are stored, and otherwise sends every id.
     * Clear only opens the confirmation dialog. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_share:
                updateData(true); // rows deleted or cleared since are gone from the preferences
                if (!actors.isEmpty()) {
                    shareIds.clear();
                    // For example, three stored favourites with ids 4, 9 and 12 produce shareIds
                    // [4, 9, 12] in the map's iteration order.
                    for (final Actor actor : actors) shareIds.add(actor.getId());
                    initRequest(shareIds);
                } else {
                    Toast.makeText(getActivity(), favouriteShareError, Toast.LENGTH_SHORT).show();
                }
                handled = true;
                break;
            case R.id.action_clear:
                showAlert();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Asks the server for a share link for the given ids. On success it opens the send chooser
     * with the body's "url" value as plain text. Every branch hides the spinner, and the error and
     * failure branches log and toast.
     */
    private void initRequest(final List<Integer> shareIds) {
        voicesClient = ServiceGenerator.createService(VoicesClient.class);
        progressView.startAnimation();
        progressView.setVisibility(View.VISIBLE);

        Call<Map<String, String>> getFavouriteShareLinkCall = voicesClient.getFavouriteShareLink(shareIds);
        getFavouriteShareLinkCall.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(final Response<Map<String, String>> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    progressView.setVisibility(View.GONE);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // If the body has no "url" key, the extra is null.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, response.body().get("url"));
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                    // This is the parameter, which is the field's own list when called from the
                    // share action, so the field is emptied too.
                    shareIds.clear();
                } else {
                    Log.d(TAG, "Error: " + response.body() + "Code: " + response.code());
                    Toast.makeText(getActivity(), unexpectedError, Toast.LENGTH_SHORT).show();
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(final Throwable t) {
                progressView.setVisibility(View.GONE);
                Log.e(TAG, "Something went wrong while getting token, message: " + t.getMessage() + " cause: " + t.getCause());
                Toast.makeText(getActivity(), unexpectedError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Confirming clears every key in the default preferences, the favourites and any other value
     * kept there. updateData(false) then finds nothing to add. The adapter is emptied and redrawn,
     * and cancelling does nothing.
     */
    private void showAlert() {
        new AlertDialog.Builder(getActivity())
                .setTitle(alertTitle)
                .setMessage(alertText)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    preferences.edit().clear().apply();
                    updateData(false);
                    actorAdapter.clear();
                    actorAdapter.notifyDataSetChanged();
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Parses every default-preferences value as an Actor, whatever its key, and appends the
     * results. With clear set to true the list is emptied first. For example, two stored
     * favourites loaded with false into a list already holding them gives four rows.
     */
    private void updateData(final boolean clear) {
        final Gson gson = new Gson();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final Map<String, ?> favorites = preferences.getAll();

        if (clear) {
            actors.clear();
        }
        for (Map.Entry<String, ?> entry : favorites.entrySet()) {
            // String.valueOf turns any stored type into text, and each value is expected to be an
            // Actor serialised as JSON.
            final Actor actor = gson.fromJson(String.valueOf(entry.getValue()), Actor.class);
            actors.add(actor);
        }
    }

    /**
     * Rebuilds the list from preferences and passes it to the adapter. It needs onViewCreated to
     * have created the adapter first.
     */
    public void update() {
        updateData(true);
        actorAdapter.updateActors(actors);
    }
}
