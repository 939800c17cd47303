/*
 * Shows one device setting as a list of choices and, when the user taps one, sends it to the
 * connected device and saves it locally if the device accepts it. The caller chooses the setting
 * through the intent, which carries a title, an item type and the option labels. A tap goes
 * through comItemOnClick, which uses the item type to pick one of five setters. Each setter sends
 * the request and reads the reply on ThreadPool. It then returns to the UI thread to dismiss the
 * wait dialog and show the result, and only on a reply of exactly "1" does it store the choice in
 * DVConfig and redraw the list.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.adapter.CommonAdapter;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.b1w.basemodel.utils.ThreadPool;
import cn.allezo.dvrlinker.b1w.utils.DVConfig;
import cn.allezo.dvrlinker.device.tool.AVAPIs;

import com.kongzue.dialog.v2.WaitDialog;

/**
 * 高级设置界面通用类
 */
public class SetCommonActivity extends BaseActivity {

    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_lv_set_conmon)
    ListView mListView;// 显示listview列表
    private CommonAdapter mAdapter; // 适配器
    /**
     * Setting type from the intent's "item" extra, default 0; only 1, 2, 7, 9 and 10 make a tap do
     * anything.
     */
    private int mItem; // 当前设置项类型
    /**
     * Option labels from the "data" extra, handed to the adapter as they are.
     */
    private String[] mData;
    private String mTitle;
    /**
     * Holds the last values the device accepted; most setters compare against it before sending,
     * and all of them write to it only on success.
     */
    private DVConfig mConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_common;
    }

    @Override
    protected void initView() {
        // initData must run first, since initControls hands mTitle, mData and mItem to the title
        // view and the adapter.
        initData();
        initControls();
    }

    private void initData() {
        mConfig = new DVConfig(this);
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mItem = intent.getIntExtra("item", 0);
            mData = getIntent().getExtras().getStringArray("data");
        }
    }

    private void initControls() {
        id_tv_title.setText(mTitle);
        mAdapter = new CommonAdapter(this, mData, mItem);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new comItemOnClick());
        id_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SetActivity explicitly, then finishes this screen.
                startActivity(new Intent(SetCommonActivity.this, SetActivity.class));
                finish();
            }
        });
    }

    //视频分辨率
    private void setResolution(final int position) {
        // Tapping the option already stored does nothing: no dialog and no request.
        if (position == mConfig.getVideoResolution()) return;
        WaitDialog.show(SetCommonActivity.this, getString(R.string.loading));
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The list position itself is sent as the value string, e.g. tapping row 2 sends
                // "2".
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.SET_VIDEO_RESOLUTION, position + "", 0);
                // A fixed 200 ms pause separates the request from reading its reply, which is
                // fetched with the same command code.
                SystemClock.sleep(200);
                final String recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.SET_VIDEO_RESOLUTION);
                // The dialog, toast, config and adapter updates are posted back to the main
                // thread, because run executes on a pool thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // Only a reply of exactly "1" counts as success; a null, empty or other
                        // reply shows the failure toast and leaves DVConfig and the list
                        // unchanged, so the same choice can be tried again.
                        if (!TextUtils.isEmpty(recvRet) && recvRet.equals("1")) {
                            showToast(getString(R.string.set_success));
                            mConfig.setVideoResolution(position);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast(getString(R.string.set_failure));
                        }
                    }
                });

            }
        });
    }

    //视频录制时长 0:1分钟 1:3分钟 2:5分钟
    private void setVideoTime(final int position) {
        // The stored value here is the list position, not the number of minutes.
        if (position == mConfig.getVideoTime()) return;
        WaitDialog.show(SetCommonActivity.this, getString(R.string.loading));
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String sendStr = "";
                // Positions map to minutes as text: 0 to "1", 1 to "3", 2 to "5"; any other
                // position leaves sendStr empty.
                switch (position) {
                    case 0:
                        sendStr = "1";
                        break;
                    case 1:
                        sendStr = "3";
                        break;
                    case 2:
                        sendStr = "5";
                        break;
                }
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_SET_DEV_VIDEO_TIME, sendStr, 0);
                SystemClock.sleep(200);
                final String recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_SET_DEV_VIDEO_TIME);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        if (!TextUtils.isEmpty(recvRet) && recvRet.equals("1")) {
                            showToast(getString(R.string.set_success));
                            // Stores the position. For example, tapping row 1 sends "3" but saves
                            // 1, and 1 is what the check at the top compares against.
                            mConfig.setVideoTime(position);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast(getString(R.string.set_failure));
                        }
                    }
                });
            }
        });
    }

    //电源频率索引 0:50HZ 1:60HZ
    private void setFrequency(final int position) {
        // Unlike the other setters, the dialog is shown before the unchanged check, because that
        // check runs inside the pool task; an unchanged choice is then dismissed through
        // runOnUiThread.
        WaitDialog.show(SetCommonActivity.this, getString(R.string.loading));
        ThreadPool.execute(new Runnable() {
            // A field of the Runnable, so the UI-thread callback below can read the code that run
            // computes.
            int frequencyCode = 0;

            @Override
            public void run() {
                // Position 0 becomes code 5, and any other position becomes code 6; DVConfig holds
                // these codes, not positions.
                if (position == 0) {
                    frequencyCode = 5;
                } else {
                    frequencyCode = 6;
                }
                if (frequencyCode == mConfig.getDevFrequency()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                        }
                    });
                    return;
                } else {
                    // Code 5 sends "50" and code 6 sends "60". For example, tapping row 1 sends
                    // "60" and on success stores 6.
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_POWER_FREQUENCY, frequencyCode == 5 ? "50" : "60", 0);
                    SystemClock.sleep(200);
                    final String recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_POWER_FREQUENCY);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WaitDialog.dismiss();
                            if (!TextUtils.isEmpty(recvRet) && recvRet.equals("1")) {
                                showToast(getString(R.string.set_success));
                                mConfig.setDevFrequency(frequencyCode);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showToast(getString(R.string.set_failure));
                            }
                        }
                    });
                }
            }
        });
    }

    //G-Sensor灵敏度
    private void setGsensor(final int position) {
        // Here the list position is both the value sent and the value stored.
        if (position == mConfig.getG_sensorState()) return;
        WaitDialog.show(SetCommonActivity.this, getString(R.string.loading));
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_SET_DEV_G_SENSOR, position + "", 0);
                SystemClock.sleep(200);
                final String recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_SET_DEV_G_SENSOR);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        if (!TextUtils.isEmpty(recvRet) && recvRet.equals("1")) {
                            showToast(getString(R.string.set_success));
                            mConfig.setG_sensorState(position);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast(getString(R.string.set_failure));
                        }
                    }
                });

            }
        });
    }

    //APP日期显示格式
    private void setDateFormat(final int position) {
        // Same pattern as setGsensor: the position is compared, sent and stored unchanged.
        if (position == mConfig.getDevDateForMat()) return;
        WaitDialog.show(SetCommonActivity.this, getString(R.string.loading));
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_DATE_FORMAT, position + "", 0);
                SystemClock.sleep(200);
                final String recvRet = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_DATE_FORMAT);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        if (!TextUtils.isEmpty(recvRet) && recvRet.equals("1")) {
                            showToast(getString(R.string.set_success));
                            mConfig.setDevDateForMat(position);
                            mAdapter.notifyDataSetChanged();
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
        // After the default back handling, passes SetActivity.class to the base class's
        // startThenKill, the same screen the left button opens.
        startThenKill(SetActivity.class);
    }

    private class comItemOnClick implements AdapterView.OnItemClickListener {
        /**
         * position点击子项索引
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // mItem picks the setter, and any other item type leaves taps without effect; the row
            // index is passed straight through as the chosen option.
            switch (mItem) {
                case 1: //视频分辨率
                    setResolution(position);
                    break;
                case 2://视频录制时长
                    setVideoTime(position);
                    break;
                case 7: //电源频率
                    setFrequency(position);
                    break;
                case 9: //Gsensor灵敏度
                    setGsensor(position);
                    break;
                case 10: //APP日期显示格式
                    setDateFormat(position);
                    break;
            }
        }
    }
}
