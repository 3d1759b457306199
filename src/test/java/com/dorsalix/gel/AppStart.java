/*
 * Runs the app end to end under Robolectric. It starts a StubServer over the sample data folder
 * and points the app at it through the gel.server system property. It then launches the manifest's
 * launcher Activity and taps through the guide into the next screen. After letting the main looper
 * and the HTTP threads run for about two seconds, it prints that screen's class and texts and
 * draws its decor view into a PNG. The finally block stops the server even when a step throws.
 */
package com.dorsalix.gel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorsalix.gel.server.StubServer;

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
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app from the manifest's launcher Activity against the backend stand-in and its
 * sample data, goes through the first-run guide, and prints the screen reached with its texts.
 * A PNG of that screen is saved as target/app-start.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        // The returned port builds the base URL, and the property is set before any Activity
        // exists, so the first requests already go to this server.
        int port = server.start(0, new File("stubs/server/data"));
        System.setProperty("gel.server", "http://127.0.0.1:" + port);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher class is looked up from the manifest rather than named, so the run
            // starts wherever the app declares its entry.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

            // First run: the guide; the button on its last page opens the main screen.
            ViewPager pager = splash.findViewById(R.id.viewpager);
            // Jumps to the last page without smooth scrolling, then idles the looper so the pager
            // creates and lays out that page.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            ShadowLooper.idleMainLooper();
            View button = null;
            // Pages next to the current one are pager children too, each with its own tiyan_btn;
            // the loop keeps the visible one, which is the last page's.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View candidate = pager.getChildAt(i).findViewById(R.id.tiyan_btn);
                if (candidate.getVisibility() == View.VISIBLE) {
                    button = candidate;
                }
            }
            button.performClick();
            Activity main = TestSupport.followStarted(splash);

            // Give the pages time to load what the server answers.
            for (int i = 0; i < 100; i++) {
                // 100 rounds of 20 ms: the looper runs tasks due within each step while the real
                // sleep gives the HTTP threads time, about two seconds in all.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            View root = main.getWindow().getDecorView();
            System.out.println("Screen reached: " + main.getClass().getName());
            System.out.println("Texts: " + TestSupport.texts(root));

            // Sized from the decor view, which the w360dp-h640dp qualifier sizes; ARGB_8888 keeps
            // full colour, and PNG ignores the quality value of 100.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
