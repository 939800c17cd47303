package cn.allezo.dvrlinker.b1w.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;

// SKELETON
public class BackPlayActivity extends BaseActivity {
    RelativeLayout id_title_layout;
    TextView id_tv_name;
    SurfaceView id_sv_preview;
    LinearLayout id_bottom_layout;
    RelativeLayout id_switch_layout;
    ImageButton id_back_btn;
    SeekBar mSeekBar;
    TextView id_tv_current_time;
    TextView id_tv_total_time;
    ImageButton id_img_switch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play;
    }

    @Override
    protected void initView() {
    }

    public void onViewClicked(View view) {
    }
}
