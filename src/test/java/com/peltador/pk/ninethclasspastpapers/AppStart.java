/*
 * Drives the launch path under Robolectric and records what the user sees first. MainActivity is
 * built from a launcher intent, and the intent it starts is taken from its shadow and used to
 * build that screen in turn. The screen's decor view is then walked depth-first to print each
 * visible text, and it is drawn into a bitmap that is saved as a PNG. Nothing is asserted, and the
 * output is the printout and the image.
 */
package com.peltador.pk.ninethclasspastpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltador.pk.ninethclasspastpapers.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: it launches MainActivity, follows the screen
 * that it opens, prints its texts and draws it to target/screen.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create through resume, and MainActivity starts its next screen during
        // create, so getNextStartedActivity returns that intent, or null if none was started.
        Intent next = shadowOf(Robolectric.buildActivity(MainActivity.class, launch).setup().get()).getNextStartedActivity();
        // The intent names its class only as a string, so the class is loaded here and checked to
        // be an Activity before it can be built.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        View root = Robolectric.buildActivity(screen, next).setup().get().getWindow().getDecorView();
        System.out.println(screen.getSimpleName() + ":");
        print(root);
        // Sized from the laid-out decor view; Bitmap.createBitmap rejects a width or height of 0.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target directory must already exist or FileOutputStream throws, and
        // try-with-resources closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View view) {
        // isShown also requires every ancestor to be visible, so text inside a hidden container is
        // skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The instanceof test in the loop condition stops the loop at once for leaf views, so the
        // cast only ever runs on groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
