/*
 * Drives the app through its first start and saves a picture of every screen it reaches. The
 * launch screen is saved first. If the agreement panel shows, its text_2 view is clicked and three
 * seconds of simulated time pass. Each activity the app has started is then taken from the
 * application's queue, opened, given time to settle and saved. save draws the window's decor view
 * into a bitmap and numbers the PNG files in the order the screens were reached.
 */
package com.rentera.amedical;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): boots the app from its launcher intent against the replacement server that
 * tools/start.sh runs, agrees on a first start as the user would, follows each activity the app
 * starts, and writes each screen it reaches to target/screens/. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    @Test
    public void start() throws Exception {
        Activity screen = Phone.launch();
        // shot counts the screens so the file names sort in visiting order, starting at 1 for the
        // launch screen.
        int shot = 0;
        save(screen, ++shot);
        View agree = screen.findViewById(R.id.text_2);
        // The click is made only when the agreement panel is visible, so a start that shows no
        // panel is not clicked through a hidden view.
        if (screen.findViewById(R.id.linear_agreement).getVisibility() == View.VISIBLE) {
            Phone.click(agree);
        }
        // Three simulated seconds let the start page run its timer before the queue of started
        // activities is read.
        Phone.idleFor(Duration.ofSeconds(3));
        Intent next;
        // getNextStartedActivity removes each intent as it returns it, so the loop ends once every
        // started activity has been opened; each screen opened may queue more.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            screen = Phone.open(next);
            Phone.idleFor(Duration.ofSeconds(1));
            // The half-second real sleep lets work that the simulated clock does not drive finish,
            // so the idle after it can run what that work posted.
            Thread.sleep(500);
            Phone.idle();
            save(screen, ++shot);
        }
    }

    private static void save(Activity activity, int number) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the config qualifier sets to 360
        // by 640 dp at xhdpi, so 720 by 1280 pixels; a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The name comes from the page the activity hosts when Phone.page finds one, else from the
        // activity class; for example, the second screen hosting LoginFgm becomes 2-LoginFgm.png.
        String page = Phone.page(activity) != null ? Phone.page(activity).getClass().getSimpleName() : activity.getClass().getSimpleName();
        File file = new File("target/screens/" + number + "-" + page + ".png");
        // mkdirs creates target/screens on the first save and changes nothing afterwards.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when the PNG could not be written, and that fails the run
            // instead of leaving a broken file.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screen: " + file);
    }
}
