package cn.allezo.dvrlinker.b1w;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

import cn.allezo.dvrlinker.b1w.activity.LiveActivity;
import cn.allezo.dvrlinker.b1w.activity.MainActivity;
import standin.RecorderStandIn;

/**
 * Test support: the recorder stand-in on loopback (host from -Ddvr.host, as the app's AVAPIs reads
 * it) and the way from the app's start to the live view.
 */
public final class RecorderSupport {

    public static final String HOST = System.getProperty("dvr.host", "127.0.0.1");

    public static RecorderStandIn startRecorder(File card) throws IOException {
        RecorderStandIn recorder = new RecorderStandIn(card, HOST);
        recorder.start();
        return recorder;
    }

    /** Idles the main looper until the condition holds, for 15 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks, then idles: ButterKnife's click debounce is re-armed by a post on the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the activity that from starts next, and starts it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app, taps connect on the device tab and opens the live view it starts. */
    public static LiveActivity connect() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_connect_layout).performClick();
        return startNext(main);
    }

    /** Creates the live view's surface, as the window would, and waits for the first frame. */
    public static void startStream(LiveActivity live) {
        SurfaceView surface = live.findViewById(R.id.id_surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        waitFor(() -> live.findViewById(R.id.id_progressBar).getVisibility() == View.GONE);
    }
}
