package cn.allezo.dvrlinker.b1w.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Follows the phone's rotation while the screen is in landscape (full screen): left side up gives
 * reverse landscape, right side up landscape. Portrait and the switch between the two belong to the
 * screen's own full-screen buttons, so other rotations change nothing.
 */
public class ChangeOrientationHandler extends Handler {

    private final Activity activity;

    public ChangeOrientationHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != OrientationSensorListener.ORIENTATION) {
            return;
        }
        int requested = activity.getRequestedOrientation();
        if (requested != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && requested != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            return;
        }
        int orientation = msg.arg1;
        if (orientation > 45 && orientation < 135) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation > 225 && orientation < 315) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
