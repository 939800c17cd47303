/*
 * Brings the app up in Robolectric as Android would and saves a picture of its first screen. First
 * a recorder server is started on a card folder with loop, emergency and picture subfolders. Then
 * the manifest's launcher activity is built through its full lifecycle and the main looper runs
 * for about a second. Finally the window's decor view is drawn into target/start.png and the
 * recorder is stopped.
 */
package cn.allezo.dvrlinker.b1w;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.RecorderStandIn;

/**
 * The app's start: opens the launcher activity the manifest names, as Android does, and draws its window
 * into target/start.png; the recorder stand-in runs meanwhile on loopback (-Ddvr.host), its card under target/card.
 * Run with {@code mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // recorder stand-in starts here
        File card = new File("target/card");
        for (String folder : new String[]{"loop", "emergency", "picture"}) {
            new File(card, folder).mkdirs();
        }
        // The host comes from the dvr.host system property, loopback by default.
        RecorderStandIn recorder = new RecorderStandIn(card, System.getProperty("dvr.host", "127.0.0.1"));
        recorder.start();
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER activity from the manifest, so this follows whatever class
        // the manifest names.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Each round sleeps 50 ms of real time so background threads can answer, then runs 100 ms
        // of looper time so their posted results and delayed messages are handled. Twenty rounds
        // give about one second of each.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View decor = activity.getWindow().getDecorView();
        // A decor that was never laid out has width 0, and Bitmap.createBitmap would throw, so it
        // is measured and laid out to the screen size: 360x640 dp at xhdpi gives 720x1280 pixels.
        if (decor.getWidth() == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        recorder.stop();
    }
}
