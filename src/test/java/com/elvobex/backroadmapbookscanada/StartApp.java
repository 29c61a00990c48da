/*
 * The launcher class is found at run time from the package manager's launch intent, so changing
 * the manifest's launcher needs no edit here. Idling the main looper after setup lets posted work
 * run before the decor view is drawn, at its laid-out size, into an ARGB_8888 bitmap. Native
 * graphics mode makes that drawing produce real pixels for the saved PNG.
 */
package com.elvobex.backroadmapbookscanada;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.elvobex.backroadmapbookscanada.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app's server stand-in, launches the manifest's launcher activity in
 * Robolectric as Android would, and saves a picture of its screen as target/screen.png (see README).
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class isn't an Activity, which ends
        // the run before anything is drawn.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of zero, so the decor view must already
        // have been measured and laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", "screen.png");
        // FileOutputStream does not create the target directory, so it must exist;
        // try-with-resources closes the stream even if compress throws.
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + "; its screen is in " + png.getPath());
    }
}
