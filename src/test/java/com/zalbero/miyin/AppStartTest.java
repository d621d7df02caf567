/*
 * Runs the app's start path with native graphics. Splash waits, then asks for its next screen,
 * which splashToNextScreen launches as Android would. The tests check which screen that is on a
 * first run and after the guide has been seen, and what back and rotation during the wait do. One
 * test also saves a drawn picture of the first screen.
 */
package com.zalbero.miyin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalbero.miyin.activity.common.SelectLoginActivity;
import com.zalbero.miyin.activity.common.SplashActivity;
import com.zalbero.miyin.activity.common.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the app runs from SplashActivity to the screen it opens; that screen's class and
 * visible texts are printed and a picture of it is saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestCase {

    private Activity splashToNextScreen() throws Exception {
        start(SplashActivity.class);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext();
    }

    @Test
    public void startShowsTheScreenSplashOpens() throws Exception {
        Activity screen = splashToNextScreen();
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("texts: " + visibleTexts(root));
        // With native graphics, draw paints real pixels, so the saved PNG shows the laid-out
        // screen at its measured size.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // On a first run, with no guide version stored, Splash opens the welcome guide.
        assertEquals(WelcomeActivity.class, screen.getClass());
    }

    /** Back during the splash wait opens nothing; after a rotation the next screen opens once. */
    @Test
    public void splashLeftOrTurnedDuringTheWait() throws Exception {
        start(SplashActivity.class).onBackPressed();
        // Sleeping past the wait in real time and then idling lets any pending start run, so null
        // below means back cancelled it.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // recreate destroys and rebuilds the activity as a rotation does. The extra second and
        // idle give a duplicate start the chance to appear, and the second null check proves there
        // was none.
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The guide shows once per app version, its last page leads to the login chooser. */
    @Test
    public void welcomeGuideShowsOncePerVersion() throws Exception {
        Activity welcome = splashToNextScreen();
        ((ViewPager) welcome.findViewById(R.id.launcher_viewpager)).setCurrentItem(3);
        // The guide's button is tapped on its last page, index 3.
        click(welcome, R.id.launcher_btn);
        assertEquals(SelectLoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // Finishing the guide records this version, so the next start skips it and shows the
        // chooser.
        assertEquals(SelectLoginActivity.class, splashToNextScreen().getClass());
    }
}
