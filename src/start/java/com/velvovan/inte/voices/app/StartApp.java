package com.velvovan.inte.voices.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velvovan.inte.voices.app.activity.ViewActorsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start, with Robolectric as its host: the agency service stand-in runs on 127.0.0.1
 * (its own data file, or the one -Dvoices.data names), the app is pointed at it and launched from
 * its launcher intent; once the actors are in, the women's list is printed and the screen is
 * written to target/voices-start.png. The tests don't run it:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dvoices.data=FILE]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends VoicesRobolectric {

    @Test
    public void start() throws Exception {
        ViewActorsActivity activity = launch().get();
        System.out.println("Agency service stand-in at " + service.baseUrl());

        // The images come in on Glide's threads.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        layout(activity);

        System.out.println("Women:");
        for (String name : rowNames(activity)) {
            System.out.println("  " + name);
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The images fade in from their first drawing on.
        screen.draw(new Canvas(bitmap));
        idle(1000);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/voices-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/voices-start.png");
    }
}
