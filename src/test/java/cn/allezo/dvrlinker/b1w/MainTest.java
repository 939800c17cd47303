/*
 * Robolectric tests of MainActivity as the launcher builds it. They check that the three-tab strip
 * and the ViewPager follow each other in both directions and keep their page across recreation,
 * and that the about tab shows the version. They also check that Back needs a second press within
 * 2 s to leave. The exit test swaps in a SecurityManager for its last press, so the System.exit
 * call is caught as an exception instead of ending the test JVM.
 */
package cn.allezo.dvrlinker.b1w;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.allezo.dvrlinker.b1w.activity.MainActivity;

/**
 * Main screen and about tab, from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Position is a child index of the tab layout. RecorderSupport.click idles the main looper
     * after the click, so the pager has moved before the caller asserts.
     */
    private static void tap(CommonTabLayout tabs, int position) {
        RecorderSupport.click(tabs.getChildAt(position));
    }

    @Test
    public void tabsAndPagerStayInStepAndSurviveRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.id_main_viewPager);
        CommonTabLayout tabs = main.findViewById(R.id.id_common_table);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Album", ((TextView) tabs.getChildAt(0)).getText().toString());
        // opens on the device tab
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        tap(tabs, 0);
        assertEquals(0, pager.getCurrentItem());
        // This drives the other direction: the pager is moved directly, and idling lets the page
        // change reach the tab strip.
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, tabs.getCurrentTab());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // recreate() destroys and rebuilds the activity, so page 2 must come back from saved state
        // on both the pager and the tab strip.
        main = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.id_main_viewPager)).getCurrentItem());
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.id_common_table)).getCurrentTab());
    }

    @Test
    public void aboutTabShowsTheVersion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 is the third tab, the one holding the version text.
        tap(main.findViewById(R.id.id_common_table), 2);
        TextView version = main.findViewById(R.id.id_app_version);
        assertEquals("Current version: 1.0.0", version.getText().toString());
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms puts the second press past the 2 s window, so it counts as a first press
        // again. The reset clears the old toast, so the next assertion sees a fresh one.
        Thread.sleep(2100);
        ShadowToast.reset();
        main.onBackPressed();
        // more than 2 s after the first press: only the toast again
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // checkPermission is left empty so every other check passes, including restoring the
        // previous manager in the finally block. Only checkExit throws, carrying the status in its
        // message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the second press exits the process");
        } catch (SecurityException e) {
            // A message of "exit 0" shows the press asked for a normal exit, with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(main.isFinishing());
    }
}
