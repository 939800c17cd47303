package cn.allezo.dvrlinker.b1w.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * Turns accelerometer readings into the phone's rotation in degrees (0 upright, 90 left side up,
 * 270 right side up, -1 lying flat) and sends it to the handler as ORIENTATION messages, one per
 * change.
 */
public class OrientationSensorListener implements SensorEventListener {

    public static final int ORIENTATION = 888;
    private static final int UNKNOWN = -1;

    private final Handler handler;
    private int lastOrientation = UNKNOWN;

    public OrientationSensorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        int orientation = UNKNOWN;
        // Lying flat gives no rotation.
        if ((x * x + y * y) * 4 >= z * z) {
            orientation = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
            orientation = (orientation % 360 + 360) % 360;
        }
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            handler.obtainMessage(ORIENTATION, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
