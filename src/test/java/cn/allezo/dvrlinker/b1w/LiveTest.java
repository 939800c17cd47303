/*
 * Tests the live view with Robolectric: sensor-driven orientation in full screen, recording with
 * its blinking icon, the missing-card message, snapshots, the mic toggle, leaving full screen,
 * disconnecting, and stopping a recording before another screen opens. Every test calls live
 * first, which starts the recorder over a card folder, connects, starts the stream and keeps the
 * screen in a field for the helpers. tearDown stops the recorder. The helpers read the activity's
 * private isRecord and listener fields by reflection and send accelerometer events through the
 * SensorManager shadow.
 */
package cn.allezo.dvrlinker.b1w;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
import static cn.allezo.dvrlinker.b1w.RecorderSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.allezo.dvrlinker.b1w.activity.DeviceFileActivity;
import cn.allezo.dvrlinker.b1w.activity.DevicePicListActivity;
import cn.allezo.dvrlinker.b1w.activity.LiveActivity;
import cn.allezo.dvrlinker.b1w.activity.SetActivity;
import cn.allezo.dvrlinker.b1w.utils.DVConfig;
import standin.RecorderStandIn;

/** The live view against the recorder stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private RecorderStandIn recorder;
    private LiveActivity live;

    @After
    public void tearDown() {
        recorder.stop();
    }

    /** Starts the recorder on card, goes from the app's start to the live view and waits for its first frame. */
    private void live(File card) throws Exception {
        recorder = RecorderSupport.startRecorder(card);
        live = RecorderSupport.connect();
        RecorderSupport.startStream(live);
    }

    private void tap(int id) {
        RecorderSupport.click(live.findViewById(id));
    }

    private boolean isRecord() {
        // Reads the screen's private recording flag by name; renaming that field breaks these
        // tests.
        return ReflectionHelpers.getField(live, "isRecord");
    }

    private void confirm() {
        // Presses the positive button of the most recent alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void tilt(float x) {
        // Sends an accelerometer reading with only x set, then calls waitFor with an always-true
        // condition so the event's effects settle before the caller asserts.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(live.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, 0, 0}).build());
        waitFor(() -> true);
    }

    @Test
    public void streamHidesProgressAndSensorTurnsFullScreen() throws Exception {
        live(tmp.newFolder());
        assertEquals(View.GONE, live.findViewById(R.id.id_progressBar).getVisibility());
        tilt(9.8f);
        // Outside full screen a tilt leaves the requested orientation unspecified (-1).
        assertEquals(-1, live.getRequestedOrientation());
        tap(R.id.id_btn_fullscreen);
        // In full screen a negative x gives reverse landscape and a positive x gives landscape.
        tilt(-9.8f);
        assertEquals(SCREEN_ORIENTATION_REVERSE_LANDSCAPE, live.getRequestedOrientation());
        tilt(9.8f);
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
    }

    @Test
    public void recordStartBlinksAndStops() throws Exception {
        File card = tmp.newFolder();
        live(card);
        View icon = live.findViewById(R.id.icon_record_state);
        tap(R.id.id_btn_record);
        // Both the recorder and the screen must report recording.
        waitFor(() -> recorder.recording && isRecord());
        // The record icon blinks: shown with tag "1", hidden with tag "0", then shown again.
        waitFor(() -> icon.getVisibility() == View.VISIBLE && "1".equals(icon.getTag()));
        waitFor(() -> icon.getVisibility() == View.GONE && "0".equals(icon.getTag()));
        waitFor(() -> icon.getVisibility() == View.VISIBLE);
        // The loop folder is listed once, after recording has started, and the wait below then
        // needs its first file to have content.
        File[] loop = new File(card, "loop").listFiles();
        waitFor(() -> loop[0].length() > 0);
        tap(R.id.id_btn_record);
        waitFor(() -> !recorder.recording && !isRecord() && icon.getVisibility() == View.GONE);
        // Waits past a second so that a blink still due would have shown the icon again; it stays
        // hidden.
        Thread.sleep(1100);
        waitFor(() -> true);
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void recordWithoutCardAsksForOne() throws Exception {
        // This folder is never created, so the recorder has no card.
        live(new File(tmp.getRoot(), "none"));
        tap(R.id.id_btn_record);
        waitFor(() -> live.getString(R.string.live_ple_insert_tf_card).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recorder.recording);
    }

    @Test
    public void snapshotSavesJpegOnCard() throws Exception {
        File card = tmp.newFolder();
        live(card);
        tap(R.id.id_btn_snap);
        waitFor(() -> live.getString(R.string.live_snap_success).equals(ShadowToast.getTextOfLatestToast()));
        File[] pictures = new File(card, "picture").listFiles();
        assertEquals(1, pictures.length);
        byte[] jpg = Files.readAllBytes(pictures[0].toPath());
        // The file must end in .jpg and start with the JPEG start-of-image bytes FF D8.
        assertTrue(pictures[0].getName().endsWith(".jpg") && jpg[0] == (byte) 0xFF && jpg[1] == (byte) 0xD8);
    }

    @Test
    public void micToggleFollowsReply() throws Exception {
        live(tmp.newFolder());
        View voice = live.findViewById(R.id.id_btn_voice);
        DVConfig config = new DVConfig(live);
        assertEquals(1, config.getRecordState());
        // Record state 1 goes with the mic-off icon; drawables are compared by their constant
        // state, because each getDrawable call returns a new instance.
        assertEquals(live.getDrawable(R.drawable.icon_camera_mic_off).getConstantState(),
                voice.getBackground().getConstantState());
        tap(R.id.id_btn_voice);
        waitFor(() -> live.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, the app's config and the recorder both hold 0, and the icon
        // switches to mic-on.
        assertEquals(0, config.getRecordState());
        assertEquals(0, recorder.mic);
        assertEquals(live.getDrawable(R.drawable.icon_camera_mic_on).getConstantState(),
                voice.getBackground().getConstantState());
    }

    @Test
    public void fullScreenInAndOut() throws Exception {
        live(tmp.newFolder());
        View title = live.findViewById(R.id.id_title_layout);
        tap(R.id.id_btn_fullscreen);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // Back leaves full screen and restores portrait instead of finishing the screen.
        live.onBackPressed();
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        // Tapping the full-screen layout also enters full screen, and the back button leaves it.
        tap(R.id.id_fullscreen_layout);
        assertEquals(View.GONE, title.getVisibility());
        tap(R.id.id_back_btn);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
    }

    @Test
    public void disconnectAsksThenFinishes() throws Exception {
        live(tmp.newFolder());
        live.onBackPressed();
        // Cancelling the disconnect dialog keeps the screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertFalse(live.isFinishing());
        tap(R.id.id_btn_left);
        confirm();
        waitFor(live::isFinishing);
        // The listener is read before the lifecycle calls; after destroy, the sensor manager must
        // no longer hold it.
        SensorEventListener listener = ReflectionHelpers.getField(live, "listener");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(live);
        instrumentation.callActivityOnStop(live);
        instrumentation.callActivityOnDestroy(live);
        assertFalse(shadowOf(live.getSystemService(SensorManager.class)).hasListener(listener));
    }

    @Test
    public void screensAskToStopRecordingFirst() throws Exception {
        live(tmp.newFolder());
        int[] buttons = {R.id.id_btn_video_list, R.id.id_btn_pic, R.id.id_btn_right};
        Class<?>[] screens = {DeviceFileActivity.class, DevicePicListActivity.class, SetActivity.class};
        // For each button in turn, recording is started, the button is tapped and the dialog
        // confirmed. The recorder must have stopped before the named screen starts.
        for (int i = 0; i < 3; i++) {
            tap(R.id.id_btn_record);
            waitFor(this::isRecord);
            tap(buttons[i]);
            confirm();
            waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
            assertFalse(recorder.recording);
            assertEquals(screens[i].getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
            // Waits for the screen's flag to clear, so that the next round's tap starts a
            // recording instead of stopping one.
            waitFor(() -> !isRecord());
        }
    }
}
