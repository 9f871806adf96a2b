/*
 * Drives the app under Robolectric from its launcher activity through up to MAX_SCREENS screens
 * and saves a PNG picture of each one. The launch intent is resolved through the package manager.
 * Each pass then builds the activity named by the current intent and idles the main looper in 50
 * ms steps until that activity starts another one or finishes. The intent it started becomes the
 * next screen, and an intent with no component ends the walk.
 */
package com.hi.pineapple.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.hi.pineapple.ServerRule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (mvn -q test -Dtest=AppStart): starts the stand-in server, then the launcher
 * activity of the manifest, and follows the app as a user would, one started screen after the
 * other, saving a PNG of each under target/screens/. Left out of the normal test run (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Caps the walk so that a chain of screens that keep starting each other still ends; with 4,
     * at most the files 1- to 4- are written.
     */
    private static final int MAX_SCREENS = 4;

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Installed before any activity runs, so the splash's root check sees exec fail from the
        // first screen on.
        NoSu.install();
        File dir = new File("target/screens");
        dir.mkdirs();
        // Deletes pictures from earlier runs so the folder holds only this run's numbered screens.
        for (File old : dir.listFiles()) old.delete();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // setClassName makes the launch intent explicit for the resolved activity and keeps its
        // action and category.
        Intent next = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            System.out.println("screen " + n + ": " + type.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            // Let the server's replies arrive and the screen's timers run, until it starts another.
            Intent started = null;
            // At most 300 rounds of 50 ms looper time, about 15 s of screen time per activity,
            // each with a 10 ms real sleep so replies have time to arrive while the loop waits.
            for (int i = 0; i < 300 && started == null && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
                started = shadowOf(activity).peekNextStartedActivity();
                // Round 20 comes after 21 idles, about 1.05 s of looper time, so the picture shows
                // the screen after its first updates rather than its first frame.
                if (i == 20) save(activity, new File(dir, n + "-" + type.getSimpleName() + ".png"));
            }
            // A screen that started another one or finished before round 20 gets its picture here
            // instead.
            if (!new File(dir, n + "-" + type.getSimpleName() + ".png").exists()) {
                save(activity, new File(dir, n + "-" + type.getSimpleName() + ".png"));
            }
            // Takes the intent that was only peeked inside the loop, so the next pass sees only
            // later starts.
            next = shadowOf(activity).getNextStartedActivity();
            // An intent with no component, such as a plain view of a URL, is resolved outside the
            // app and cannot be built as an activity class here.
            if (next != null && next.getComponent() == null) {
                System.out.println("  leaves the app: " + next);
                next = null;
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height from a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
