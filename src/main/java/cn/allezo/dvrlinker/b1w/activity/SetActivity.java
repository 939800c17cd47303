package cn.allezo.dvrlinker.b1w.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;

/**
 * Settings list, opened from the live view. Every row opens its screen and closes this one, since
 * each of those screens reopens it on back; Back and the left button return to the live view.
 */
public class SetActivity extends BaseActivity {
    /**
     * The "item" SetCommonActivity gets for the first rows, with their option labels; the two rows
     * after them open the Wi-Fi password and the TF card space screens.
     */
    private static final int[] ITEMS = {1, 2, 7, 9, 10};
    private static final int[] OPTIONS = {R.array.set_resolution, R.array.set_video_time, R.array.set_frequency,
            R.array.set_g_sensor, R.array.set_date_format};

    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_lv_set)
    ListView mListView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(R.string.set_title);
        id_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String[] labels = getResources().getStringArray(R.array.set_items);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < ITEMS.length) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", labels[position]);
                    bundle.putInt("item", ITEMS[position]);
                    bundle.putStringArray("data", getResources().getStringArray(OPTIONS[position]));
                    startActivity(SetCommonActivity.class, bundle);
                    finish();
                } else {
                    startThenKill(position == ITEMS.length ? WiFiManageActivity.class
                            : SpaceDistributionActivity.class);
                }
            }
        });
    }
}
