/*
 * Runs the app the way a launcher would and records the result. It writes the sample images,
 * builds the manifest's launcher activity with its launch intent and runs the main looper for ten
 * seconds. It then prints the grid's visible titles and draws the whole window to a PNG.
 */
package com.torvilix.peppywallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its launcher activity with the database that
 * -Dfirebase.database.seed names, prints the titles the grid shows and saves a screenshot.
 * Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // writeImages also creates target/start, which the screenshot is saved into at the end.
        TestData.writeImages();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class comes from the manifest, so the run follows whatever the launcher
        // intent names.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The condition never holds, so idleUntil always runs its full ten seconds, giving
        // database loads and images time to settle.
        TestData.idleUntil(() -> false);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        System.out.println("Launcher activity: " + launcher.getName());
        // Only the children the RecyclerView has laid out are printed, not every item.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            System.out.println("Grid item " + i + ": " + title.getText());
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // A white background keeps transparent parts of the window from coming out clear in the
        // PNG.
        screenshot.eraseColor(Color.WHITE);
        decor.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/start/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start/screenshot.png");
    }
}
