package cn.allezo.dvrlinker.b1w.app;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The application: keeps the one instance and the state the screens share.
 */
public class App extends Application {

    /**
     * The last Wi-Fi name the device tab saw, without quotes.
     */
    public static String WIFISSID = "";
    /**
     * Set from the recorder's version while its status is read.
     */
    public static boolean isNeedCVBS;

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A plain policy lets VeryBigImageActivity's share hand its file:// link to another app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * The versionName from the manifest, or "" when it can't be read.
     */
    public String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The phone's time as the recorder takes it with DATE_TIME_SET.
     */
    public String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
