/*
 * Lets the user enter a card space value, checks it and sends it to the device. The save button on
 * the title bar runs save, which accepts only whole numbers from 30 to 50 and otherwise shows a
 * format toast. A valid entry goes to setSpaceCapacity, which sends it on ThreadPool and reads the
 * reply after 200 ms. Back on the UI thread, it stores the text in DVConfig only when the reply is
 * exactly "1".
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

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.b1w.basemodel.utils.ThreadPool;
import cn.allezo.dvrlinker.b1w.utils.DVConfig;
import cn.allezo.dvrlinker.device.tool.AVAPIs;

import com.kongzue.dialog.v2.WaitDialog;

public class SpaceDistributionActivity extends BaseActivity {
    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_btn_right)
    Button id_btn_right;
    @BindView(R.id.et_space)
    EditText mSpace;
    private DVConfig mConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_distribution;
    }

    @Override
    protected void initView() {
        mConfig = new DVConfig(this);
        initControls();
    }

    private void initControls() {
        id_tv_title.setText(getString(R.string.space_title));
        id_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SpaceDistributionActivity.this, SetActivity.class));
                finish();
            }
        });
        // Turns the title bar's right button into a text-only save button: shown, icons cleared,
        // labelled and right-aligned.
        id_btn_right.setVisibility(View.VISIBLE);
        id_btn_right.setCompoundDrawables(null, null, null, null);
        id_btn_right.setText(getString(R.string.save));
        id_btn_right.setGravity(Gravity.RIGHT);
        id_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Surrounding spaces are trimmed, so " 40 " is accepted and sent as "40".
        String str = mSpace.getText().toString().trim();
        if (str.equals("")) {
            showToast(getString(R.string.space_format));
            return;
        }
        if (!isInteger(str)) {
            showToast(getString(R.string.space_format));
            return;
        }
        int space;
        try {
            space = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            // isInteger also passes a lone sign, and digits beyond the int range
            showToast(getString(R.string.space_format));
            return;
        }
        // Bounds are inclusive: 30 and 50 pass, while 29 and 51 show the format toast.
        if (space < 30 || space > 50) {
            showToast(getString(R.string.space_format));
            return;
        }
        // The trimmed text is sent and stored, not the parsed number, so "+45" or "045" goes out
        // as typed.
        setSpaceCapacity(str);
    }


    /**
     * 判断是否为整数（可带正负号）
     *
     * @param str
     * @return
     */
    public static boolean isInteger(String str) {
        // Optional leading sign followed by digits; a lone sign matches too. save rejects empty
        // text before calling this.
        return str.matches("^[-+]?(([0-9]+)(([0-9]+))?|(([0-9]+))?)$");
    }

    /**
     * 设置TF卡的空间分配
     */
    private void setSpaceCapacity(final String value) {
        WaitDialog.show(SpaceDistributionActivity.this, getString(R.string.loading));
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The text value is sent with the NET_LOCK_FILE_SIZE command, and the reply is
                // read with the same command after a 200 ms pause.
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_LOCK_FILE_SIZE, value, 0);
                SystemClock.sleep(200);
                final String recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_LOCK_FILE_SIZE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        if (!TextUtils.isEmpty(recvRet) && recvRet.equals("1")) {
                            showToast(getString(R.string.set_success));
                            // There is no list to refresh here; success only updates DVConfig.
                            mConfig.setSDCardDistribution(value);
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
}
