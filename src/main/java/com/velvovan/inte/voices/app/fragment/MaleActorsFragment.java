/*
 * Shows the male actors that the hosting activity supplies, in a list that the user can search,
 * filter and sort. actors always keeps the full list, and the ActorAdapter holds whichever subset
 * is currently shown. A search narrows the full list by name. The filter action sends the full
 * list to FilterActorActivity and shows the list it returns. The sort action toggles between
 * alphabetical order, with sticky headers and a fast scroller, and shuffled order without either.
 * The lifecycle order matters: onCreate fetches the actors, onViewCreated builds the adapter and
 * scroller, and onCreateOptionsMenu loads the sort icon that the toggle later recolors.
 */
package com.velvovan.inte.voices.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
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

/**
 * Allows users to view all male actors.
 */

public  class MaleActorsFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * The simple class name, set as the root view's tag in onCreateView.
     */
    public static final String TAG = MaleActorsFragment.class.getSimpleName();

    @Bind(R.id.recycler)
    protected EmptyRecyclerView recycler;
    @Bind(R.id.list_empty)
    protected TextView emptyView;

    protected LinearLayoutManager mLayoutManager;
    protected ActorAdapter actorAdapter;
    protected List<Actor> actors = new ArrayList<>();  // Contains all actors
    protected List<Actor> filteredActors = new ArrayList<>(); // Contains filtered actors
    /**
     * Set from the filter screen's result; when false, the adapter goes back to the full actors
     * list.
     */
    protected boolean filterEnabled;        //Determines whether user filter actors
    /**
     * False means shuffled order with no headers and a hidden fast scroller; true means
     * alphabetical order with both shown.
     */
    protected boolean sort = false;                 //Determines what type of list to show to user
    /**
     * Loaded in onCreateOptionsMenu, so the icon setters below need the menu to be built first.
     */
    protected Drawable sortIcon;

    /**
     * Built once in onViewCreated, but attached to the recycler only while sort is true.
     */
    protected StickyRecyclerHeadersDecoration headersDecor;
    private SectionTitleIndicator sectionTitleIndicator;
    private VerticalRecyclerViewFastScroller fastScroller;

    private int firstVisiblePosition;
    /**
     * Runs on every scroll and keeps the fast scroller's section letter in step with the top row
     * of the list.
     */
    private RecyclerView.OnScrollListener mSectionScroller = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // Get the first visible item
            firstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            // The indicator shows the first character of the full name of the first fully visible
            // row, if there is one. The scroller is visible only while sorted, so the letter then
            // tracks the alphabetical section.
            if (firstVisiblePosition != RecyclerView.NO_POSITION)
                sectionTitleIndicator.setTitleText(actorAdapter.getItem(firstVisiblePosition).getFullName().charAt(0) + "");
        }
    };

    /**
     * Applies the theme and the bar colors before calling super. On API 21 and up, the window's
     * status bar is recolored directly. On API 19, a SystemBarTintManager tints it instead. On API
     * 20 neither branch runs, so the status bar keeps its color.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().setTheme(R.style.Theme_Voices_Male);

        //Change ActionBar Color
        ColorDrawable toolbarColor = new ColorDrawable(ContextCompat.getColor(getActivity(),R.color.colorMalePrimary));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(toolbarColor);

        //Change status bar color if on API21 or above
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusbarColor = ContextCompat.getColor(getActivity(),R.color.colorMalePrimaryDark);
            getActivity().getWindow().setStatusBarColor(statusbarColor);
        }

        //Change status bar color if on API19
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){

            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(ContextCompat.getColor(getActivity(),R.color.colorMalePrimaryDark));
        }

        super.onCreate(savedInstanceState);
        // The cast requires the host to be a ViewActorsActivity; any other host throws a
        // ClassCastException here.
        this.actors = ((ViewActorsActivity)getActivity()).getMaleActors();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_female_actors, container, false);
        rootView.setTag(TAG);
        // Fills recycler and emptyView, which onViewCreated relies on.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // mLayoutManager must exist before any scroll event, because mSectionScroller reads it.
        setRecyclerViewLayoutManager(recycler);
        actorAdapter = new ActorAdapter(getActivity().getLayoutInflater(), actors,false);
        actorAdapter.updateActors(actors);

        recycler.setAdapter(actorAdapter);
        // The decoration is only created here; the sort toggle adds it to the recycler and removes
        // it again.
        headersDecor = new StickyRecyclerHeadersDecoration(actorAdapter);

        recycler.addItemDecoration(new ActorRowItemDecoration(ContextCompat.getDrawable(getActivity(),R.drawable.actor_divider)));
        recycler.setEmptyView(emptyView);

        fastScroller = (VerticalRecyclerViewFastScroller) view.findViewById(R.id.fast_scroller);
        sectionTitleIndicator = (SectionTitleIndicator) view.findViewById(R.id.fast_scroller_section_title_indicator);

        // Connect the recycler to the scroller (to let the scroller scroll the list)
        recycler.addOnScrollListener(fastScroller.getOnScrollListener());

        // Connect the recycler to the section title indicator (to give it section titles)
        recycler.addOnScrollListener(mSectionScroller);

        // Connect the scroller to the recycler (to let the recycler scroll the scroller's handle)
        fastScroller.setRecyclerView(recycler);

        // Attach the section title indicator to the scroller
        fastScroller.setSectionIndicator(sectionTitleIndicator);

        //Hide FastScroller
        setFastScrollerActive(false);

        // Handle clicks
        ItemClickSupport.addTo(recycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // position comes from the adapter, so the clicked actor is taken from the shown
                // list, which may be filtered or searched. It is sent under "actor" with the theme
                // tag "m", the same tag the filter screen receives.
                Parcelable wrappedActor = Parcels.wrap(actorAdapter.getItem(position));
                actorAdapter.getItem(position).setSelected(false);

                Intent intent = new Intent(getContext(), ViewActorDetailsActivity.class);
                intent.putExtra("actor",wrappedActor);
                intent.putExtra("theme","m");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_view_actors, menu);
        // A fresh icon is loaded and tinted with the inactive color each time the menu is built.
        sortIcon = ContextCompat.getDrawable(getContext(),R.mipmap.ic_sort);
        sortIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.toolbar_icon_inactive_male), PorterDuff.Mode.MULTIPLY);

        //Enable search
        MenuItem item = menu.findItem(R.id.action_search);
        // The search box reports every query change to this fragment through onQueryTextChange.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The filter request uses code 0, which onActivityResult checks. It wraps the full actors
        // list, so filtering always starts from all actors, not from the current search.
        switch(item.getItemId()){

            case R.id.action_filter:
                Parcelable wrappedActors = Parcels.wrap(actors);

                Intent intent = new Intent(getContext(), FilterActorActivity.class);
                intent.putExtra("theme","m");
                intent.putExtra("actors",wrappedActors);
                startActivityForResult(intent, 0);
                break;

            case R.id.action_sort:
                // The first press sorts and shows the headers and scroller, and the next press
                // shuffles and hides them. sort is flipped last, after the views have been
                // updated.
                if(!sort){  //Default sort
                    recycler.addItemDecoration(headersDecor);
                    sortActors();
                    setSortIconActive(item);
                    setFastScrollerActive(true);
                    sort = true;
                }else{      //Shuffled
                    recycler.removeItemDecoration(headersDecor);
                    shuffleActors();
                    setSortIconInactive(item);
                    setFastScrollerActive(false);
                    sort = false;
                }
                break;
        }

        //Reset MediaPlayer and FlippedItems
        actorAdapter.getMediaPlayer().reset();
        // This reset runs for every menu item, both the handled ones and any others, before super
        // supplies the return value.
        actorAdapter.resetFlippedItems();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Searches the full list, not the filter result, so typing drops any active filter. An
        // empty query matches every actor, because contains("") is true, so clearing the box shows
        // everyone. The list then jumps to the top.
        final List<Actor> filteredModelList = filter(actors, query);
        actorAdapter.animateTo(filteredModelList);
        recycler.scrollToPosition(0);
        return true;
    }

    /**
     * Matches a lowercased query as a substring of each lowercased full name and keeps the input
     * order. For example, "ANN" becomes "ann" and matches "Joanna Smith". Lowercasing uses the
     * default locale.
     */
    private List<Actor> filter(List<Actor> models, String query) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 0, the filter request, is handled. A cancel or any other result code leaves
        // the shown list unchanged.
        if(requestCode == 0){
            if(resultCode == Activity.RESULT_OK){
                filterEnabled = data.getBooleanExtra("enabled",false);
                if(filterEnabled) {
                    // When the filter is enabled, the returned "result" list replaces
                    // filteredActors, and the adapter shows it.
                    filteredActors  = Parcels.unwrap(data.getParcelableExtra("result"));
                    actorAdapter.updateActors(filteredActors);
                }else{
                    actorAdapter.updateActors(actors);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Stops playback and clears flipped rows whenever the fragment is paused.
        super.onPause();

        //Stop MediaPlayer and reset flipped items
        actorAdapter.getMediaPlayer().stop();
        actorAdapter.resetFlippedItems();
    }

    /**
     * On the first call there is no layout manager yet, so the list starts at position 0. On later
     * calls, the first fully visible row is kept. The cast assumes that any existing manager is a
     * LinearLayoutManager.
     */
    public void setRecyclerViewLayoutManager(RecyclerView recyclerView) {
        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (recyclerView.getLayoutManager() != null) {
            scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
        }

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.scrollToPosition(scrollPosition);
    }

    /**
     * Sorts by full name, ignoring case, so "adam" comes before "Brian". The full list is sorted
     * as well, so later searches and a filter reset also come back in order.
     */
    private void sortActors() {
        Comparator<Actor> byName = new Comparator<Actor>() {
            @Override
            public int compare(Actor first, Actor second) {
                return first.getFullName().compareToIgnoreCase(second.getFullName());
            }
        };
        Collections.sort(actors, byName);
        // The shown actors, which a filter or a search may have narrowed, are reordered too.
        List<Actor> shown = actorAdapter.getActors();
        Collections.sort(shown, byName);
        actorAdapter.updateActors(shown);
    }

    /**
     * The full and shown lists are shuffled separately, so their orders do not match each other.
     */
    private void shuffleActors(){
        Collections.shuffle(actors);
        List<Actor> shown = actorAdapter.getActors();
        Collections.shuffle(shown);
        actorAdapter.updateActors(shown);
    }

    private void setSortIconActive(MenuItem item){
        // Multiplying by white leaves the icon's own colors unchanged, so the icon looks active.
        sortIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.white), PorterDuff.Mode.MULTIPLY);
        item.setIcon(sortIcon);
    }

    private void setSortIconInactive(MenuItem item){
        sortIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.toolbar_icon_inactive_male), PorterDuff.Mode.MULTIPLY);
        item.setIcon(sortIcon);
    }

    /**
     * Enabled state and visibility change together. GONE also removes the scroller from the
     * layout.
     */
    private void setFastScrollerActive(boolean active){
        if(active){
            fastScroller.setEnabled(true);
            fastScroller.setVisibility(View.VISIBLE);
        }else{
            fastScroller.setEnabled(false);
            fastScroller.setVisibility(View.GONE);
        }
    }
}
