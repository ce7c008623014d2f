/*
 * Hosts the actor screens. onCreate binds views and strings, shows the female list and starts two
 * independent Retrofit requests: one for an access token stored in C.accessToken, one for all
 * actors. The actor response splits actors by sex code into two lists, exposed through
 * getFemaleActors and getMaleActors, and shuffles them. When the actor request ends, in any
 * outcome, the navigation drawer is built and the splash overlay fades out. The drawer swaps
 * fragments, titles and themes. Back either closes the drawer or asks before leaving for the home
 * screen, unless a stored preference says to skip that question.
 */
package com.velvovan.inte.voices.app.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.velvovan.inte.voices.app.C;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.fragment.AboutFragment;
import com.velvovan.inte.voices.app.fragment.FavoritesFragment;
import com.velvovan.inte.voices.app.fragment.FemaleActorsFragment;
import com.velvovan.inte.voices.app.fragment.MaleActorsFragment;
import com.velvovan.inte.voices.app.model.Actor;
import com.velvovan.inte.voices.app.network.AccessToken;
import com.velvovan.inte.voices.app.network.ServiceGenerator;
import com.velvovan.inte.voices.app.network.clients.VoicesClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class ViewActorsActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener{

	/**
	 * Private preferences file whose only key written here is "skipMessage", which the exit dialog
	 * reads and writes.
	 */
	public static final String PREFS_NAME = "view_actors_activity";
	public static final String TAG = ViewActorsActivity.class.getSimpleName();

	private AudioManager am;
	/**
	 * In milliseconds, passed to fadeOut.
	 */
	public static final int SPLASHSCREEN_FADE_OUT_DURATION = 400;

	private ObjectAnimator fadeOut;

	@Bind(R.id.splash) ImageView splashView;
	@Bind(R.id.toolbar) Toolbar toolbar;
	
	/**
	 * These four are sent to getAccessToken in this order.
	 */
	@BindString(R.string.client_id) String clientId;
	@BindString(R.string.client_secret) String clientSecret;
	@BindString(R.string.scope_all_users) String scope;
	@BindString(R.string.grant_type) String grantType;
	
	@BindString(R.string.toolbar_title_male) String toolbarTitleMale;
	@BindString(R.string.toolbar_title_female) String toolbarTitleFemale;
	@BindString(R.string.toolbar_title_favorites) String toolbarTitleFavorites;
	@BindString(R.string.toolbar_title_about) String toolbarTitleAbout;

	@BindString(R.string.exit_alert_title) String alertTitle;
	@BindString(R.string.exit_alert_text) String alertText;
	@BindString(R.string.dont_show_again) String dontShowAgain;


	@BindString(R.string.internet_error) String noConnection;
	@BindString(R.string.unexpected_error) String unexpectedError;

	/**
	 * Compared with Actor.getSex; an actor with any other code lands in neither list.
	 */
	public static final String TAG_FEMALE = "f";
	public static final String TAG_MALE = "m";

	private VoicesClient voicesClient;

	private Drawer drawer = null;

	/**
	 * Filled only by the actor response, and appended to rather than replaced, so both lists stay
	 * empty until it arrives.
	 */
	private List<Actor> femaleActors = new ArrayList<>();
	private List<Actor> maleActors = new ArrayList<>();

	/**
	 * Field, not local, so it keeps the last processed actor's code after the loop.
	 */
	private String sex;

	/**
	 * Set each time the exit dialog is built and read by both of its buttons.
	 */
	private CheckBox checkBox;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_actors);

		// Must come after setContentView and before the toolbar and strings are used below, since
		// they stay null until bound.
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setTitle(toolbarTitleFemale);



		// Fades the splash overlay from fully opaque to transparent over 400 ms. It starts only
		// once the actor request ends, or the token request fails with no token at all.
		fadeOut = ObjectAnimator.ofFloat(splashView, "alpha", 1f, 0f);
		fadeOut.setDuration(SPLASHSCREEN_FADE_OUT_DURATION);

		initRequests();

		// On recreation the fragment manager restores the earlier fragment itself, so adding
		// another would stack a second one.
		if(savedInstanceState ==null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_fragment, new FemaleActorsFragment());
			// Allows the commit even after state has been saved, at the cost of the change
			// possibly being lost on restore.
			transaction.commitAllowingStateLoss();
		}

		am =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Asks once, at creation, for lasting music-stream focus; onAudioFocusChange gives it up
		// again on gain and on either kind of loss, and onDestroy at the end.
		am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}


	public void initRequests(){

		// Each call builds a new client and replaces the field.
		voicesClient = ServiceGenerator.createService(VoicesClient.class);

		//Getting AccessToken
		Call<AccessToken> getAccessTokenCall = voicesClient.getAccessToken(clientId, clientSecret, scope, grantType);
		getAccessTokenCall.enqueue(new retrofit.Callback<AccessToken>() {
			@Override
			public void onResponse(Response<AccessToken> response, Retrofit retrofit) {
				// An unsuccessful response leaves C.accessToken as it was, null if never set.
				if(response.isSuccess()){
					C.accessToken = response.body();
				}else{
					Log.d(TAG, "Error: " + response.body() + "Code: " + response.code());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Log.e(TAG, "Something went wrong while getting token, message: " + t.getMessage() + " cause: " +t.getCause());
				Toast.makeText(getApplicationContext(), noConnection, Toast.LENGTH_SHORT).show();
				// Without any token the actor request waits for ever, so the app opens now.
				if(C.accessToken == null){
					initDrawer();
					fadeOut.start();
				}
			}
		});

		//Getting all actors
		Call<List<Actor>> getAllActorsCall = voicesClient.getAllActors();
		getAllActorsCall.enqueue(new retrofit.Callback<List<Actor>>() {
			@Override
			public void onResponse(Response<List<Actor>> response, Retrofit retrofit) {
				if(response.isSuccess()){
					List<Actor> actors = response.body();
					// Actors are added in response order; the shuffle below reorders them
					// afterwards.
					for(Actor actor : actors){
						sex = actor.getSex();
						if(sex.equals(TAG_MALE)){
							maleActors.add(actor);
						}else if(sex.equals(TAG_FEMALE)){
							femaleActors.add(actor);
						}
					}

					//Refresh the present female list fragment once the males/females are known.
					List<Fragment> fragments = getSupportFragmentManager().getFragments();
					FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
					for (Fragment f:fragments){
						if(f instanceof FemaleActorsFragment){
							fragTransaction.detach(f);
							fragTransaction.attach(f);
							fragTransaction.commitAllowingStateLoss();
						}
					}

					// Both Randoms share one seed, so lists of equal size get the same
					// permutation: with three actors each, if males go to order 2,0,1 then females
					// do too.
					long seed = System.nanoTime();

					Collections.shuffle(maleActors, new Random(seed));
					Collections.shuffle(femaleActors, new Random(seed));

					// The drawer is built in every outcome of the request; until then drawer
					// stays null.
					initDrawer();
					fadeOut.start();

				} else {
					// Even on an error response the app still opens, with both lists empty.
					Log.e(TAG, "Error: " +response.message()+ " Code: " + response.code());
					initDrawer();
					fadeOut.start();
				}
			}

			@Override
			public void onFailure(Throwable t) {
				Log.e(TAG, "Something went wrong while getting user data, message: "+ t.getMessage() + " cause: " + t.getCause());
				Toast.makeText(getApplicationContext(), unexpectedError, Toast.LENGTH_SHORT).show();
				initDrawer();
				fadeOut.start();
			}
		});

	}

	/**
	 * Each call builds a new Drawer and replaces the field; onBackPressed treats null as no drawer
	 * yet.
	 */
	private void initDrawer(){

		PrimaryDrawerItem itemOne = new PrimaryDrawerItem().withName(getResources().getString(R.string.item_women))
				.withIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_women, null));
		PrimaryDrawerItem itemTwo = new PrimaryDrawerItem().withName(getResources().getString(R.string.item_man))
				.withIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_man, null));
		PrimaryDrawerItem itemThree = new PrimaryDrawerItem().withName(getResources().getString(R.string.item_favorites))
				.withIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_favorite_added, null));
		PrimaryDrawerItem itemFour = new PrimaryDrawerItem().withName(getResources().getString(R.string.item_about))
				.withIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_about, null));

		drawer = new DrawerBuilder()
				.withActivity(ViewActorsActivity.this)
				.withToolbar(toolbar)
				.addDrawerItems(
						itemOne,
						itemTwo,
						itemThree,
						itemFour
				)
				.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
					// Shared across clicks: each click overwrites fragment, and fragmentManager is
					// fetched once when the listener is created.
					Fragment fragment;
					FragmentManager fragmentManager = getSupportFragmentManager();

					@Override
					public boolean onItemClick(View view, int i, IDrawerItem iDrawerItem) {

						// Positions follow addDrawerItems order: 1 is men, 2 favorites, 3 about,
						// and the default covers 0 (women) and any other value.
						switch (i) {

							case 1:
								fragment = new MaleActorsFragment();
								getSupportActionBar().setTitle(toolbarTitleMale);
								break;
							case 2:
								fragment = new FavoritesFragment();
								getSupportActionBar().setTitle(toolbarTitleFavorites);
								break;
							case 3:
								fragment = new AboutFragment();
								getSupportActionBar().setTitle(toolbarTitleAbout);
								break;
							default:
								fragment = new FemaleActorsFragment();
								getSupportActionBar().setTitle(toolbarTitleFemale);
						}

						//Changing colors based on what fragment is about to be initiated.
						String tag = "";
						if(fragment instanceof FavoritesFragment ){
							tag = FavoritesFragment.TAG;
							// setTheme affects only views inflated afterwards, such as the new
							// fragment's; favourites and about share one theme.
							setTheme(R.style.Theme_Voices_Favorites);
						}else if(fragment instanceof AboutFragment){
							tag = AboutFragment.TAG;
							setTheme(R.style.Theme_Voices_Favorites);
						}else if(fragment instanceof MaleActorsFragment){
							tag = MaleActorsFragment.TAG;
							setTheme(R.style.Theme_Voices_Male);
						}else if(fragment instanceof FemaleActorsFragment){
							tag = FemaleActorsFragment.TAG;
							setTheme(R.style.Theme_Voices_Female);
						}

						// Plain commit, unlike the two commits above that allow state loss.
						fragmentManager
								.beginTransaction()
								.replace(R.id.content_fragment, fragment, tag)
								.commit();
						// Hides any keyboard left open by the previous fragment.
						InputMethodManager imm = (InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

						// Returning false leaves the click unconsumed, so the drawer closes itself
						// as usual.
						return false;
					}
				})
				.build();
		// Shows the toggle icon on the toolbar that opens the drawer.
		drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
	}


	/**
	 * Returns the live list, so callers see later additions and the in-place shuffle.
	 */
	public List<Actor> getFemaleActors() {
		return femaleActors;
	}

	public List<Actor> getMaleActors() {
		return maleActors;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()){

			default:return super.onOptionsItemSelected(item);

		}

	}


	@Override
	public void onBackPressed() {
		//Check if current drawer is still open. If so, close it.
		if (drawer != null && drawer.isDrawerOpen()) {
			drawer.closeDrawer();
		} else {
			buildAlertDialog();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();

		//Updating FavoritesFragment.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(FavoritesFragment.TAG);
		if(fragment instanceof FavoritesFragment){
			((FavoritesFragment) fragment).update();
		}
	}


	private void buildAlertDialog(){

		AlertDialog.Builder adb = new AlertDialog.Builder(this);

		View layout = LayoutInflater.from(this).inflate(R.layout.checkbox, null);
		checkBox = (CheckBox) layout.findViewById(R.id.skip);

		adb.setView(layout);
		adb.setTitle(alertTitle);
		adb.setMessage(alertText);

		// Both buttons store the checkbox state, but only this one leaves. After one "checked"
		// answer, the next Back exits without asking.
		adb.setPositiveButton(android.R.string.yes, (dialog, which) -> {

			String checkBoxResult = "NOT checked";
			if (checkBox.isChecked())
				checkBoxResult = "checked";

			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

			SharedPreferences.Editor editor = settings.edit();
			editor.putString("skipMessage", checkBoxResult);
			editor.apply();
			exit();
		});

		adb.setNegativeButton(android.R.string.no, (dialog, which) -> {

			String checkBoxResult = "NOT checked";
			if (checkBox.isChecked())
				checkBoxResult = "checked";

			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("skipMessage", checkBoxResult);
			editor.apply();
		});

		adb.setIcon(android.R.drawable.ic_dialog_alert);

		// Test if user would like the dialog skipped.
		String skipMessage = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("skipMessage", "NOT checked");

		if (!skipMessage.equalsIgnoreCase("checked"))
			adb.show();
		else
			exit();
	}

	/**
	 * Sends the user to the home screen; this activity is not finished and stays in its task.
	 */
	public void exit() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases focus here in case no focus change already gave it up.
		am.abandonAudioFocus(this);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Other change kinds, such as a transient loss with ducking, leave focus held.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			am.abandonAudioFocus(this);
		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			am.abandonAudioFocus(this);
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			am.abandonAudioFocus(this);
		}
	}
}
