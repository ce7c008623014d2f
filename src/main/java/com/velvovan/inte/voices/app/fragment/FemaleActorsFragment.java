/*
 * Shows the female actor list and its toolbar actions. onCreate applies the female theme and bar
 * colours and takes the actors from the host activity. onCreateView binds the views, and
 * onViewCreated wires the adapter, dividers, empty view, fast scroller and row clicks. The menu
 * drives a live name search, a filter screen whose result comes back through onActivityResult, and
 * a sort toggle that switches between name order with sticky headers and fast scroller and a
 * shuffled order without them. actors keeps the full list while the adapter holds what is shown,
 * so sort and shuffle reorder both, and each search starts from actors.
 */
package com.velvovan.inte.voices.app.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.activity.FilterActorActivity;
import com.velvovan.inte.voices.app.activity.ViewActorDetailsActivity;
import com.velvovan.inte.voices.app.activity.ViewActorsActivity;
import com.velvovan.inte.voices.app.adapter.ActorAdapter;
import com.velvovan.inte.voices.app.adapter.EmptyRecyclerView;
import com.velvovan.inte.voices.app.decorator.ActorRowItemDecoration;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.parceler.Parcels;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class FemaleActorsFragment extends Fragment implements
        SearchView.OnQueryTextListener {

    /**
     * Set as the root view's tag and used for log output.
     */
    public static final String TAG = FemaleActorsFragment.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onCreateView, so both stay null until then and onViewCreated
     * relies on that order.
     */
    @Bind(R.id.recycler) protected EmptyRecyclerView recycler;
    @Bind(R.id.list_empty) protected TextView emptyView;
    /**
     * Built in onViewCreated but only added while name order is active; the sort flag keeps it
     * from being added twice.
     */
    protected StickyRecyclerHeadersDecoration headersDecor;
    protected LinearLayoutManager mLayoutManager;
    protected SearchView searchView;
    protected Drawable sortIcon;
    private VerticalRecyclerViewFastScroller fastScroller;
    private SectionTitleIndicator sectionTitleIndicator;

    protected ActorAdapter actorAdapter;
    /**
     * Reassigned in onCreate from the host activity; search reads it and sort or shuffle reorder
     * it in place.
     */
    protected List<Actor> actors = new ArrayList<>();
    /**
     * Last list returned by the filter screen, handed straight to the adapter.
     */
    protected List<Actor> filteredActors = new ArrayList<>();
    /**
     * True while name order is active; each press of the sort item flips it, alternating sort and
     * shuffle.
     */
    protected boolean sort = false;
    protected boolean filterEnabled;

    /**
     * Updated by mSectionScroller on each scroll; RecyclerView.NO_POSITION when no row is fully
     * visible.
     */
    private int firstVisiblePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme and the toolbar and status bar colours are applied before super.onCreate,
        // giving the host activity the female look.
        getActivity().setTheme(R.style.Theme_Voices_Female);

        ColorDrawable toolbarColor = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorFemalePrimary));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(toolbarColor);

        // setStatusBarColor only exists from Lollipop, so KitKat gets its status bar tint from
        // SystemBarTintManager instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int statusbarColor = ContextCompat.getColor(getActivity(), R.color.colorFemalePrimaryDark);
            getActivity().getWindow().setStatusBarColor(statusbarColor);
        }

        // KitKat theme
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(ContextCompat.getColor(getActivity(), R.color.colorFemalePrimaryDark));
        }

        super.onCreate(savedInstanceState);
        // The cast ties this fragment to ViewActorsActivity; any other host throws
        // ClassCastException here.
        actors = ((ViewActorsActivity) getActivity()).getFemaleActors();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_view_female_actors, container, false);
        rootView.setTag(TAG);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would never be called for
        // this fragment.
        setHasOptionsMenu(true);

        // The freshly bound recycler has no layout manager yet, so this starts at position 0.
        setRecyclerViewLayoutManager(recycler);
        actorAdapter = new ActorAdapter(getActivity().getLayoutInflater(), actors, false);
        actorAdapter.updateActors(actors);
        recycler.setAdapter(actorAdapter);
        // Headers share the actor adapter but appear only after the first sort adds this
        // decoration.
        headersDecor = new StickyRecyclerHeadersDecoration(actorAdapter);

        recycler.addItemDecoration(new ActorRowItemDecoration(ContextCompat.getDrawable(getActivity(),
                R.drawable.actor_divider)));
        recycler.setEmptyView(emptyView);

        fastScroller = (VerticalRecyclerViewFastScroller) view.findViewById(R.id.fast_scroller);

        sectionTitleIndicator =
                (SectionTitleIndicator) view.findViewById(R.id.fast_scroller_section_title_indicator);

        // Connect the recycler to the scroller (to let the recycler scroll the scroller's handle)
        recycler.addOnScrollListener(fastScroller.getOnScrollListener());
        // Keeps the section letter in step with scrolling; it needs mLayoutManager, which was set
        // above.
        recycler.addOnScrollListener(mSectionScroller);

        fastScroller.setRecyclerView(recycler);
        fastScroller.setSectionIndicator(sectionTitleIndicator);
        // The list starts unsorted, and section letters only make sense in name order, so the
        // scroller starts hidden.
        setFastScrollerActive(false);

        // A row tap clears that actor's selected flag, wraps it with Parceler and opens the
        // details screen with the "f" theme extra.
        ItemClickSupport.addTo(recycler).setOnItemClickListener(
                (recyclerView, position, v) -> {
                    Log.d(TAG, String.valueOf(v.getTag()));
                    actorAdapter.getItem(position).setSelected(false);

                    Parcelable wrapped = Parcels.wrap(actorAdapter.getItem(position));
                    Intent intent = new Intent(getContext(), ViewActorDetailsActivity.class);
                    intent.putExtra("actor", wrapped);
                    intent.putExtra("theme", "f");
                    startActivity(intent);
                }
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_view_actors, menu);
        // Kept in a field so setSortIconActive and setSortIconInactive can recolour the same
        // drawable; MULTIPLY tints the icon by the given colour.
        sortIcon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_sort);
        sortIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.toolbar_icon_inactive_female),
                PorterDuff.Mode.MULTIPLY);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Saved so onPause can collapse the search box.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_filter:
                // The filter screen always receives the full list, whatever is currently shown;
                // request code 1 is what onActivityResult checks.
                Parcelable wrapped = Parcels.wrap(actors);
                Intent intent = new Intent(getContext(), FilterActorActivity.class);
                intent.putExtra("theme", "f");
                intent.putExtra("actors", wrapped);
                startActivityForResult(intent, 1);
                break;
            case R.id.action_sort:
                // First press: headers, name order, white icon, visible scroller. Second press:
                // headers removed, shuffled, inactive icon, hidden scroller.
                if (!sort) {
                    recycler.addItemDecoration(headersDecor);
                    sortActors();
                    setSortIconActive(item);
                    setFastScrollerActive(true);
                    sort = true;
                } else {
                    recycler.removeItemDecoration(headersDecor);
                    shuffleActors();
                    setSortIconInactive(item);
                    setFastScrollerActive(false);
                    sort = false;
                }
                break;
        }

        // Runs after every menu item, handled here or not, stopping playback and clearing flipped
        // rows.
        actorAdapter.getMediaPlayer().stop();
        actorAdapter.resetFlippedItems();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each change filters the full actors list rather than the previous result, so deleting
        // letters widens the match again; the view then returns to the top.
        final List<Actor> filteredModelList = filter(actors, query);
        actorAdapter.animateTo(filteredModelList);
        recycler.scrollToPosition(0);
        return true;
    }

    private List<Actor> filter(List<Actor> models, String query) {
        // Case-insensitive substring match in the default locale, e.g. "AR" keeps "Maria" and
        // "Carla" but drops "Anna".
        query = query.toLowerCase();
        final List<Actor> filteredModelList = new ArrayList<>();
        for (Actor model : models) {
            final String text = model.getFullName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onPause() {
        super.onPause();
        // searchView is null until the menu has been created; collapsing it on pause hides the
        // search box when the user leaves.
        if (searchView != null) {
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
            }
        }
        actorAdapter.getMediaPlayer().stop();
        actorAdapter.resetFlippedItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the filter screen is handled; a cancelled one leaves the list as
        // it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            filterEnabled = data.getBooleanExtra("enabled", false);

            // An "enabled" result shows the returned subset; otherwise the full list is restored.
            if (filterEnabled) {
                filteredActors = Parcels.unwrap(data
                        .getParcelableExtra("result"));
                actorAdapter.updateActors(filteredActors);
            } else {
                actorAdapter.updateActors(actors);
            }

        }
    }

    /**
     * When a LinearLayoutManager is already set, its first fully visible position is kept across
     * the swap; the cast assumes it is linear.
     */
    public void setRecyclerViewLayoutManager(RecyclerView recyclerView) {
        int scrollPosition = 0;

        if (recyclerView.getLayoutManager() != null) {
            scrollPosition =
                    ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findFirstCompletelyVisibleItemPosition();
        }

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.scrollToPosition(scrollPosition);
    }

    private RecyclerView.OnScrollListener mSectionScroller = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // The letter comes from the row at this position in the adapter, so it follows
            // whatever list the adapter currently shows.
            firstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            // Shows the first letter of the topmost fully visible actor's name, e.g. "Maria" gives
            // "M", if one is fully visible.
            if (firstVisiblePosition != RecyclerView.NO_POSITION)
                sectionTitleIndicator.setTitleText(actorAdapter.getItem(firstVisiblePosition).getFullName().charAt(0) + "");
        }
    };

    private void sortActors() {
        // compareToIgnoreCase puts "anna" before "Bella", where plain compareTo would place it
        // after.
        Comparator<Actor> byName = (first, second) -> first.getFullName().compareToIgnoreCase(second.getFullName());
        Collections.sort(actors, byName);
        // The shown actors, which a filter or a search may have narrowed, are reordered too.
        List<Actor> shown = actorAdapter.getActors();
        // Sorted in place, then passed back so the adapter redraws in the new order.
        Collections.sort(shown, byName);
        actorAdapter.updateActors(shown);
    }

    private void shuffleActors() {
        // Both lists are shuffled separately, so the shown order need not match the order of
        // actors.
        Collections.shuffle(actors);
        List<Actor> shown = actorAdapter.getActors();
        Collections.shuffle(shown);
        actorAdapter.updateActors(shown);
    }

    /**
     * White marks the sort as active; the same drawable is recoloured and set back on the item.
     */
    private void setSortIconActive(MenuItem item) {
        sortIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white),
                PorterDuff.Mode.MULTIPLY);
        item.setIcon(sortIcon);
    }

    private void setSortIconInactive(MenuItem item) {
        sortIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.toolbar_icon_inactive_female),
                PorterDuff.Mode.MULTIPLY);
        item.setIcon(sortIcon);
    }

    /**
     * Hiding with GONE as well as disabling means the hidden scroller takes no space and ignores
     * touches.
     */
    private void setFastScrollerActive(boolean active) {
        if (active) {
            fastScroller.setEnabled(true);
            fastScroller.setVisibility(View.VISIBLE);
        } else {
            fastScroller.setEnabled(false);
            fastScroller.setVisibility(View.GONE);
        }
    }

}
