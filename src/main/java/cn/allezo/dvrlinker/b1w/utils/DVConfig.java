/*
 * Stores the recorder's settings in the app-private "dv_config" SharedPreferences file, one key
 * per setting, with int, string and boolean values. Each setter goes through a helper that applies
 * a single one-key edit. Each getter reads the same key with a fixed default for when it was never
 * written.
 */
package cn.allezo.dvrlinker.b1w.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The recorder's settings as last read from its status or confirmed by it, kept in
 * SharedPreferences.
 */
public class DVConfig {

    private final SharedPreferences sp;

    public DVConfig(Context context) {
        sp = context.getSharedPreferences("dv_config", Context.MODE_PRIVATE);
    }

    private void putInt(String key, int value) {
        // apply() changes the in-memory values at once and writes the file in the background, so a
        // getter called right after a setter already sees the new value.
        sp.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** Row index 0..2, 99 for a code the app does not know. */
    public void setVideoResolution(int value) {
        putInt("video_resolution", value);
    }

    public int getVideoResolution() {
        // Until a status has been stored this reads 0, the first row.
        return sp.getInt("video_resolution", 0);
    }

    /** Row index: 0 one minute, 1 three, 2 five. */
    public void setVideoTime(int value) {
        putInt("video_time", value);
    }

    public int getVideoTime() {
        return sp.getInt("video_time", 0);
    }

    public void setOSDState(int value) {
        putInt("osd_state", value);
    }

    /** 0 the microphone records, 1 it is off. */
    public void setRecordState(int value) {
        putInt("record_state", value);
    }

    public int getRecordState() {
        return sp.getInt("record_state", 0);
    }

    /** 0 off, 1 low, 2 medium, 3 high. */
    public void setG_sensorState(int value) {
        putInt("g_sensor_state", value);
    }

    public int getG_sensorState() {
        return sp.getInt("g_sensor_state", 0);
    }

    public void setCVBSState(int value) {
        putInt("cvbs_state", value);
    }

    public void setVolume(int value) {
        putInt("volume", value);
    }

    public void setSDCardState(int value) {
        putInt("sd_card_state", value);
    }

    public void setSDCardDistribution(String value) {
        putString("sd_card_distribution", value);
    }

    public void setSetTime(String value) {
        putString("set_time", value);
    }

    public void setVersion(String value) {
        putString("version", value);
    }

    public void setDevIp(String value) {
        putString("dev_ip", value);
    }

    /** The recorder's code: 5 for 50 Hz, 6 for 60 Hz. */
    public void setDevFrequency(int value) {
        putInt("dev_frequency", value);
    }

    public int getDevFrequency() {
        // Defaults to 5, the 50 Hz code.
        return sp.getInt("dev_frequency", 5);
    }

    public void setDevPromptSound(boolean value) {
        putBoolean("dev_prompt_sound", value);
    }

    public void setDevWIFIDefault(boolean value) {
        putBoolean("dev_wifi_default", value);
    }

    /** Row index 0..2. */
    public void setDevDateForMat(int value) {
        putInt("dev_date_format", value);
    }

    public int getDevDateForMat() {
        return sp.getInt("dev_date_format", 0);
    }

    public void setDevRecTimelapse(boolean value) {
        putBoolean("dev_rec_timelapse", value);
    }
}
