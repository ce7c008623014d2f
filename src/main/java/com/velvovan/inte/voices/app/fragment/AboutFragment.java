/*
 * Shows an HTML about page fetched from the Voices server and keeps the last download in a private
 * preferences file. onCreate recolours the host activity's bars, and onCreateView binds the views.
 * onViewCreated then chooses between rendering the cached HTML and calling initRequest.
 * initRequest enqueues the request, and its callback caches, renders or reports the result on the
 * bound views. The application's first-time flag decides whether the cache is trusted, and it is
 * cleared as soon as a fetch starts.
 */
package com.velvovan.inte.voices.app.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.ResponseBody;
import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.VoicesApplication;
import com.velvovan.inte.voices.app.network.ServiceGenerator;
import com.velvovan.inte.voices.app.network.clients.VoicesClient;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AboutFragment extends Fragment {

    public static final String TAG = AboutFragment.class.getSimpleName();
    /**
     * This private file holds only the key about_contents, apart from the default preferences, so
     * clearing favourites leaves the cached page in place.
     */
    private static final String PREFS_NAME = "about_prefs";
    /**
     * This language is requested when the device language is missing from supported_languages.
     */
    public static final String ENGLISH_LANGUAGE_CODE = "en";

    @Bind(R.id.about)
    TextView about;
    @BindString(R.string.supported_language_error)
    String supportedLanguageError;
    @BindString(R.string.unexpected_error)
    String unexpectedError;
    @Bind(R.id.progress_view)
    protected CircularProgressView progressView;

    /**
     * It is set in onViewCreated, and initRequest's callback uses it, so onViewCreated must run
     * before any response arrives.
     */
    private SharedPreferences sharedPref;
    private VoicesClient voicesClient;
    /**
     * It holds the body of the last successful download, and the same text is written to the
     * cache.
     */
    private String aboutContents;

    /**
     * Recolours the host's action bar and status bar with the favourites palette. The cast needs
     * an AppCompatActivity with a support action bar. LOLLIPOP and newer set the window's status
     * bar colour directly, and KITKAT alone gets a tinted overlay. Other versions keep their
     * default status bar.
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
    }

    /**
     * Starts an asynchronous download for languageCode and shows the spinner until the callback
     * runs. Every branch of the callback hides the spinner again. Only a readable successful body
     * is cached and rendered. HTTP errors, body read errors and network failures each log and show
     * the generic error toast.
     */
    private void initRequest(final String languageCode) {
        voicesClient = ServiceGenerator.createService(VoicesClient.class);
        // The toasts use the application, as the fragment may be detached by the time they show.
        final Context context = getActivity().getApplicationContext();
        progressView.startAnimation();
        progressView.setVisibility(View.VISIBLE);

        Call<ResponseBody> getAboutPageCall = voicesClient.getAboutPage(languageCode);
        getAboutPageCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Response<ResponseBody> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    try {
                        progressView.setVisibility(View.GONE);
                        // string() reads the whole body and can throw the IOException caught
                        // below.
                        aboutContents = response.body().string();

                        // cache the response to the Shared Preferences
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("about_contents", aboutContents);
                        // apply makes the new value readable at once and writes it to disk in the
                        // background.
                        editor.apply();

                        // render the HTML
                        about.setMovementMethod(LinkMovementMethod.getInstance());
                        about.setText(Html.fromHtml(aboutContents));
                    } catch (IOException e) {
                        progressView.setVisibility(View.GONE);
                        Log.e(TAG, "Something went wrong while parsing the response: " + e.getMessage() + " cause: " + e.getCause());
                        Toast.makeText(context, unexpectedError, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressView.setVisibility(View.GONE);
                    Log.d(TAG, "Error: " + response.body() + "Code: " + response.code());
                    Toast.makeText(context, unexpectedError, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(final Throwable t) {
                progressView.setVisibility(View.GONE);
                Log.e(TAG, "Something went wrong while getting token, message: " + t.getMessage() + " cause: " + t.getCause());
                Toast.makeText(context, unexpectedError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates without attaching the view to the container, tags the root with TAG and binds the
     * annotated fields, which stay null until this runs.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        rootView.setTag(TAG);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * A supported device language fetches when the first-time flag is set or nothing is cached,
     * and otherwise renders the cached HTML. An unsupported language always shows a warning and
     * fetches English, leaving the first-time flag untouched. The English result is cached under
     * the same key. For example, if the array lacks "fr", a French device gets the toast and then
     * a request for "en".
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPref = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        VoicesApplication state = (VoicesApplication) getActivity().getApplicationContext();
        String languageCode = Locale.getDefault().getLanguage();

        // The match is exact against a bare language code such as "en", because Locale.getLanguage
        // carries no country part.
        List<String> supportedLanguages = Arrays.asList(getActivity().getResources().getStringArray(R.array.supported_languages));
        if (supportedLanguages.contains(languageCode)) {
            // The flag is cleared as soon as the request is started, whatever its outcome, so
            // later views read the cache instead, or fetch again while nothing is cached.
            if (state.getInstance().isFirstTime() || !sharedPref.contains("about_contents")) {
                initRequest(languageCode);
                state.getInstance().setFirstTime(false);
            } else {
                // The empty default is never returned here, since reaching this branch means the
                // key exists.
                String cachedAbout = sharedPref.getString("about_contents", "");
                about.setMovementMethod(LinkMovementMethod.getInstance());
                about.setText(Html.fromHtml(cachedAbout));
            }
        } else {
            Toast.makeText(getActivity(), supportedLanguageError, Toast.LENGTH_SHORT).show();
            initRequest(ENGLISH_LANGUAGE_CODE);
        }
    }
}
