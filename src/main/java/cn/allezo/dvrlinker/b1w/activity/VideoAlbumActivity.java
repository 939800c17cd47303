/*
 * Shows recorded videos in two fixed tabs, each an AlbumVideoFragment chosen by index 0 or 1,
 * under a title bar whose right button toggles an edit mode. initView builds the title bar first,
 * then the fragments and the pager adapter, and last the tab strip, which reads its tabs from that
 * adapter. The edit flag and the selected tab index are kept here and posted together on the
 * default EventBus each time the mode is toggled. EditorAction calls back onEditorComplete to
 * leave edit mode without posting anything.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.b1w.basemodel.wigets.NoScrollViewPager;
import cn.allezo.dvrlinker.b1w.ui.fragment.AlbumVideoFragment;
import cn.allezo.dvrlinker.b1w.utils.EditorAction;
import cn.allezo.dvrlinker.b1w.utils.Event;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

public class VideoAlbumActivity extends BaseActivity implements EditorAction.editorCompleteListener {
    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_btn_right)
    Button id_btn_right;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.id_btn_cover)
    Button id_btn_cover;


    // 当前是否为编辑模式
    private boolean isEditorModel=false;
    /**
     * Index of the selected tab, kept current by the tab listener. It starts at 0, the first page,
     * and goes out with each EditorModelEvent.
     */
    private int currentFragment=0;

    /**
     * tabIndicators and fragments must stay the same length. The adapter takes its count from
     * tabIndicators but getItem indexes fragments, so an extra title would throw on the extra
     * page.
     */
    private String[] tabIndicators;
    private BaseFragment[] fragments;
    private ContentPagerAdapter mAdapter;
    @Override
    protected void initView() {
        initControls();
        initContent();
        initTab();
    }

    private void initControls() {
        id_tv_title.setText(R.string.native_video);
        id_btn_right.setVisibility(View.VISIBLE);
        // Clears any icons so the right button shows only its text.
        id_btn_right.setCompoundDrawables(null, null, null, null);
        id_btn_right.setText(R.string.select);
        id_btn_right.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);


    }

    private void initContent() {
        tabIndicators = new String[]{
                getString(R.string.camera_loop_video),
                getString(R.string.camera_emergency_video)
        };

        fragments = new BaseFragment[2];
        fragments[0] = AlbumVideoFragment.getInstance(0);
        fragments[1] = AlbumVideoFragment.getInstance(1);

        mAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        // Registers this activity with EditorAction so that its onEditorComplete can reset the
        // toggle.
        EditorAction.setEditorCompleteListener(this);
    }

    private void initTab() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorOrange));
        ViewCompat.setElevation(tabLayout, 1);
        // This call must come after initContent sets the adapter, because setupWithViewPager
        // builds the tabs from the adapter's page titles and links tab clicks to page changes.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentFragment = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return tabIndicators.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators[position];
        }

    }

    @OnClick({R.id.id_btn_left, R.id.id_btn_right})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.id_btn_left:
                finish();
                break;
            case R.id.id_btn_right:
                // Each tap flips the mode. From false, the first tap sets it to true, switches the
                // text to cancel, shows the cover button and posts (true, currentFragment). The
                // next tap reverses all three.
                isEditorModel = !isEditorModel;
                id_btn_right.setText(getText(isEditorModel ? R.string.cancel : R.string.select));
                id_btn_cover.setVisibility(isEditorModel ? View.VISIBLE : View.GONE);
                EventBus.getDefault().post(new Event.EditorModelEvent(isEditorModel, currentFragment));
                break;
        }
    }

    /**
     * 编辑模式完成
     */
    @Override
    public void onEditorComplete() {
        // Resets only the local flag and views; unlike the toggle, this posts no EditorModelEvent.
        isEditorModel = false;
        id_btn_right.setText(getText(R.string.select));
        id_btn_cover.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_album;
    }
}
