package com.velvovan.inte.voices.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.support.v7.widget.SwitchCompat;

import com.velvovan.inte.voices.app.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchShots extends VoicesRobolectric {
    void shot(Activity a, String name) throws Exception {
        layout(a);
        View screen = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap)); idle(1000); screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("/tmp/shot-" + name + ".png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void shots() throws Exception {
        ViewActorsActivity activity = launch().get();
        drawerItem(activity, 1);
        menuItem(activity, R.id.action_sort);
        shot(activity, "men-sorted");
        menuItem(activity, R.id.action_filter);
        Intent req = shadowOf(activity).getNextStartedActivity();
        FilterActorActivity f = Robolectric.buildActivity(FilterActorActivity.class, req).setup().get();
        ((SwitchCompat) f.findViewById(R.id.filter_on_off_switch)).setChecked(true);
        f.findViewById(R.id.news_icon).performClick();
        shot(f, "filter");
        tapRow(activity, "Daan Jansen");
        ViewActorDetailsActivity d = Robolectric.buildActivity(ViewActorDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shot(d, "details");
        click(d, R.id.detail_contact_button_container);
        ContactActorActivity c = Robolectric.buildActivity(ContactActorActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        click(c, R.id.contact_send_button);
        shot(c, "contact");
        drawerItem(activity, 3);
        waitFor(() -> ((android.widget.TextView) activity.findViewById(R.id.about)).length() > 0);
        shot(activity, "about");
        activity.onBackPressed();
        idle(500);
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View dv = dlg.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(dv.getWidth(), dv.getHeight(), Bitmap.Config.ARGB_8888);
        dv.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("/tmp/shot-exit.png")) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
