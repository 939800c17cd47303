/*
 * Lets the user change the camera's Wi-Fi password. The screen shows the SSID from App.WIFISSID,
 * validates the two password fields on Save, and sends "<ssid>;<password>" to the device through
 * AVAPIs. The send, a fixed 200 ms wait and the read of the reply run on ThreadPool while a wait
 * dialog is shown, and the result is handled back on the UI thread. A reply of exactly "115"
 * counts as success and closes this screen along with the settings and live activities. Any other
 * reply shows a failure toast.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.app.App;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.b1w.basemodel.utils.AppManager;
import cn.allezo.dvrlinker.b1w.basemodel.utils.ThreadPool;
import cn.allezo.dvrlinker.device.tool.AVAPIs;

import com.kongzue.dialog.v2.WaitDialog;

import java.util.regex.Pattern;

public class WiFiManageActivity extends BaseActivity {
    @BindView(R.id.id_tv_title)
    TextView id_tv_title;

    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_btn_right)
    Button id_btn_right;
    @BindView(R.id.id_tv_ssid)
    TextView mTvssid;
    @BindView(R.id.wifi_pwd)
    EditText mEtPwd;
    @BindView(R.id.wifi_pwd_ok)
    EditText mEtPwdOk;

    private String ssid = "";
    /**
     * Set by modifyWiFiPwd just before setWiFiPwd queues the task that sends it.
     */
    private String WiFi_PWD = "";

    @Override
    protected void initView() {
        initControls();
    }

    private void initControls() {
        id_tv_title.setText(getString(R.string.modify_wifi_pwd));
        id_btn_right.setVisibility(View.VISIBLE);
        id_btn_right.setCompoundDrawables(null, null, null, null);
        id_btn_right.setText(getString(R.string.save));
        id_btn_right.setGravity(Gravity.RIGHT);

        // This field copy, not the TextView text, is what modifyWiFiPwd puts into the payload.
        ssid = App.WIFISSID;
        mTvssid.setText(App.WIFISSID);

    }


    @OnClick({R.id.id_btn_left, R.id.id_btn_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.id_btn_left:
                // The title-bar back button explicitly reopens SetActivity. The system back key
                // goes through onBackPressed instead.
                startActivity(new Intent(this, SetActivity.class));
                finish();
                break;

            case R.id.id_btn_right:
                modifyWiFiPwd();
                break;
        }
    }

    /*
     *判断密码是否可用
     */
    private boolean IsPassword(CharSequence str) {
        // Matches the whole string: 8 to 20 characters, each a letter, digit or underscore.
        // "pass1234" passes, while "pass 1234" and "pass12" fail.
        return Pattern.matches("[A-Za-z0-9_]{8,20}", str);
    }

    /*
     *判断是否SSID
     */
    private boolean IsSSID(CharSequence str) {
        return Pattern.matches("[A-Za-z0-9_)(-]{1,24}", str);
    }

    private void modifyWiFiPwd() {
        String ssid = mTvssid.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        String pwdOk = mEtPwdOk.getText().toString().trim();

        // An empty field after trimming stops with the same enter-password toast. For example, pwd
        // "abc" with an empty pwdOk is caught by the second check.
        if (pwd.equals("")) {
            if (pwdOk.equals("")) {
                showToast(this.getResources().getString(R.string.enter_the_password));
                return;
            }
        }
        if (pwdOk.equals("")) {
            showToast(this.getResources().getString(R.string.enter_the_password));
            return;
        }
        if (pwd.equals("")) {
            showToast(this.getResources().getString(R.string.enter_the_password));
            return;
        }
        if (!pwd.equals(pwdOk)) {
            showToast(this.getResources().getString(R.string.wifi_password_checking));
            return;
        }
        // Length is checked before the character set, and both give the same prompt. "abc_1234" (8
        // characters) passes both, while "abc-1234" passes the length check but fails the pattern
        // on the hyphen.
        if (pwd.length() < 8 || pwd.length() > 20) {
            showToast(this.getResources().getString(R.string.wifi_pwd_prompt));
            return;
        }
        if (!IsPassword(pwd)) {
            showToast(this.getResources().getString(R.string.wifi_pwd_prompt));
            return;
        }
        // DeviceFragment stored the SSID without its quotes, so it is sent as it is.
        // Payload is "<ssid>;<password>"; a stored "Cam01" with "pass1234" gives "Cam01;pass1234".
        this.WiFi_PWD = this.ssid + ";" + pwd;
        setWiFiPwd();
    }

    private void setWiFiPwd() {
        WaitDialog.show(this, "");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_SET_CAMERA_WIFI_PWD, WiFi_PWD, 0);
                // Waits 200 ms on the worker thread between sending the command and reading the
                // reply for the same command code.
                SystemClock.sleep(200L);
                String str = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_SET_CAMERA_WIFI_PWD);

                // The dialog and toasts touch views, so they are posted back to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // Only the exact string "115" counts as success; null, empty or any other
                        // reply goes to the failure toast. On success, AppManager finishes this
                        // activity together with SetCommonActivity, LiveActivity and SetActivity.
                        if (!TextUtils.isEmpty(str) && str.equals("115")) {
                            showToast(getString(R.string.set_success));
                            AppManager.instance.finishActivity(WiFiManageActivity.class);
                            AppManager.instance.finishActivity(SetCommonActivity.class);
                            AppManager.instance.finishActivity(LiveActivity.class);
                            AppManager.instance.finishActivity(SetActivity.class);
                        } else {
                            showToast(getString(R.string.set_failure));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startThenKill(SetActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_mannage;
    }
}
