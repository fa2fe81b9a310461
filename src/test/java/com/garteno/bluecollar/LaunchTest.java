package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garteno.bluecollar.activity.AppStartActivity;
import com.garteno.bluecollar.activity.GuideActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.TypeChoiceActivity;
import com.garteno.bluecollar.fragment.FirstFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher Activity checks the boot pages with the server; a first run lands on the guide, whose
 * button leads to the user-type choice, and a choice opens the main screen. Also the README's start command: it
 * prints each screen and saves its picture under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTestCase {

    @Test
    public void firstRunGoesThroughGuideAndTypeChoiceToTheMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppStartActivity start = open(AppStartActivity.class, launch);
        show(start);
        Intent guide = waitForStart(GuideActivity.class);
        assertEquals(2, guide.getStringArrayListExtra("image_url_list").size());

        GuideActivity guideScreen = open(GuideActivity.class, guide);
        // the pages fill the screen and show the server's pictures
        ViewFlipper pages = (ViewFlipper) guideScreen.findViewById(R.id.guide_flipper);
        // Robolectric's ViewAnimator shadow counts past the first page as the pages are added: a phone shows it
        pages.setDisplayedChild(0);
        final ImageView first = (ImageView) pages.getChildAt(0);
        waitUntil("the first guide picture", () -> first.getDrawable() != null);
        assertEquals(start.getWindow().getDecorView().getWidth(), first.getWidth());
        show(guideScreen);
        // the user swipes to the last page, where the start button is
        pages.setDisplayedChild(pages.getChildCount() - 1);
        View go = find(guideScreen.getWindow().getDecorView(), "立即体验");
        go.performClick();
        Intent choice = waitForStart(TypeChoiceActivity.class);

        TypeChoiceActivity types = open(TypeChoiceActivity.class, choice);
        show(types);
        types.findViewById(R.id.worker).performClick();
        Intent main = waitForStart(MainActivity.class);

        MainActivity home = open(MainActivity.class, main);
        show(home);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FirstFragment);
        assertEquals("记账", ((TextView) home.findViewById(R.id.bottom_third)).getText().toString());
    }

    @Test
    public void theMainScreenShowsItsHomeTabAgainAfterTheScreenTurns() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().recreate().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof FirstFragment);
    }

    private Intent waitForStart(final Class<?> screen) {
        final Intent[] started = new Intent[1];
        waitUntil(screen.getSimpleName(), () -> {
            Intent i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && !screen.getName().equals(i.getComponent().getClassName())) {
                i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = i;
            return i != null;
        });
        return started[0];
    }

    /** Prints the screen (its Activity and visible texts) and saves its picture. */
    private static void show(android.app.Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("SCREEN " + a.getClass().getSimpleName() + " " + texts(root));
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, a.getClass().getSimpleName() + ".png"));
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
