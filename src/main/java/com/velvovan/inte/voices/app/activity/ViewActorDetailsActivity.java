/*
 * Shows one actor's details from two intent extras: a parcelled Actor and an "m" or "f" theme code
 * that picks colours, titles and image placeholders. onCreate unwraps the extras, applies the
 * theme before super.onCreate, binds views with ButterKnife, styles them, loads images with Glide,
 * fills up to four contact slots and creates a MediaPlayer. The circular player and the previous
 * and next buttons drive playback. That playback shares currentSongIndex and mediaPlayer with a
 * handler-posted task that keeps refreshing the progress view. The contact button opens
 * ContactActorActivity, and the favourite menu item toggles the actor's JSON in the default shared
 * preferences.
 */
package com.velvovan.inte.voices.app.activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.model.AudioTrack;
import com.velvovan.inte.voices.app.model.Contact;
import com.velvovan.inte.voices.app.ui.CircularProgressLayout;
import com.velvovan.inte.voices.app.util.CustomTabActivityHelper;
import com.velvovan.inte.voices.app.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

public class ViewActorDetailsActivity extends AppCompatActivity implements ViewSwitcher.ViewFactory {

    public static final String TAG = ViewActorsActivity.class.getSimpleName();
    /**
     * Entries are in the same order as ContactType, and getContactType relies on that
     * position-by-position match.
     */
    public static final String[] CONTACT_TYPES = {"twitter", "facebook", "soundcloud", "linkedin", "phone", "website"};
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.detail_bg)
    ImageView detailBg;

    @Bind(R.id.detail_avatar)
    ImageView detailIcon;

    @Bind(R.id.detail_name)
    TextView detailName;

    @Bind(R.id.detail_description)
    TextView detailDescription;

    @Bind(R.id.detail_contact_button)
    ImageView detailButton;

    @Bind(R.id.detail_contact_button_container)
    View detailButtonContainer;

    @Bind(R.id.audio_player)
    CircularProgressLayout circularProgressLayout;

    @Bind(R.id.track_information)
    TextView trackInformation;

    @Bind(R.id.detail_contact_button_text)
    TextSwitcher sendButtonTextView;

    private MediaPlayer mediaPlayer;
    /**
     * Both handlers are created when the activity is constructed on the main thread, so the
     * runnables posted to them run on the UI thread and may touch views.
     */
    private Handler mMediaHandler = new Handler();
    private Handler mTextHandler = new Handler();

    @Bind({R.id.detail_contact_upper_left, R.id.detail_contact_upper_right, R.id.detail_contact_bottom_left, R.id.detail_contact_bottom_right})
    List<ImageView> contactOptions;

    @BindDrawable(R.mipmap.ic_twitter)
    Drawable twitterIcon;

    @BindDrawable(R.mipmap.ic_facebook)
    Drawable facebookIcon;

    @BindDrawable(R.mipmap.ic_soundcloud)
    Drawable soundCloudIcon;

    @BindDrawable(R.mipmap.ic_linkedin)
    Drawable linkedInIcon;

    @BindDrawable(R.mipmap.ic_phone)
    Drawable phoneIcon;

    @BindDrawable(R.mipmap.ic_www)
    Drawable websiteIcon;

    private Actor actor;
    private String theme;
    private ColorDrawable toolbarColor;
    private int placeholderBg;
    private int darkToolbarColor;

    @BindString(R.string.toolbar_title_male)
    String toolbarTitleMale;

    @BindString(R.string.toolbar_title_female)
    String toolbarTitleFemale;

    @BindString(R.string.favourite_added)
    String favouriteAdded;

    @BindString(R.string.favourite_removed)
    String favouriteRemoved;

    @BindString(R.string.detail_contact_button_text)
    String successText;

    @BindString(R.string.contact_me)
    String contactMeButtonText;

    /**
     * Index into actor.getAudioTracks() of the selected track; mUpdateTimeTask reads it to find
     * the track's play time.
     */
    private int currentSongIndex = 0;

    public enum ContactType {
        TWITTER,
        FACEBOOK,
        SOUNDCLOUD,
        LINKEDIN,
        PHONE,
        WEBSITE
    }

    private ActionBar actionBar;
    private CustomTabActivityHelper mCustomTabActivityHelper;
    private Bitmap closeButtonBitmap;
    private Bitmap actionButtonBitmap;
    private AudioManager am;
    /**
     * Stays true until the first tap on the circular player, which always starts from track 0.
     */
    private boolean firstPlay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before setTheme, and setTheme must run before super.onCreate and
        // setContentView so the layout inflates with the chosen theme. A code other than "m" or
        // "f" keeps the default theme.
        actor = Parcels.unwrap(getIntent().getParcelableExtra("actor"));
        theme = getIntent().getStringExtra("theme");
        if (theme.equals("m")) {
            setTheme(R.style.Theme_Voices_Male);
        } else if (theme.equals("f")) {
            setTheme(R.style.Theme_Voices_Female);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_actor_details);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // setStyle needs the bound views and actionBar, so it must run after ButterKnife.bind and
        // getSupportActionBar. It also sets placeholderBg, which the Glide placeholders below
        // read, so it must come before them.
        setStyle();

        // setFactory calls makeView, which reads contactMeButtonText, so this must come after
        // ButterKnife.bind has filled that string.
        sendButtonTextView.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out);
        sendButtonTextView.setInAnimation(in);
        sendButtonTextView.setOutAnimation(out);

        mCustomTabActivityHelper = new CustomTabActivityHelper();

        // Load the avatars into the ImageViews
        Glide.with(this)
                .load(actor.getAvatars().getBg())
                .placeholder(new ColorDrawable(ContextCompat.getColor(this, placeholderBg)))
                .crossFade()
                .into(detailBg);

        Glide.with(this)
                .load(actor.getAvatars().getDetail())
                .placeholder(new ColorDrawable(ContextCompat.getColor(this, placeholderBg)))
                .crossFade()
                .into(detailIcon);

        // Icons are collected in contact order, each with its contact. Contacts whose type
        // getContactType does not recognise add no icon.
        List<Drawable> availableContactOptions = new ArrayList<>();
        // shownContacts stays the same length as availableContactOptions, so index i in both lists
        // refers to the same contact.
        List<Contact> shownContacts = new ArrayList<>();
        for (Contact contactOption : actor.getContacts()) {
            if (getContactType(contactOption) == ContactType.TWITTER) availableContactOptions.add(twitterIcon);
            else if (getContactType(contactOption) == ContactType.FACEBOOK) availableContactOptions.add(facebookIcon);
            else if (getContactType(contactOption) == ContactType.SOUNDCLOUD) availableContactOptions.add(soundCloudIcon);
            else if (getContactType(contactOption) == ContactType.LINKEDIN) availableContactOptions.add(linkedInIcon);
            else if (getContactType(contactOption) == ContactType.PHONE) availableContactOptions.add(phoneIcon);
            else if (getContactType(contactOption) == ContactType.WEBSITE) availableContactOptions.add(websiteIcon);
            // A contact is added only when this pass added an icon. Example: types twitter, fax,
            // phone give two icons and two shown contacts, and fax is dropped from both lists.
            if (availableContactOptions.size() > shownContacts.size()) shownContacts.add(contactOption);
        }

        // Slot i gets the i-th icon and a listener for that icon's contact. There are four slots,
        // so icons past the fourth are not shown.
        for (int i = 0; i < availableContactOptions.size() && i < contactOptions.size(); i++) {
            contactOptions.get(i).setImageDrawable(availableContactOptions.get(i));
            contactOptions.get(i).setOnClickListener(new OnContactClickListener(shownContacts.get(i)));
        }

        detailName.setText(actor.getFullName());
        // Newlines and carriage returns become spaces, so "Line one\nLine two" shows as "Line one
        // Line two".
        detailDescription.setText(actor.getShortDescription().replaceAll("[\n\r]", " "));

        mediaPlayer = new MediaPlayer();

        // The action depends on the layout's current mode. Mode 1 starts or restarts a track and
        // runs the layout animation. Mode 2 stops playback and resets the layout. Mode 3 only
        // resets the layout.
        circularProgressLayout.setOnClickListener(v -> {
            {
                switch (circularProgressLayout.mode) {
                    case 1:
                        if (mediaPlayer != null) {
                            if (firstPlay) {
                                currentSongIndex = 0;
                                playSample(0);
                                firstPlay = false;
                            } else {
                                // After the first play, a tap in mode 1 restarts the selected
                                // track from its beginning, because playSample resets the player.
                                playSample(currentSongIndex);
                            }
                            circularProgressLayout.animation();
                        }
                        break;
                    case 2:
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            circularProgressLayout.reset();
                        }
                        break;
                    case 3:
                        circularProgressLayout.reset();
                        break;
                }
            }
        });

        startTextviewMarquee();
    }

    /**
     * Previous track
     */
    @OnClick(R.id.audio_player_prev_btn)
    public void previous() {
        // Wraps around the track list. With three tracks at index 0, previous plays index 2.
        if (currentSongIndex > 0) {
            playSample(currentSongIndex - 1);
            currentSongIndex = currentSongIndex - 1;
        } else {
            playSample(actor.getAudioTracks().size() - 1);
            currentSongIndex = actor.getAudioTracks().size() - 1;
        }
        circularProgressLayout.reset();
        circularProgressLayout.animation();
    }

    /**
     * Next Track
     */
    @OnClick(R.id.audio_player_next_btn)
    public void next() {
        // Wraps forward. With three tracks at index 2, next plays index 0.
        if (currentSongIndex < (actor.getAudioTracks().size() - 1)) {
            playSample(currentSongIndex + 1);
            currentSongIndex = currentSongIndex + 1;
        } else {
            playSample(0);
            currentSongIndex = 0;
        }
        circularProgressLayout.reset();
        circularProgressLayout.animation();
    }

    /**
     * Opens the contact form for this actor
     *
     * @param v the clicked view
     */
    @OnClick(R.id.detail_contact_button_container)
    public void submit(View v) {
        Intent intent = new Intent(this, ContactActorActivity.class);
        // ContactActorActivity receives the actor id and the actor's sex as its theme extra.
        intent.putExtra("id", actor.getId());
        intent.putExtra("theme", actor.getSex());
        // Request code 1 is what onActivityResult checks to recognise this result.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // check that it is the ContactActorActivity with an OK result
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing "send" extra counts as false, and then the button text stays unchanged.
            boolean send = data.getBooleanExtra("send", false);
            if (send) {
                sendButtonTextView.setText(successText);
                // After 2000 ms, ViewUpdater switches the text back to contactMeButtonText, fading
                // with the in and out animations set in onCreate.
                mTextHandler.postDelayed(new ViewUpdater(contactMeButtonText, sendButtonTextView), 2000);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view_actor_details, menu);

        MenuItem favoriteItem = menu.findItem(R.id.action_favourite);

        // The favourite state is just whether a key equal to the actor id as a string exists, for
        // example "42" for id 42.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.contains(String.valueOf(actor.getId())))
            favoriteItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_favorite_added));
        else
            favoriteItem.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_favorite));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        } else if (item.getItemId() == R.id.action_favourite) {

            // Rebuild the menu so the favourite icon is refreshed
            invalidateOptionsMenu();
            // The dialog has no title and a transparent window background, so only the
            // dialog_custom layout is visible.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_custom);

            ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialog_image);
            TextView text = (TextView) dialog.findViewById(R.id.dialog_text);

            Gson gson = new Gson();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            final SharedPreferences.Editor editor = preferences.edit();
            // The stored value is the whole actor as Gson JSON; the toggle itself checks only
            // whether the key is present.
            String json = gson.toJson(actor);
            String key = String.valueOf(actor.getId());
            // Toggles the favourite: an existing key is removed, otherwise the key is written, and
            // the text and image match the new state.
            if (preferences.contains(key)) {
                editor.remove(key);
                text.setText(favouriteRemoved);
                dialogImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_popup_favorite_removed));
            } else {
                editor.putString(key, json);
                text.setText(favouriteAdded);
                dialogImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_popup_favorite));
            }

            dialog.show();
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background, so the getAll log below already shows the change.
            editor.apply();
            Log.d(TAG, preferences.getAll().toString());

            Handler handler = new Handler();
            Runnable runnable = () -> {
                // The check avoids dismissing a dialog that was already closed during the second
                // before this runs.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            };
            // Dismiss the popup after a second
            handler.postDelayed(runnable, 1000);
        }
        // Up navigation and the favourite toggle both fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Bind the CustomTabs Service
        mCustomTabActivityHelper.bindCustomTabsService(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbind from the CustomTabs Service
        mCustomTabActivityHelper.unbindCustomTabsService(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released, and the self-reposting progress task is removed so it stops
        // reading the released player.
        mediaPlayer.release();
        mMediaHandler.removeCallbacks(mUpdateTimeTask);
    }

    private void openCustomTab(String url) {

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

        // darkToolbarColor is set in setStyle, so the tab matches the theme's dark colour; with an
        // unrecognised theme it stays 0.
        intentBuilder.setToolbarColor(darkToolbarColor);
        intentBuilder.setShowTitle(true);

        // Add share action button
        actionButtonBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_share);
        // The tab's share button fires the PendingIntent from createPendingShareIntent, which
        // sends this url as plain text.
        intentBuilder.setActionButton(actionButtonBitmap, getString(R.string.menu_title_share), createPendingShareIntent(url));

        closeButtonBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_arrow_back);
        intentBuilder.setCloseButtonIcon(closeButtonBitmap);

        intentBuilder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
        intentBuilder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        // The same url, parsed to a Uri, is opened; WebviewFallback is passed in case Custom Tabs
        // cannot open it.
        CustomTabActivityHelper.openCustomTab(this, intentBuilder.build(), Uri.parse(url), new WebviewFallback());
    }

    private PendingIntent createPendingShareIntent(String toSend) {

        // An ACTION_SEND intent with the text in EXTRA_TEXT and type text/plain lets apps that
        // accept shared text receive the url.
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.putExtra(Intent.EXTRA_TEXT, toSend);
        actionIntent.setType("text/plain");

        return PendingIntent.getActivity(getApplicationContext(), 0, actionIntent, 0);
    }

    private ContactType getContactType(Contact contact) {
        // The comparison is exact and case-sensitive. "twitter" gives TWITTER, while "Twitter" or
        // any unlisted type gives null, so the caller adds no icon for that contact.
        return (contact.getType().equals(CONTACT_TYPES[0])) ? ContactType.TWITTER :
                (contact.getType().equals(CONTACT_TYPES[1])) ? ContactType.FACEBOOK :
                        (contact.getType().equals(CONTACT_TYPES[2])) ? ContactType.SOUNDCLOUD :
                                (contact.getType().equals(CONTACT_TYPES[3])) ? ContactType.LINKEDIN :
                                        (contact.getType().equals(CONTACT_TYPES[4])) ? ContactType.PHONE :
                                                (contact.getType().equals(CONTACT_TYPES[5])) ? ContactType.WEBSITE : null;
    }

    private void playSample(int position) {
        try {
            // reset returns the player to its idle state, which setDataSource requires even while
            // a previous track is playing or stopped.
            mediaPlayer.reset();
            // ".mp4" is appended to the stored url, so a url ending in "sample1" is played as
            // "sample1.mp4".
            mediaPlayer.setDataSource(actor.getAudioTracks().get(position).getUrl() + ".mp4");
            // prepareAsync returns at once; playback only begins in the prepared listener once the
            // stream is ready.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                circularProgressLayout.cancel();
                mediaPlayer.start();

            });
            // Set Name of current Track
            String trackName = "<b>" + (position + 1) + ". " + actor.getAudioTracks().get(position).getName() + "</b>" + "  - " + actor.getAudioTracks().get(position).getDescription();
            trackInformation.setText(Html.fromHtml(trackName));
            circularProgressLayout.progressView.setProgress(0);
            // isTablet is a boolean resource, so the choice follows the device's resource
            // configuration.
            boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
            if (!tabletSize) {
                // Progress updates are only shown on phones
                updateProgressBar();
            }

        } catch (IOException e) {
            // If setDataSource throws, the steps after it are skipped, so the track label and
            // progress keep their old values.
            Log.e(TAG, "Something went wrong while setting up audio stream " + e.getMessage() + " cause: " + e.getCause());
        }
    }

    /**
     * Update the playback progress
     */
    public void updateProgressBar() {
        // The first update runs 50 ms from now; the task then posts itself again every 100 ms
        // until onDestroy removes it.
        mMediaHandler.postDelayed(mUpdateTimeTask, 50);
    }

    /**
     * Periodically updates the playback progress of the current track
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            // The play time is a string of seconds truncated to whole seconds, so "30.7" gives 30
            // and then 30000 ms.
            Double time = Double.parseDouble(actor.getAudioTracks().get(currentSongIndex).getPlaytime());
            long totalDuration = TimeUnit.SECONDS.toMillis(time.intValue());
            // getCurrentPosition is in milliseconds, matching totalDuration before both go to
            // Util.getProgressPercentage.
            long currentDuration = mediaPlayer.getCurrentPosition();

            // Updating progress bar
            int progress = Util.getProgressPercentage(currentDuration, totalDuration);

            circularProgressLayout.progressView.setProgress(progress);

            // Running this thread after 100 milliseconds
            mMediaHandler.postDelayed(this, 100);

        }
    };

    @Override
    public View makeView() {
        TextView t = new TextView(this);
        t.setTextSize(16);
        t.setGravity(Gravity.CENTER_HORIZONTAL);
        t.setTextColor(Color.WHITE);
        t.setText(contactMeButtonText);
        return t;
    }

    public void startTextviewMarquee() {
        // Set Name of current Track
        String trackName = "<b>1. " + actor.getAudioTracks().get(0).getName() + "</b>  - " + actor.getAudioTracks().get(0).getDescription();
        String result = trackName;
        // Each pass doubles the string with a run of tabs after each copy, so label L becomes two
        // copies after one pass and four copies after two.
        for (int i = 0; i < 2; i++) {
            result = result + "\t \t \t \t \t \t" + result + "\t \t \t \t \t \t";

        }
        Log.d(TAG, result);
        trackInformation.setText(Html.fromHtml(result));
    }

    /**
     * Sets a given text on a TextSwitcher when run.
     */
    private class ViewUpdater implements Runnable {
        private String mString;
        private TextSwitcher mView;

        public ViewUpdater(String string, TextSwitcher view) {
            mString = string;
            mView = view;
        }

        @Override
        public void run() {
            mView.setText(mString);
        }
    }

    /**
     * Sets toolbarColor, darkToolbarColor, placeholderBg, the action bar title and background, the
     * button background and the status bar colour for "m" or "f". Any other theme value sets none
     * of them.
     */
    private void setStyle() {
        if (theme.equals("m")) {
            setTheme(R.style.Theme_Voices_Male);
            toolbarColor = new ColorDrawable(ContextCompat.getColor(this, R.color.colorMalePrimary));
            darkToolbarColor = ContextCompat.getColor(this, R.color.colorMalePrimaryDark);
            actionBar.setBackgroundDrawable(toolbarColor);

            detailButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.layout_bg_male));
            actionBar.setTitle(toolbarTitleMale);
            placeholderBg = R.color.dark_blue;
            // Modify Status bar color
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusbarColor = ContextCompat.getColor(this, R.color.colorMalePrimaryDark);
                getWindow().setStatusBarColor(statusbarColor);
            }
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                // enable status bar tint
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(ContextCompat.getColor(this, R.color.colorMalePrimaryDark));

            }

        } else if (theme.equals("f")) {
            toolbarColor = new ColorDrawable(ContextCompat.getColor(this, R.color.colorFemalePrimary));
            darkToolbarColor = ContextCompat.getColor(this, R.color.colorFemalePrimaryDark);

            actionBar.setBackgroundDrawable(toolbarColor);
            actionBar.setTitle(toolbarTitleFemale);
            placeholderBg = R.color.dark_pink;
            detailButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.layout_bg_female));

            // Modify Status bar color
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusbarColor = ContextCompat.getColor(this, R.color.colorFemalePrimaryDark);
                getWindow().setStatusBarColor(statusbarColor);
            }
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                // enable status bar tint
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(ContextCompat.getColor(this, R.color.colorFemalePrimaryDark));
            }
        }
    }

    /**
     * Holds the contact for one slot and decides on each click how to open that contact's value.
     */
    private class OnContactClickListener implements View.OnClickListener {

        Contact contactOption;

        public OnContactClickListener(Contact contactOption) {
            this.contactOption = contactOption;
        }

        @Override
        public void onClick(View v) {
            // The value is used as a URL for every type except PHONE, where it is a phone number.
            String option = contactOption.getValue();
            if (getContactType(contactOption) == ContactType.TWITTER) openCustomTab(option);
            else if (getContactType(contactOption) == ContactType.FACEBOOK) openCustomTab(option);
            else if (getContactType(contactOption) == ContactType.SOUNDCLOUD) openCustomTab(option);
            else if (getContactType(contactOption) == ContactType.LINKEDIN) openCustomTab(option);
            else if (getContactType(contactOption) == ContactType.PHONE) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + option));
                ViewActorDetailsActivity.this.startActivity(intent);
            } else if (getContactType(contactOption) == ContactType.WEBSITE) openCustomTab(option);
        }
    }
}
