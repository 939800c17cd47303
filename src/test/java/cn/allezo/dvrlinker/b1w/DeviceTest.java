/*
 * Tests the main screen's Wi-Fi name and the connect step: recorder settings copied into DVConfig,
 * the recorder's clock set, and status replies parsed or rejected. Some tests start the full
 * recorder through RecorderSupport. Others call serve, which binds a bare server on the recorder's
 * command port, answers one fixed status line and counts status requests in statusAsked. tearDown
 * closes whichever of the two a test opened, and loginDelay holds back serve's login reply.
 */
package cn.allezo.dvrlinker.b1w;

import static android.os.Looper.getMainLooper;
import static cn.allezo.dvrlinker.b1w.RecorderSupport.HOST;
import static cn.allezo.dvrlinker.b1w.RecorderSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import cn.allezo.dvrlinker.b1w.activity.MainActivity;
import cn.allezo.dvrlinker.b1w.app.App;
import cn.allezo.dvrlinker.b1w.utils.DVConfig;

import standin.RecorderStandIn;

/** The device tab: Wi-Fi name, connect, and the rules of the recorder's status. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private RecorderStandIn recorder;
    /**
     * Opened by serve; statusParseRules closes it itself before it serves a second reply.
     */
    private ServerSocket server;
    /**
     * Reset by each serve call and raised once for each status request that the server reads.
     */
    private final AtomicInteger statusAsked = new AtomicInteger();
    /**
     * Milliseconds serve waits before answering a LOGIN line; zero unless a test sets it.
     */
    private long loginDelay;

    @After
    public void tearDown() throws Exception {
        if (recorder != null) recorder.stop();
        if (server != null) server.close();
    }

    @Test
    public void wifiNameUnquotedOrOffline() throws Exception {
        // pollers of earlier tests' main screens would still write their own name into App.WIFISSID
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Matched by the thread class's simple name, with up to one second allowed for each to
            // end.
            if (t.getClass().getSimpleName().equals("wifiNameThread")) {
                t.interrupt();
                t.join(1000);
            }
        }
        // SDK_INT is forced to 28 for this test and restored in finally, so other tests running in
        // the same JVM see the real value.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
            WifiConfiguration cam = new WifiConfiguration();
            // The SSID is stored in quotes; the screen and App.WIFISSID are expected to show Cam01
            // without them.
            cam.SSID = "\"Cam01\"";
            connectedTo(wifi, wifi.addNetwork(cam));
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            TextView name = main.get().findViewById(R.id.id_tv_wifi_name);
            waitFor(() -> name.getText().toString().equals("Cam01") && App.WIFISSID.equals("Cam01"));
            // After leaving Wi-Fi the label shows the offline text, while App.WIFISSID keeps the
            // last network name.
            connectedTo(wifi, -1);
            String offline = main.get().getString(R.string.offline);
            waitFor(() -> name.getText().toString().equals(offline) && App.WIFISSID.equals("Cam01"));
            main.pause().stop();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Joins the network with that id; -1 leaves Wi-Fi. */
    private static void connectedTo(WifiManager wifi, int networkId) {
        // Sets both the Wi-Fi connection info and the connectivity manager's Wi-Fi state, so
        // whichever one the app reads agrees: connected for a real id, disconnected for -1.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(networkId);
        shadowOf(wifi).setConnectionInfo(info);
        boolean on = networkId != -1;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                        on ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
    }

    @Test
    public void connectFillsConfigAndSetsClock() throws Exception {
        recorder = RecorderSupport.startRecorder(tmp.newFolder("card"));
        recorder.resolution = 2;
        recorder.videoLength = 5;
        recorder.gSensor = 3;
        recorder.frequency = 6;
        recorder.dateFormat = 2;
        // The recorder's clock is 400 days of 86,400,000 ms behind; the test passes once the app
        // has brought it within 5 s.
        recorder.clockOffset = -86400000L * 400;
        RecorderSupport.connect();
        DVConfig config = new DVConfig(RuntimeEnvironment.getApplication());
        assertEquals(2, config.getVideoResolution());
        // The recorder's video length 5 reads back from getVideoTime as 2, so the value is not
        // stored as it was sent.
        assertEquals(2, config.getVideoTime());
        assertEquals(3, config.getG_sensorState());
        assertEquals(6, config.getDevFrequency());
        assertEquals(2, config.getDevDateForMat());
        // The record state reads 1 after connect, although the test sets no recorder value for it.
        assertEquals(1, config.getRecordState());
        waitFor(() -> Math.abs(recorder.clockOffset) < 5000);
    }

    /** The recorder lets the login in only by the last of the six checks. */
    @Test
    public void lateLoginStillConnects() throws Exception {
        // The login reply comes 4.5 s late, which connect still accepts.
        loginDelay = 4500;
        // A full status reply of 17 comma-separated fields.
        serve("1,-,3,1,1,2,5,1,2026-01-01 00:00:00,C04_2.5,ip,-,5,40,0,0,1");
        RecorderSupport.connect();
        // Exactly one status request reaches the server during connect.
        assertEquals(1, statusAsked.get());
    }

    @Test
    public void noOrBadReplyShowsError() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Any uncaught exception from any thread is recorded and checked after the old handler is
        // restored, so a background crash after the first screen is destroyed fails the test.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            // the user leaves the app while it tries: the attempt ends with no screen to report to
            ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
            // ... and the Wi-Fi name poller's update, posted meanwhile, runs after that screen is gone
            for (long end = System.currentTimeMillis() + 5000; shadowOf(getMainLooper()).isIdle()
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            left.get().findViewById(R.id.id_connect_layout).performClick();
            left.pause().stop().destroy();
            // No server listens yet, so this connect fails and must end with the error toast.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            String error = main.getString(R.string.get_device_info_erro);
            main.findViewById(R.id.id_connect_layout).performClick();
            waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            // Cleared so the next wait needs a fresh toast rather than the one just shown.
            ShadowToast.reset();
            // A 17-field reply that the app rejects; statusAsked counts how often it is requested.
            serve("1,0,3,1,1,2,5,1,2026 01 01,C04_1,x,0,5,40,0,0,1");
            main.findViewById(R.id.id_connect_layout).performClick();
            waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            // serve reset the count, so five status requests were made during this second attempt
            // before the app gave up.
            assertEquals(5, statusAsked.get());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(crash.get());
    }

    /** Unknown resolution -> 99, "C04_" version cut, date format 0 without field 17; a short status is an error. */
    @Test
    public void statusParseRules() throws Exception {
        // First field 7 is an unknown resolution and reads back as 99.
        serve("7,-,9,1,0,8,5,1,2026-01-01 00:00:00,C04_2.5,ip,-,5,40,0,0,1");
        RecorderSupport.connect();
        Context app = RuntimeEnvironment.getApplication();
        DVConfig config = new DVConfig(app);
        assertEquals(99, config.getVideoResolution());
        // The version field is stored without its leading prefix, in the dv_config preferences
        // under "version".
        assertEquals("2.5", app.getSharedPreferences("dv_config", 0).getString("version", null));
        assertFalse(App.isNeedCVBS);
        assertEquals(0, config.getDevDateForMat());
        // Frees the command port so the next serve can bind it.
        server.close();

        // fewer than 17 fields: the wait ends with the error and no live view opens
        serve("1,-,3,1,1,2,5,1,2026-01-01 00:00:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_connect_layout).performClick();
        waitFor(() -> main.getString(R.string.get_device_info_erro).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown while waiting is dismissed after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A recorder on the command port that logs in and answers every status request with status. */
    private void serve(String status) throws Exception {
        statusAsked.set(0);
        // Set before bind so the port can be bound again right after a previous server on it was
        // closed.
        server = new ServerSocket();
        server.setReuseAddress(true);
        // The recorder's host and command port, so the app's connect reaches this server.
        server.bind(new InetSocketAddress(HOST, RecorderStandIn.CMD_PORT));
        ServerSocket ss = server;
        new Thread(() -> {
            // Serves the one accepted connection line by line until the client closes it; every
            // exception, including one from closing, is swallowed.
            try (Socket s = ss.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                 PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.startsWith("LOGIN ")) Thread.sleep(loginDelay);
                    // Lines starting with "1 " count as status requests. The count is always above
                    // zero once raised, so the test only counts them.
                    boolean asked = line.startsWith("1 ") && statusAsked.incrementAndGet() > 0;
                    // Every line other than a status request gets a plain "1".
                    out.println(asked ? status : "1");
                }
            } catch (Exception ignored) {
            }
        }).start();
    }
}
