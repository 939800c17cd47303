/*
 * Reads the screen size in pixels from the current display metrics and toggles full screen on an
 * activity's window.
 */
package cn.allezo.dvrlinker.b1w.basemodel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class SettingUtil {

    public static int getScreenWidth(Context context) {
        // The values follow the current orientation, so width and height swap after a rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * true hides the status bar for full screen, false shows it again.
     */
    public static void isStateShow(Activity activity, boolean isFull) {
        if (isFull) {
            // The flag stays on the window until a call with false clears it.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
