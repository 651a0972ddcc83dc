/*
 * Starts the app's launcher activity in Robolectric, draws its window into a bitmap and prints its
 * visible texts, with MyService running first. The screen alone is saved as target/start-main.png.
 * When a dialog is showing, its window is laid out to the screen's size and drawn over the same
 * bitmap, and its texts are printed after a separator.
 */
package com.raltanor.strobe.flashlight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltanor.strobe.flashlight.flash.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app the way Android does, inside Robolectric: the manifest's launcher activity under
 * the manifest's Application. Prints the texts on the screen and writes target/start.png.
 * Not part of the default test run; run it by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the torch service the main screen binds
        AppHost.runService(MyService.class);
        // The launch intent comes from the manifest's launcher entry, so the test follows whatever
        // activity that entry names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets work posted during setup, such as a dialog shown at start, run before anything is
        // drawn.
        ShadowLooper.idleMainLooper();
        System.out.println("Application: " + context.getClass().getName() + ", launcher: " + launcher.getName());

        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view that setup laid out; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        printTexts(screen);
        // Saved before the dialog is drawn onto the same canvas, so this file holds the screen
        // alone.
        save(bitmap, "target/start-main.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // The dialog's window is measured and laid out to exactly the screen's size so it
            // draws over the whole bitmap.
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
            dialogView.layout(0, 0, screen.getWidth(), screen.getHeight());
            dialogView.draw(canvas);
            System.out.println("-- dialog --");
            printTexts(dialogView);
        }
        // Holds the screen with the dialog over it, or the same picture as start-main.png when no
        // dialog shows.
        save(bitmap, "target/start.png");
    }

    private static void save(Bitmap bitmap, String file) throws Exception {
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree; texts print depth first, in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
