/*
 * Shows the device tab: while the fragment is resumed, a background thread reads the current Wi-Fi
 * name every two seconds and shows it in the info row under the title, and tapping that row
 * connects to the device. The connection runs on the thread pool behind a wait dialog. It
 * registers the device through AVAPIs, waits for it to report state 1, requests its status, parses
 * the comma-separated reply into DVConfig and sends the phone's time back. Then, on the UI thread,
 * it opens LiveActivity or shows an error toast. onResume starts the polling thread only if none
 * is held, and onPause interrupts it and drops the reference, so each resume gets a fresh thread.
 */
package cn.allezo.dvrlinker.b1w.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.activity.LiveActivity;
import cn.allezo.dvrlinker.b1w.app.App;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.b1w.basemodel.utils.LogUtil;
import cn.allezo.dvrlinker.b1w.basemodel.utils.ThreadPool;
import cn.allezo.dvrlinker.b1w.utils.DVConfig;
import cn.allezo.dvrlinker.device.tool.AVAPIs;

import com.kongzue.dialog.v2.WaitDialog;

public class DeviceFragment extends BaseFragment {

    //标题按钮
    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_tv_wifi_name)
    TextView id_tv_wifi_name;
    @BindView(R.id.id_connect_layout)//标题下的设备信息条目
            RelativeLayout id_connect_layout;

    private Context mContext;

    /**
     * Polling thread held between onResume and onPause; null while paused, which is what
     * startWifiNameThread checks.
     */
    private wifiNameThread mWifiNameThread;
    private String mWiFiName;
    private boolean isWiFiConnection;


    /**
     * Each call builds a new fragment; nothing is cached.
     */
    public static DeviceFragment getInstance() {
        return new DeviceFragment();
    }

    @Override
    protected void initView() {
        mContext = getContext();

        // The back button is hidden and the title set once the views are bound.
        id_btn_left.setVisibility(View.GONE);//去掉返回按钮
        id_tv_title.setText(R.string.fragment_device);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    /**
     * Nothing is loaded lazily here: the Wi-Fi name comes from the polling thread and device data
     * only from a tap.
     */
    @Override
    protected void lazyFetchData() {
    }

    @OnClick({R.id.id_connect_layout})
    public void onViewClicked(View view) {

        // Only the info row is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.id_connect_layout:
                connectDevice();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startWifiNameThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopWifiNameThread();
    }


    private void startWifiNameThread() {

        // The null check keeps a second thread from starting if onResume runs again without an
        // onPause in between.
        if (mWifiNameThread == null) {
            mWifiNameThread = new wifiNameThread();
            mWifiNameThread.start();
        }
    }

    private void stopWifiNameThread() {

        if (mWifiNameThread != null) {
            // The interrupt wakes the thread from sleep with InterruptedException or makes the
            // loop test fail, ending run. Clearing the field lets the next onResume create a new
            // thread, since a finished Thread cannot be restarted.
            mWifiNameThread.interrupt();
            mWifiNameThread = null;
        }
    }

    /**
     * ssid is written on this thread and read by the Runnable it posts to the UI thread.
     */
    class wifiNameThread extends Thread {

        String ssid = null;

        @Override
        public void run() {
            super.run();


            try {
                // interrupted() clears the flag as it reads it, but once it is true the loop ends
                // anyway.
                while (!interrupted()) {
                    final Activity activity = getActivity();
                    // The tab may be left before the interrupt ends the loop: stop once no screen is left,
                    // and read strings from the activity, which still gives them after the fragment detaches.
                    if (activity == null) {
                        return;
                    }
                    ssid = getWIFISSID(activity);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty name means no Wi-Fi connection, so the row shows the
                            // offline string. App.WIFISSID is only updated with a non-empty name,
                            // so it keeps the last one while offline, and "unknown id" is stored
                            // like a real name.
                            if (!TextUtils.isEmpty(ssid)) {
                                id_tv_wifi_name.setText(ssid);
                                App.WIFISSID = ssid;
                            } else {
                                id_tv_wifi_name.setText(activity.getString(R.string.offline));
                            }
                        }
                    });
                    // Two-second polling interval; an interrupt during the sleep throws and leaves
                    // the loop through the catch.
                    sleep(2000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the SSID exactly as WifiManager reports it, without removing quotes as getWIFISSID
     * does, or "" if the lookup throws.
     */
    private String getWiFiName() {
        WifiInfo wifiInfo;
        try {
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
            wifiInfo = null;
        }

        return wifiInfo != null ? wifiInfo.getSSID() : "";
    }

    private void connectDevice() {
        // The dialog is dismissed only in the UI Runnable posted at the end, after both retry
        // loops have run.
        WaitDialog.show(getContext(), getString(R.string.are_connected_devices));
        ThreadPool.execute(new Runnable() {

            // Last status reply; the UI Runnable below decides success from it, and it is set to
            // null when parsing fails.
            String recvRet;

            @Override
            public void run() {
                int loginRet = 0;//登录返回值
                int tryTimes = 0;

                try {

                    // The device is registered before its state is polled.
                    AVAPIs.getInstance().Add_Device(AVAPIs.DEVICE_ID);
                    tryTimes = 0;
                    // Polls up to six times (tryTimes 0 to 5) one second apart, so login waits
                    // about six seconds at most; state 1 counts as logged in.
                    while (tryTimes <= 5 && !Thread.currentThread().isInterrupted()) {
                        int ret = AVAPIs.getInstance().GetDeviceState(AVAPIs.DEVICE_ID);

                        if (ret == 1) {
                            loginRet = 1;
                            break;
                        }
                        Thread.sleep(1000);
                        tryTimes++;
                    }

                    if (loginRet != 0) {
                        // The status request gets five attempts of its own.
                        tryTimes = 0;
                        // Each attempt sends DEVICE_STATUS_GET, waits 200 ms and reads the reply,
                        // so five attempts without a usable reply take about one second.
                        while (tryTimes < 5) {
                            AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.DEVICE_STATUS_GET, "", 0);
                            Thread.sleep(200);
                            recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.DEVICE_STATUS_GET);
                            LogUtil.d("recvRet:" + recvRet);

                            // A reply is usable only if it is non-empty and contains both ':' and
                            // '-'; dataParse and the UI Runnable repeat the same test.
                            if (!TextUtils.isEmpty(recvRet) && recvRet.contains(":") && recvRet.contains("-")) {
                                try {
                                    dataParse(recvRet);
                                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                                    // A short or non-numeric status counts as none received.
                                    recvRet = null;
                                    break;
                                }
                                // After a parsed status, the phone's current time from App is sent
                                // with DATE_TIME_SET; its reply is read but not checked, and the
                                // loop ends.
                                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.DATE_TIME_SET, App.getInstance().getSystemTime(), 0);
                                Thread.sleep(200);
                                AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.DATE_TIME_SET);
                                break;
                            }

                            tryTimes++;
                        }
                    }

                    Activity activity = getActivity();
                    // Null once the user has left the tab meanwhile: no screen is left to report to.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            // recvRet stays null if no usable status was received, which leads to
                            // the error toast.
                            if (!TextUtils.isEmpty(recvRet) && recvRet.contains(":") && recvRet.contains("-")) {//数据有效则跳转
                                startActivity(LiveActivity.class);
                            } else {
                                showToast(getString(R.string.get_device_info_erro));
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits the reply on commas and copies the fields into DVConfig. Fields 0 to 16 are required,
     * so a reply with fewer than 17 fields throws ArrayIndexOutOfBoundsException, which
     * connectDevice treats as no status. Fields 17 and 18 are optional and default to "0". Fields
     * 6, 7, 12 and 17 are parsed as integers and throw NumberFormatException when not numeric.
     */
    private void dataParse(String recvRet) {
        String temp[] = null;
        String Temp_Resolution;//分辨率
        String Temp_AVRecLenCfg_A;//录像时间
        String Temp_OSDState;//osd
        String Temp_RecordState;//录音
        String Temp_G_SensorState;//重力传感器
        String Temp_InputSoundVolume;//音量
        String Temp_SDCardState;//SD信息
        String Temp_SetYear;//时间
        String Temp_Version;//版本号
        String Temp_IP;//IP
        String Temp_Freq;//频率
        String Temp_SDCardDayAndLenght;//SD卡时间分布
        String Temp_NewCVBS_Cfg;//cvbs状态
        String Temp_AudioVideoStandardCfg;//提示音控制
        String Temp_AP_Running;//WIFI默认值
        String Temp_TimeDate;//日期格式
        String Temp_AVRecTimelapseCfg;

        if (!TextUtils.isEmpty(recvRet) && recvRet.contains(":") && recvRet.contains("-")) {
            DVConfig config = new DVConfig(getContext());
            temp = recvRet.split(",");

            Temp_Resolution = temp[0];
            Temp_SetYear = temp[8];
            Temp_AVRecLenCfg_A = temp[2];
            Temp_OSDState = temp[3];
            Temp_RecordState = temp[4];
            Temp_G_SensorState = temp[5];
            Temp_InputSoundVolume = temp[6];
            Temp_SDCardState = temp[7];
            Temp_Version = temp[9];
            Temp_TimeDate = temp[1];
            Temp_IP = temp[10];
            Temp_Freq = temp[12];
            Temp_SDCardDayAndLenght = temp[13];
            Temp_NewCVBS_Cfg = temp[14];
            Temp_AudioVideoStandardCfg = temp[15];
            Temp_AP_Running = temp[16];

            if (temp.length >= 18) {
                Temp_TimeDate = temp[17];
            } else {
                Temp_TimeDate = "0";
            }
            if (temp.length >= 19) {
                Temp_AVRecTimelapseCfg = temp[18];
            } else {
                Temp_AVRecTimelapseCfg = "0";
            }
            // 分辨率
            switch (Temp_Resolution) {
                case "0":
                    config.setVideoResolution(0);
                    break;
                case "1":
                    config.setVideoResolution(1);
                    break;
                case "2":
                    config.setVideoResolution(2);
                    break;
                default:
                    config.setVideoResolution(99);
                    break;
            }

            // Record lengths 2, 3 and 5 map to indexes 0, 1 and 2, and any other value leaves the
            // stored setting unchanged. Resolution above passes 0 to 2 through but stores 99 for
            // anything else.
            switch (Temp_AVRecLenCfg_A) {
                case "2":
                    config.setVideoTime(0);
                    break;
                case "3":
                    config.setVideoTime(1);
                    break;
                case "5":
                    config.setVideoTime(2);
                    break;
                default:
                    break;
            }
            // Any value other than "0" counts as on, for OSD, recording and CVBS alike.
            if (Temp_OSDState.equals("0")) {
                config.setOSDState(0);
            } else {
                config.setOSDState(1);
            }
            if (Temp_RecordState.equals("0")) {
                config.setRecordState(0);
            } else {
                config.setRecordState(1);
            }
            // G-sensor levels 0 to 3 pass through; any other value leaves the setting unchanged.
            switch (Temp_G_SensorState) {
                case "0":
                    config.setG_sensorState(0);
                    break;
                case "1":
                    config.setG_sensorState(1);
                    break;
                case "2":
                    config.setG_sensorState(2);
                    break;
                case "3":
                    config.setG_sensorState(3);
                    break;
                default:
                    break;
            }
            if (Temp_NewCVBS_Cfg.equals("0")) {
                config.setCVBSState(0);
            } else {
                config.setCVBSState(1);
            }

            config.setVolume(Integer.parseInt(Temp_InputSoundVolume));
            config.setSDCardState(Integer.parseInt(Temp_SDCardState));
            config.setSDCardDistribution(Temp_SDCardDayAndLenght);
            config.setSetTime(Temp_SetYear);
            // A version containing C04 is stored without its first four characters, so "C04_1.2"
            // becomes "1.2". App.isNeedCVBS is set true only when C04 is not followed by an
            // underscore, and it is left untouched for other versions.
            if (Temp_Version.contains("C04")) {
                config.setVersion(Temp_Version.substring(4));
                App.isNeedCVBS = !Temp_Version.contains("C04_");
            } else {
                config.setVersion(Temp_Version);
            }


            config.setDevIp(Temp_IP);
            config.setDevFrequency(Integer.parseInt(Temp_Freq));

            // Prompt sound is on when field 15 ends in "0", for example "10", and default Wi-Fi is
            // on when field 16 ends in "1".
            config.setDevPromptSound(Temp_AudioVideoStandardCfg.endsWith("0"));

            config.setDevWIFIDefault(Temp_AP_Running.endsWith("1"));

            config.setDevDateForMat(Integer.parseInt(Temp_TimeDate));//日期格式
            // A reply without field 18 gets "0" above, so time-lapse reads as off.
            config.setDevRecTimelapse(!Temp_AVRecTimelapseCfg.equals("0"));//延时拍摄功能
        }
    }


    /**
     * Returns "" while Wi-Fi is not connected. Otherwise API 26 and below, and API 28, match the
     * current network id against the configured networks, API 27 reads the active NetworkInfo, and
     * every other level returns "unknown id".
     */
    public String getWIFISSID(Activity ctx) {
        String ssid = "unknown id";
        // Without a Wi-Fi connection there is no name: "" makes the tab show offline.
        NetworkInfo wifi = ((ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi == null || !wifi.isConnected()) {
            return "";
        }

        // Looks up the connected network's id among the saved configurations; when none matches,
        // "unknown id" is returned, which is non-empty and so shown as the name.
        if (Build.VERSION.SDK_INT <= 26 || Build.VERSION.SDK_INT == 28) {
            WifiManager mWifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int networkId = mWifiManager.getConnectionInfo().getNetworkId();
            List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (WifiConfiguration config : configuredNetworks) {
                    if (config.networkId == networkId) {
                        ssid = config.SSID;
                        break;
                    }
                }
            }

            // Strips the double quotes that WifiConfiguration puts around UTF-8 SSIDs, so a quoted
            // Home becomes Home.
            if (ssid.contains("\"")) {
                ssid = ssid.replace("\"", "");
            }
            return ssid;
        }

        if (Build.VERSION.SDK_INT == 27) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Reads the SSID from the active network's extra info with quotes removed; without
            // extra info the method falls through to "unknown id".
            if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getExtraInfo() != null) {
                return activeNetwork.getExtraInfo().replace("\"", "");
            }
        }

        return ssid;
    }
}
