/*
 * Follows the launcher path. It resolves the package's launch intent, builds that activity and
 * runs the main looper until the activity has started MainActivity and is finishing. It then
 * builds MainActivity from the intent it forwarded. The test counts the table's views that hold a
 * card and draws the whole window into a bitmap, which it writes out as a PNG. Native graphics
 * mode gives the draw real pixels.
 */
package com.raldarel.spider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.raldarel.spider.R;

import app.spider.ui.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does (App, then the manifest's launcher activity, then MainActivity) and
 * writes a screenshot of the dealt table to target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class StartTest {

    @Test
    public void launcherOpensTheTable() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the assert stops the
        // test there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // asSubclass types the class for buildActivity and throws ClassCastException if it is not
        // an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        // Runs main-looper work due within 500 ms, such as a delayed start of the next activity.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // visible() attaches the window, so the views get measured and laid out and have a size to
        // draw at.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        ViewGroup table = main.findViewById(R.id.card_desktop);
        assertTrue(table.isShown());
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The dealt table: 104 cards, 54 of them in the columns, the rest in the stock.
        int cards = 0;
        for (int i = 0; i < table.getChildCount(); i++) {
            // Empty places are CardViews without a card, so they are skipped.
            if (table.getChildAt(i) instanceof CardView && ((CardView) table.getChildAt(i)).getCard() != null) {
                cards++;
            }
        }
        assertEquals(104, cards);

        View root = main.getWindow().getDecorView();
        // The decor view's laid-out size gives the bitmap its size; createBitmap throws if the
        // width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory of the test run, and mkdirs
        // creates the folder when it is missing.
        File file = new File("target/screenshots/main.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
