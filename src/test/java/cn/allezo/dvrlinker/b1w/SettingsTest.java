/*
 * Robolectric tests of the settings screens against a RecorderStandIn serving a fresh temporary
 * card folder for each test. Every test walks the app's real path: connect, start the live stream,
 * then press the live view's right button to open SetActivity. The helpers open an option screen
 * from a list row and expect the tapping screen to finish, then read the one checked row. Recorder
 * fields are compared after each tap, so each test checks what reached the device as well as what
 * the screen shows.
 */
package cn.allezo.dvrlinker.b1w;

import static android.os.Looper.getMainLooper;
import static cn.allezo.dvrlinker.b1w.RecorderSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.allezo.dvrlinker.b1w.activity.LiveActivity;
import cn.allezo.dvrlinker.b1w.activity.SetActivity;
import cn.allezo.dvrlinker.b1w.app.App;
import standin.RecorderStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own recorder on the fixed
     * ports.
     */
    private RecorderStandIn rec;
    /**
     * This is kept so tests can check whether saving closed the live view or left it open.
     */
    private LiveActivity live;

    @Before
    public void setUp() throws Exception {
        // The card is an existing directory, so the recorder reports a card present and accepts
        // card-dependent commands.
        rec = startRecorder(tmp.newFolder("card"));
    }

    @After
    public void tearDown() {
        rec.stop();
    }

    /** From the app's start: connect, live view, its settings button. */
    private SetActivity settings() {
        live = connect();
        startStream(live);
        live.findViewById(R.id.id_btn_right).performClick();
        return startNext(live);
    }

    /** Taps a row of the screen's list and returns the screen it opens; the tapping one closes. */
    private <T extends Activity> T open(Activity from, int row) {
        // SetActivity's list is id_lv_set; each option screen's list is id_lv_set_conmon.
        ListView list = from.findViewById(from instanceof SetActivity ? R.id.id_lv_set : R.id.id_lv_set_conmon);
        // No row view is passed; the position and the id are both the row.
        list.performItemClick(null, row, row);
        T next = startNext(from);
        assertTrue(from.isFinishing());
        return next;
    }

    private static int marked(Activity options) {
        ListView list = options.findViewById(R.id.id_lv_set_conmon);
        int marked = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // Each row's view is built from the adapter. The test fails if a second row is
            // checked, so a result of -1 means no row is marked.
            if (((CheckedTextView) list.getAdapter().getView(i, null, list)).isChecked()) {
                assertEquals(-1, marked);
                marked = i;
            }
        }
        return marked;
    }

    private static void tap(Activity options, int row) {
        // The reset makes waitFor wait for a toast caused by this tap, not one left from before.
        ShadowToast.reset();
        ((ListView) options.findViewById(R.id.id_lv_set_conmon)).performItemClick(null, row, row);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static void click(Activity a, int id, String toast) {
        RecorderSupport.click(a.findViewById(id));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionTapSetsRecorderAndMovesMark() {
        // resolution, video length, frequency (code-stored), G-sensor, date format; "from" is the status's mark
        IntSupplier[] device = {() -> rec.resolution, () -> rec.videoLength, () -> rec.frequency,
                () -> rec.gSensor, () -> rec.dateFormat};
        // Arrays are indexed like device. Video length row 2 must send 5, kept as 5. Frequency row
        // 1 must send 60, which the recorder only accepts as 50 or 60 and keeps as 60/10 = 6.
        int[] from = {1, 1, 0, 2, 0}, to = {2, 2, 1, 3, 1}, want = {2, 5, 6, 3, 1};
        SetActivity set = settings();
        String[] labels = set.getResources().getStringArray(R.array.set_items);
        assertEquals("Settings", ((TextView) set.findViewById(R.id.id_tv_title)).getText().toString());
        for (int i = 0; i < device.length; i++) {
            Activity options = open(set, i);
            assertEquals(labels[i], ((TextView) options.findViewById(R.id.id_tv_title)).getText().toString());
            assertEquals(from[i], marked(options));
            tap(options, to[i]);
            assertEquals("Setting saved", ShadowToast.getTextOfLatestToast());
            assertEquals(want[i], device[i].getAsInt());
            assertEquals(to[i], marked(options));
            // The left button leaves the option screen, and a new SetActivity is started in its
            // place.
            options.findViewById(R.id.id_btn_left).performClick();
            set = startNext(options);
            assertTrue(options.isFinishing());
        }
        // A failure reply (the recorder is gone) leaves the mark, for a row-stored and the code-stored item.
        rec.stop();
        for (int i : new int[]{0, 2}) {
            Activity options = open(set, i);
            tap(options, from[i]);
            assertEquals("Setting failed", ShadowToast.getTextOfLatestToast());
            assertEquals(to[i], marked(options));
            // Back from an option screen also leads to a new SetActivity.
            options.onBackPressed();
            set = startNext(options);
        }
        // The left button on settings only finishes it: nothing new starts, and the live view
        // stays open.
        set.findViewById(R.id.id_btn_left).performClick();
        assertTrue(set.isFinishing());
        assertNull(shadowOf(set).getNextStartedActivity());
        assertFalse(live.isFinishing());
    }

    @Test
    public void wifiPasswordChecksThenSuccessClosesScreens() {
        // The field is static; the Wi-Fi screen shows it, and it prefixes the saved value.
        App.WIFISSID = "Cam01"; // as the device tab reads it on the recorder's Wi-Fi
        Activity wifi = open(settings(), 5);
        assertEquals(App.WIFISSID, ((TextView) wifi.findViewById(R.id.id_tv_ssid)).getText().toString());
        // Each pair of fields maps to the toast of the same index. The first three cases have an
        // empty field, the fourth differs between fields, and the last three match. None of these
        // cases reaches the recorder, as rec.wifi still being empty shows.
        String[][] cases = {{"", ""}, {"pass_1234", ""}, {"", "pass_1234"}, {"pass_1234", "pass_1235"},
                {"pass123", "pass123"}, {"pass_1234567890123456", "pass_1234567890123456"},
                {"pass-1234", "pass-1234"}};
        int[] toasts = {R.string.enter_the_password, R.string.enter_the_password, R.string.enter_the_password,
                R.string.wifi_password_checking, R.string.wifi_pwd_prompt, R.string.wifi_pwd_prompt,
                R.string.wifi_pwd_prompt};
        for (int i = 0; i < cases.length; i++) {
            ((EditText) wifi.findViewById(R.id.wifi_pwd)).setText(cases[i][0]);
            ((EditText) wifi.findViewById(R.id.wifi_pwd_ok)).setText(cases[i][1]);
            click(wifi, R.id.id_btn_right, wifi.getString(toasts[i]));
        }
        assertEquals("", rec.wifi);
        ((EditText) wifi.findViewById(R.id.wifi_pwd)).setText("pass_1234");
        ((EditText) wifi.findViewById(R.id.wifi_pwd_ok)).setText("pass_1234");
        wifi.findViewById(R.id.id_btn_right).performClick();
        waitFor(wifi::isFinishing);
        assertEquals("Setting saved", ShadowToast.getTextOfLatestToast());
        // The recorder keeps "ssid;password" only for a non-empty SSID and a password of 8 to 63
        // characters. The successful save closes the live view as well as this screen.
        assertEquals(App.WIFISSID + ";pass_1234", rec.wifi);
        assertTrue(live.isFinishing());
    }

    @Test
    public void cardSpaceChecksThenStores40() {
        // The value 45 differs from both the default and the final value, so it still being 45
        // shows that no rejected entry was sent.
        rec.space = 45;
        Activity space = open(settings(), 6);
        EditText field = space.findViewById(R.id.et_space);
        // The rejected entries are empty, not a number, a bare sign, just below 30 and just above
        // 50.
        for (String bad : new String[]{"", "4a", "+", "29", "51"}) {
            field.setText(bad);
            click(space, R.id.id_btn_right, "Enter a whole number from 30 to 50");
        }
        assertEquals(45, rec.space);
        field.setText("40");
        // The reset makes the wait match the save toast from this press only.
        ShadowToast.reset();
        space.findViewById(R.id.id_btn_right).performClick();
        waitFor(() -> "Setting saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40, rec.space);
        // The chosen value is also stored locally as a string in the dv_config preferences.
        assertEquals("40", space.getSharedPreferences("dv_config", 0).getString("sd_card_distribution", null));
        space.onBackPressed();
        assertTrue(startNext(space) instanceof SetActivity);
    }
}
