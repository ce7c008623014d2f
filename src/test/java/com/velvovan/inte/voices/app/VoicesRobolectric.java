package com.velvovan.inte.voices.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovan.inte.voices.app.activity.ViewActorDetailsActivity;
import com.velvovan.inte.voices.app.activity.ViewActorsActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.AgencyService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the agency service stand-in, which is started once and
 * which the app reaches through the voices.api.base_url property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VoicesRobolectric {

    protected static AgencyService service;

    @Before
    public void startService() throws Exception {
        // Endless progress animations would keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        if (service == null) {
            service = new AgencyService(0, dataFile());
            System.setProperty("voices.api.base_url", service.baseUrl());
        }
        C.accessToken = null;
    }

    /** The stand-in's data file: its own, or the one -Dvoices.data names. */
    protected static Path dataFile() {
        return Paths.get(System.getProperty("voices.data", AgencyService.DEFAULT_DATA.toString()));
    }

    /** Runs the steps with the stand-in down, so that every request fails, then starts it again. */
    protected static void offline(Steps steps) throws Exception {
        int port = URI.create(service.baseUrl()).getPort();
        service.stop();
        try {
            steps.run();
        } finally {
            service.start(port);
        }
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Starts the app from its launcher intent and waits until the actors are in. */
    protected ActivityController<ViewActorsActivity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<ViewActorsActivity> controller = Robolectric.buildActivity(ViewActorsActivity.class, intent).setup();
        waitFor(() -> !controller.get().getMaleActors().isEmpty());
        idle(500);
        layout(controller.get());
        return controller;
    }

    /** The row of the named actor in the shown list. */
    protected static View row(Activity activity, String name) {
        int i = rowNames(activity).indexOf(name);
        assertTrue(name + " not in " + rowNames(activity), i >= 0);
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(i);
    }

    /** Opens the details of the named woman from the women's list. */
    protected ActivityController<ViewActorDetailsActivity> details(String name) throws Exception {
        ViewActorsActivity activity = launch().get();
        row(activity, name).performClick();
        ActivityController<ViewActorDetailsActivity> controller = Robolectric.buildActivity(ViewActorDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        layout(controller.get());
        return controller;
    }

    /** Runs the main looper until the activity's views are laid out and its list is still. */
    protected static void layout(Activity activity) throws Exception {
        waitFor(() -> !activity.getWindow().getDecorView().isLayoutRequested()
                && !(activity.findViewById(R.id.recycler) instanceof RecyclerView
                && ((RecyclerView) activity.findViewById(R.id.recycler)).isAnimating()));
    }

    /**
     * Runs the main looper, while the network threads work, until the condition holds. The clock
     * moves on too, as the request interceptor sleeps on it while it waits for the token.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
            Thread.sleep(10);
        }
    }

    protected static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps item i of the navigation drawer: 0 women, 1 men, 2 favorites, 3 about. */
    protected static void drawerItem(Activity activity, int i) throws Exception {
        tapDrawerItem(activity, i);
        idle(500);
        layout(activity);
    }

    /** Taps item i of the navigation drawer and lets nothing else run. */
    protected static void tapDrawerItem(Activity activity, int i) {
        drawerList(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private static RecyclerView drawerList(View view) {
        if (view instanceof RecyclerView && view.getId() != R.id.recycler) {
            return (RecyclerView) view;
        }
        RecyclerView found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = drawerList(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /**
     * Taps the view and lets the main looper run, as Butter Knife's click listeners ignore every
     * click until the looper has run after the last one.
     */
    protected static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        idle(100);
        layout(activity);
    }

    /** Taps the toolbar's menu item. */
    protected static void menuItem(Activity activity, int id) throws Exception {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle(100);
        layout(activity);
    }

    /** The names the list shows, top to bottom. */
    protected static List<String> rowNames(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.actor_name)).getText().toString());
        }
        return names;
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
