/*
 * Plays one file from the list passed in the intent on a SurfaceView through a single MediaPlayer.
 * initView reads the list, registers the surface callback and the prepared and completion
 * listeners, then starts asynchronous preparation. Once prepared, the seek bar's range becomes the
 * duration in milliseconds and playback starts by itself. While playing, a runnable reposts itself
 * on the main looper every half second to move the seek bar and time label, and it stops once the
 * player is no longer playing. The surface callbacks attach and detach the display, and onDestroy
 * removes the runnable before releasing the player.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.b1w.bean.FileBean;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Plays "data"["position"] (a local path or the recorder's URL) on the preview surface, with
 * play/pause, a seek bar and the current and total time. A tap on the picture shows or hides the
 * bars.
 */
public class BackPlayActivity extends BaseActivity implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.id_title_layout)
    RelativeLayout id_title_layout;
    @BindView(R.id.id_tv_name)
    TextView id_tv_name;
    @BindView(R.id.id_sv_preview)
    SurfaceView id_sv_preview;
    @BindView(R.id.id_bottom_layout)
    LinearLayout id_bottom_layout;
    @BindView(R.id.id_switch_layout)
    RelativeLayout id_switch_layout;
    @BindView(R.id.id_back_btn)
    ImageButton id_back_btn;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.id_tv_current_time)
    TextView id_tv_current_time;
    @BindView(R.id.id_tv_total_time)
    TextView id_tv_total_time;
    @BindView(R.id.id_img_switch)
    ImageButton id_img_switch;

    /**
     * One player serves the screen's whole life. It is released in onDestroy, so no call may reach
     * it after that.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the prepared listener. Until then, seeking and the play/pause button do nothing,
     * which keeps those calls away from a player that is still preparing.
     */
    private boolean isPrepared;

    /** Moves the seek bar and current time with the playback while it plays. */
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper, so it may touch the views directly.
            showPosition(mPlayer.getCurrentPosition());
            // After a pause or on completion, the loop ends on its next tick through this check.
            // play(true) posts it again.
            if (mPlayer.isPlaying())
                mHandler.postDelayed(this, 500);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        // The intent must carry a serializable List<FileBean> under "data" and a valid index under
        // "position", which defaults to 0. A missing list or an index out of range throws here.
        List<FileBean> data = (List<FileBean>) getIntent().getSerializableExtra("data");
        FileBean bean = data.get(getIntent().getIntExtra("position", 0));
        id_tv_name.setText(bean.name);
        mSeekBar.setOnSeekBarChangeListener(this);
        id_sv_preview.getHolder().addCallback(this);
        mPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            // The seek bar works in milliseconds, so a dragged progress value can go straight to
            // seekTo.
            mSeekBar.setMax(mp.getDuration());
            id_tv_total_time.setText(time(mp.getDuration()));
            play(true);
        });
        mPlayer.setOnCompletionListener(mp -> {
            // Shows the full length, so a 95000 ms clip ends at 01:35, and resets the button to
            // play. The progress loop stops by itself because the player is no longer playing.
            showPosition(mp.getDuration());
            id_img_switch.setImageResource(android.R.drawable.ic_media_play);
        });
        try {
            // If this fails, the user only sees a toast. isPrepared stays false, so the controls
            // stay inert.
            mPlayer.setDataSource(bean.filepath);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            showToast(getString(R.string.play_failed));
        }
    }

    @OnClick({R.id.id_sv_preview, R.id.id_back_btn, R.id.id_img_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_sv_preview:
                // The title bar's visibility decides both bars, so they always toggle together.
                int visibility = id_title_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                id_title_layout.setVisibility(visibility);
                id_bottom_layout.setVisibility(visibility);
                break;
            case R.id.id_back_btn:
                finish();
                break;
            case R.id.id_img_switch:
                // Taps that come before preparation are ignored.
                if (isPrepared)
                    play(!mPlayer.isPlaying());
                break;
        }
    }

    private void play(boolean start) {
        if (start) {
            mPlayer.start();
            mHandler.post(mProgress);
        } else {
            mPlayer.pause();
        }
        id_img_switch.setImageResource(start ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void showPosition(int ms) {
        mSeekBar.setProgress(ms);
        id_tv_current_time.setText(time(ms));
    }

    private static String time(int ms) {
        // Minutes are not capped, so 3725000 ms shows as 62:05. ms / 1000 % 60 gives the seconds
        // within the current minute.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek. setProgress calls from showPosition arrive with fromUser
        // false, so they never feed back into seekTo.
        if (fromUser && isPrepared) {
            mPlayer.seekTo(progress);
            id_tv_current_time.setText(time(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface can appear before or after preparation finishes; the display is attached
        // whenever it arrives.
        mPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching keeps the player from drawing to a surface that is gone.
        mPlayer.setDisplay(null);
    }

    @Override
    protected void onDestroy() {
        // The pending tick is removed first, so it cannot read the position of a released player.
        mHandler.removeCallbacks(mProgress);
        mPlayer.release();
        super.onDestroy();
    }
}
