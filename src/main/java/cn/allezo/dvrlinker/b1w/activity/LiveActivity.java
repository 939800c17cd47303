/*
 * Shows the device's live video and sends it control commands. When the SurfaceView's surface is
 * created, an H.264 decoder is bound to it and a socketMrg receiver is started on port 9002 of the
 * device IP. Each chunk delivered through h264Data is fed to the decoder and also carries the
 * device's recording flag. The record, snapshot, microphone and disconnect buttons send commands
 * through AVAPIs on ThreadPool threads, poll for a reply, then update the UI on the main thread
 * behind a WaitDialog. Most buttons do nothing until the first stream callback sets isRecStream,
 * and leaving for another screen while recording first asks to stop the recording.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.b1w.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.b1w.basemodel.utils.SettingUtil;
import cn.allezo.dvrlinker.b1w.basemodel.utils.ThreadPool;
import cn.allezo.dvrlinker.b1w.decode.H264Decode;
import cn.allezo.dvrlinker.b1w.socketMrg;
import cn.allezo.dvrlinker.b1w.utils.ChangeOrientationHandler;
import cn.allezo.dvrlinker.b1w.utils.DVConfig;
import cn.allezo.dvrlinker.b1w.utils.OrientationSensorListener;
import cn.allezo.dvrlinker.b1w.utils.ThreadSleepUtils;
import cn.allezo.dvrlinker.device.tool.AVAPIs;

import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the H264DataListener interface so that the receiver created in initSocketMrg can
 * deliver stream data to h264Data.
 */
public class LiveActivity extends BaseActivity implements socketMrg.H264DataListener {
    @BindView(R.id.icon_record_state)
    ImageView icon_record_state;
    @BindView(R.id.id_back_btn)
    ImageButton id_back_btn;
    @BindView(R.id.id_back_layout)
    RelativeLayout id_back_layout;
    @BindView(R.id.id_btn_fullscreen)
    ImageButton id_btn_fullscreen;
    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_btn_pic)
    Button id_btn_pic;
    @BindView(R.id.id_btn_record)
    Button id_btn_record;
    @BindView(R.id.id_btn_right)
    Button id_btn_right;
    @BindView(R.id.id_btn_snap)
    Button id_btn_snap;
    @BindView(R.id.id_btn_video_list)
    Button id_btn_video_list;
    @BindView(R.id.id_btn_voice)
    ImageButton id_btn_voice;
    @BindView(R.id.id_fullscreen_layout)
    RelativeLayout id_fullscreen_layout;
    @BindView(R.id.id_progressBar)
    ProgressBar id_progressBar;
    @BindView(R.id.id_surface)
    SurfaceView id_surface;
    @BindView(R.id.id_surface_layout)
    RelativeLayout id_surface_layout;
    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_voice_layout)
    RelativeLayout id_voice_layout;

    /**
     * Port on the device IP that the video receiver connects to.
     */
    private static final int PORT = 9002;
    private socketMrg mSocketMrg;
    private H264Decode mH264Decode;
    private Handler mHandler = new Handler();
    private Surface mSurface;
    private OrientationSensorListener listener;
    private Handler handler;
    private SensorManager sm;
    private Sensor sensor;
    private Timer mTimer;
    /**
     * Set only from the isRec flag of incoming stream data, not from the replies to record
     * commands, so the recording state shown follows what the device reports.
     */
    private boolean isRecord;
    /**
     * Codes passed through stopRecordDialog to stopRecord to choose the title, the message and the
     * screen opened after recording stops.
     */
    private static final int JUMP_SET = 0;
    private static final int JUMP_VIDEO_FILE = 1;
    private static final int JUMP_PIC_FILE = 2;
    /**
     * Stays false until the first h264Data callback and is cleared in surfaceDestroyed; most
     * buttons in onViewClicked return early while it is false.
     */
    private boolean isRecStream;
    /**
     * Measured portrait size of the surface container, captured once in initControls so that
     * fullScreen(false) can restore it after landscape mode.
     */
    private int height;
    private int width;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initView() {
        FileUtil.CreateFilePath();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The orientation handler is handed to the accelerometer listener registered below, and
        // that registration lasts until onDestroy unregisters it.
        handler = new ChangeOrientationHandler(this);

        // 获取传感器管理器实例
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 获取加速度传感器
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //创建一个OrientationSensorListener监听器对象
        listener = new OrientationSensorListener(handler);
        //注册listener监听器
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
        initControls();
    }

    private void initControls() {
        id_btn_left.setCompoundDrawables(null, null, null, null);
        id_btn_left.setText(R.string.disconnect);
        id_btn_left.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        id_tv_title.setText(R.string.preview);
        id_btn_right.setVisibility(View.VISIBLE);
        Drawable set = getResources().getDrawable(R.drawable.icon_live_set);
        set.setBounds(0, 0, set.getMinimumWidth(), set.getMinimumHeight());
        id_btn_right.setCompoundDrawables(null, null, set, null);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) id_surface_layout.getLayoutParams();
        layoutParams.width = SettingUtil.getScreenWidth(this);
        // Keeps a 16:9 box using integer arithmetic, e.g. a screen width of 1080 gives 1080 * 9 /
        // 16 = 607.
        layoutParams.height = SettingUtil.getScreenWidth(this) * 9 / 16;
        id_surface_layout.setLayoutParams(layoutParams);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The container is measured with unspecified specs so that a size is available before
        // layout, and the result is stored for later restoring.
        id_surface_layout.measure(w, h);
        height = id_surface_layout.getMeasuredHeight();
        width = id_surface_layout.getMeasuredWidth();
        // The decoder and the stream are started and stopped by this callback, so video runs only
        // while the surface exists.
        id_surface.getHolder().addCallback(callback);
        id_surface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置类型
        id_surface.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    @OnClick({R.id.id_btn_voice, R.id.id_btn_record, R.id.id_btn_snap, R.id.id_btn_video_list, R.id.id_btn_pic,
            R.id.id_btn_right, R.id.id_btn_left, R.id.id_btn_fullscreen, R.id.id_voice_layout, R.id.id_back_layout,
            R.id.id_back_btn, R.id.id_fullscreen_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_voice:
            case R.id.id_voice_layout:
                // A stored record state of 0 sends "1" to the device, and any other value sends
                // "0".
                voice(new DVConfig(this).getRecordState() == 0);
                break;
            case R.id.id_btn_record:
                if (!isRecStream) {
                    return;
                }
                // Toggles based on the recording flag carried by the most recent stream data.
                record(!isRecord);
                break;
            case R.id.id_btn_snap:
                if (!isRecStream) {
                    return;
                }
                snap();
                break;
            case R.id.id_btn_video_list:
                if (!isRecStream) {
                    return;
                }
                // While recording, the user must confirm stopping it before the file list opens.
                if (isRecord) {
                    stopRecordDialog(JUMP_VIDEO_FILE);
                } else {
                    startActivity(DeviceFileActivity.class);
                }
                break;
            case R.id.id_btn_pic:
                if (!isRecStream) {
                    return;
                }
                if (isRecord) {
                    stopRecordDialog(JUMP_PIC_FILE);
                } else {
                    startActivity(DevicePicListActivity.class);
                }
                break;
            case R.id.id_btn_right:
                if (!isRecStream) {
                    return;
                }
                if (isRecord) {
                    stopRecordDialog(JUMP_SET);
                } else {
                    startActivity(SetActivity.class);
                }
                break;
            case R.id.id_btn_left:
                exitDialog();
                break;
            case R.id.id_btn_fullscreen:
            case R.id.id_fullscreen_layout:
                fullScreen(true);
                break;
            case R.id.id_back_layout:
            case R.id.id_back_btn:
                fullScreen(false);
                break;
            default:
                break;
        }
    }

    //语音
    private void voiceView(boolean open) {
        // open true shows the mic-on drawable; onStart passes true when the stored state is 0,
        // which is also the state that voice sets when it sends "0".
        id_btn_voice.setBackgroundResource(open ? R.drawable.icon_camera_mic_on : R.drawable.icon_camera_mic_off);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //启动视频接收
    private void initSocketMrg(String ip, int port) {
        try {
            // Creates and starts a receiver only when none exists, so repeated surfaceCreated
            // calls do not open a second stream.
            if (mSocketMrg == null) {
                mSocketMrg = new socketMrg(ip, port, 0);
                mSocketMrg.setH264DataListener(this);
                mSocketMrg.startStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //停止视频接收
    private void releaseSocketMrg() {
        try {
            if (mSocketMrg != null) {
                mSocketMrg.stopStream();
                mSocketMrg.setH264DataListener(null);
                mSocketMrg = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mSocketMrg = null;
        }
    }

    //启动H.264
    private boolean initH264Decode(Surface surface, int width, int height) {
        // Returns true when a decoder already exists as well, and false only when initVideoDecoder
        // throws IOException.
        try {
            if (mH264Decode == null) {
                mH264Decode = new H264Decode();
                mH264Decode.initVideoDecoder(surface, width, height);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    //停止H.264
    private void releaseH264Decode() {
        if (mH264Decode != null) {
            mH264Decode.releaseVideoDecode();
            mH264Decode = null;
        }
    }

    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The progress bar stays visible until h264Data receives the first data and hides it.
            id_progressBar.setVisibility(View.VISIBLE);
            mSurface = holder.getSurface();
            // The decoder is always set up for 848x480, whatever the size of the surface. It is
            // made before the stream starts, since frames are decoded as they arrive.
            initH264Decode(mSurface, 848, 480);
            // The device IP is read from AVAPIs at this moment, so the connection uses whatever
            // address the AVAPIs singleton holds when the surface appears.
            initSocketMrg(AVAPIs.getInstance().IOCTL_GET_DeviceIp(), PORT);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            //surface的大小发生改变的时候调用
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            //surface销毁的时候调用
            releaseSocketMrg();
            releaseH264Decode();
            mSurface = null;
            isRecStream = false;
        }
    };

    //全屏
    private void fullScreen(boolean isFull) {
        // Entering full screen hides the title and voice bar and shows the back bar, and leaving
        // reverses each change; onBackPressed uses the back bar's visibility to tell the two
        // states apart.
        if (isFull) {
            // 设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 设置横屏
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SettingUtil.getScreenHeight(this), SettingUtil.getScreenWidth(this));
            id_surface_layout.setLayoutParams(layoutParams);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            findViewById(R.id.id_title_layout).setVisibility(View.GONE);
            findViewById(R.id.id_back_layout).setVisibility(View.VISIBLE);
            id_fullscreen_layout.setVisibility(View.GONE);
            SettingUtil.isStateShow(this, true);
            id_voice_layout.setVisibility(View.GONE);
        } else {
            id_voice_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) id_surface_layout.getLayoutParams();
            // Restores the size measured in initControls instead of measuring again.
            layoutParams.width = width;
            layoutParams.height = height;
            id_surface_layout.setLayoutParams(layoutParams);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            findViewById(R.id.id_title_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.id_back_layout).setVisibility(View.GONE);
            id_fullscreen_layout.setVisibility(View.VISIBLE);
            SettingUtil.isStateShow(this, false);
        }
    }

    //退出弹框
    private void exitDialog() {
        // The cancel button does nothing, and the dialog can also be dismissed without choosing.
        SelectDialog.show(this, getString(R.string.discon_prompt), getString(R.string.disconnect_device), getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                disConnect();
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCanCancel(true);
    }

    //退出
    private void disConnect() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the close command with "1", waits 100 ms, then reads the reply without
                    // checking it; the activity finishes whatever the reply says, but it does not
                    // finish if the sleep is interrupted.
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.CLOSEAMOUT_ENABEL, "1", 0);
                    Thread.sleep(100);
                    AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.CLOSEAMOUT_ENABEL);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //********************录像图标闪烁******************
    private void startRecordState() {
        // The null check prevents a second timer when onStart runs again, and stopRecordState sets
        // the field back to null so a later start creates a new timer.
        if (null == mTimer) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The tag records the icon's last state: "0" means hidden, so each
                            // tick flips between shown and hidden, giving a one-second blink while
                            // recording.
                            if (isRecord) {
                                if (icon_record_state.getTag().equals("0")) {
                                    showRecordIcon();
                                } else {
                                    hideRecordIcon();
                                }
                            } else {
                                // Once recording stops, the icon is hidden on the next tick.
                                if (icon_record_state.getVisibility() != View.GONE) {
                                    icon_record_state.setVisibility(View.GONE);
                                }
                            }

                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    //停止闪烁录像
    private void stopRecordState() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The tag "1" marks the icon as shown for the blink check in startRecordState.
     */
    private void showRecordIcon() {
        icon_record_state.setVisibility(View.VISIBLE);
        icon_record_state.setTag("1");
    }

    private void hideRecordIcon() {
        icon_record_state.setVisibility(View.GONE);
        icon_record_state.setTag("0");
    }

    //停止录像框
    private void stopRecordDialog(int jump) {
        // Each jump code chooses both the message and the title; any other value leaves both
        // strings empty.
        String msg = "";
        String title = "";
        if (jump == JUMP_SET) {
            msg = getString(R.string.live_stop_record_set_diaog);
        } else if (jump == JUMP_VIDEO_FILE) {
            msg = getString(R.string.live_stop_record_back_diaog);
        } else if (jump == JUMP_PIC_FILE) {
            msg = getString(R.string.live_stop_record_pic_diaog);
        }
        if (jump == JUMP_SET) {
            title = getString(R.string.set_title);
        } else if (jump == JUMP_VIDEO_FILE) {
            title = getString(R.string.video_list_prompt);
        } else if (jump == JUMP_PIC_FILE) {
            title = getString(R.string.pic_list_prompt);
        }
        // Confirming stops the recording and then opens the screen for the chosen jump code.
        SelectDialog.show(this, title, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stopRecord(jump);
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCanCancel(true);
    }

    //录像
    private void record(boolean released) {
        // The released parameter chooses between start and stop; the device reply is not written
        // to isRecord, which changes only with later stream data.
        WaitDialog.show(this, released ? getString(R.string.start_video) : getString(R.string.stop_the_video));
        ThreadPool.execute(new Runnable() {
            int count = 0;
            String results = "";

            @Override
            public void run() {
                // Sends the command and reads its reply each round, with no pause between rounds.
                do {
                    if (released) {
                        AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.RECORD_START, "", 0);
                        results = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.RECORD_START);
                    } else {
                        AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.RECORD_STOP, "", 0);
                        results = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.RECORD_STOP);
                    }
                    // The replies "1", "2" and "3" end the retries; any other reply, including
                    // empty, counts as a failure.
                    if ((!TextUtils.isEmpty(results) && results.equals("1")) || (!TextUtils.isEmpty(results) && results.equals("2")) || (!TextUtils.isEmpty(results) && results.equals("3"))) {
                        break;
                    }
                    // count is compared before it is incremented, so the loop stops after the
                    // fifth failed round (count values 0 to 4).
                    if (count++ == 4) {
                        break;
                    }
                } while (true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A "1" or "2" reply shows nothing, a "3" reply asks for a TF card, and
                        // after five failures the dialog simply closes.
                        if ((!TextUtils.isEmpty(results) && results.equals("1")) || (!TextUtils.isEmpty(results) && results.equals("2"))) {
                        } else if (!TextUtils.isEmpty(results) && results.equals("3")) {
                            showToast(getString(R.string.live_ple_insert_tf_card));
                        }
                        WaitDialog.dismiss();
                    }
                });
            }
        });
    }

    //停止录像
    private void stopRecord(int jump) {
        // Uses the same five-round retry as record but always sends the stop command.
        WaitDialog.show(this, getString(R.string.stop_the_video));
        ThreadPool.execute(new Runnable() {
            int count = 0;
            String results = "";

            @Override
            public void run() {
                do {
                    AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.RECORD_STOP, "", 0);
                    results = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.RECORD_STOP);
                    if ((!TextUtils.isEmpty(results) && results.equals("1")) || (!TextUtils.isEmpty(results) && results.equals("2")) || (!TextUtils.isEmpty(results) && results.equals("3"))) {
                        break;
                    }
                    if (count++ == 4) {
                        break;
                    }
                } while (true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // The chosen screen opens after the retries whatever reply arrived, so
                        // navigation happens even if stopping failed.
                        if (jump == JUMP_SET) {
                            startActivity(SetActivity.class);
                        } else if (jump == JUMP_VIDEO_FILE) {
                            startActivity(DeviceFileActivity.class);
                        } else if (jump == JUMP_PIC_FILE) {
                            startActivity(DevicePicListActivity.class);
                        }
                    }
                });
            }
        });
    }

    //截图
    private void snap() {
        // The snapshot command is sent only once; only the reply is polled.
        WaitDialog.show(this, getString(R.string.snap));
        ThreadPool.execute(new Runnable() {
            int count = 0;
            String results = "";

            @Override
            public void run() {
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.SNAPSHOT, "", 0);
                do {
                    // Waits 300 ms before each read, so five failed polls take about 1.5 s before
                    // giving up.
                    ThreadSleepUtils.sleep(300);
                    results = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.SNAPSHOT);
                    // A reply containing ".jpg" counts as success; the loop checks the case as
                    // received, while the UI check below lowercases the reply first.
                    if (!TextUtils.isEmpty(results) && results.contains(".jpg")) {
                        break;
                    }
                    if (count++ == 4) {
                        break;
                    }
                } while (true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is judged again from the final reply, so a poll that ran out of
                        // attempts shows the failure toast.
                        if (!TextUtils.isEmpty(results) && results.toLowerCase().contains(".jpg")) {
                            showToast(getString(R.string.live_snap_success));
                        } else {
                            showToast(getString(R.string.live_snap_failed));
                        }
                        WaitDialog.dismiss();
                    }
                });
            }
        });
    }

    //录音
    private void voice(boolean released) {
        // Sends one request with no retry and reads the reply once after a 200 ms pause.
        WaitDialog.show(this, " ");
        ThreadPool.execute(new Runnable() {
            String results = null;

            @Override
            public void run() {
                AVAPIs.getInstance().avSendIOCtrl(0, AVAPIs.NET_RECODE_VOLUE, released ? "1" : "0", 0);
                SystemClock.sleep(200);
                results = AVAPIs.getInstance().avRecvIOCtrl(0, AVAPIs.NET_RECODE_VOLUE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                        // Only the reply "1" counts as success, and only then are the stored state
                        // and the icon changed; e.g. released true stores 1 and shows the mic-off
                        // icon.
                        if (!TextUtils.isEmpty(results) && results.equals("1")) {
                            showToast(getString(R.string.set_success));
                            new DVConfig(LiveActivity.this).setRecordState(released ? 1 : 0);
                            voiceView(!released);
                        } else {
                            showToast(getString(R.string.set_failure));
                        }
                    }
                });
            }
        });
    }

    //接收的数据
    @Override
    public void h264Data(byte[] data, int len, boolean isRec, byte[] recResult) {
        // Any callback, even one with null data, enables the buttons; null data leaves isRecord
        // and the decoder untouched.
        isRecStream = true;
        if (data != null) {
            this.isRecord = isRec;
            // Frames are decoded directly in the callback in the order they arrive, using the
            // decoder created in surfaceCreated.
            mH264Decode.startVideoDecode(data, len);
        }
        // The outer check skips posting a runnable for each frame once the bar is gone, and the
        // check is repeated on the main thread before the view is changed there.
        if (id_progressBar.getVisibility() == View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (id_progressBar.getVisibility() == View.VISIBLE) {
                        id_progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the mic icon from the stored state and starts the blinking timer each time the
        // activity becomes visible.
        voiceView(new DVConfig(this).getRecordState() == 0);
        startRecordState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer is cancelled while the activity is not visible, and onStart creates a new one.
        stopRecordState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the sensor registration made in initView.
        sm.unregisterListener(listener);
    }

    @Override
    public void onBackPressed() {
        // A visible back bar means full-screen mode is active, so Back leaves full screen before
        // it would offer to disconnect.
        if (id_back_layout.getVisibility() == View.VISIBLE) {
            fullScreen(false);
        } else {
            exitDialog();
        }
    }
}
