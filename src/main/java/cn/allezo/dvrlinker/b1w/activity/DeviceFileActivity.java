/*
 * Shows the device's video files in two tabs, loop video and emergency video, each backed by its
 * own VideoListFragment inside a NoScrollViewPager. initView builds the title bar, then the pager
 * content, then the tabs, and that order matters because the tabs take their titles from the pager
 * adapter. The title bar's right button switches an editor mode on and off and posts the new state
 * over EventBus together with the selected tab index. EditorAction calls back through
 * onEditorComplete to leave editor mode, and the selected tab position is saved and restored
 * across recreation.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import cn.allezo.dvrlinker.b1w.ui.fragment.VideoListFragment;
import cn.allezo.dvrlinker.b1w.utils.EditorAction;
import cn.allezo.dvrlinker.b1w.utils.Event;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

public class DeviceFileActivity extends BaseActivity implements EditorAction.editorCompleteListener{

    /**
     * Bundle key under which onSaveInstanceState stores currentTabPosition.
     */
    public static final String CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_btn_right)
    Button id_btn_right;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.id_btn_cover)
    Button id_btn_cover;

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    private ContentPagerAdapter mAdapter;
    private String[] tabIndicators;
    private BaseFragment[] fragments;
    /**
     * Updated on each tab selection and written to the saved state.
     */
    int currentTabPosition = 0;
    /**
     * True while editor mode is active; it decides the right button's text and whether the cover
     * button is shown.
     */
    private boolean isEditorModel;
    /**
     * Index of the selected tab that is sent with each EditorModelEvent; it holds the same value
     * as currentTabPosition.
     */
    private int currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved position is applied after super.onCreate, so viewpager must already be bound
        // at this point or this line throws.
        if (savedInstanceState != null)
        {
            currentTabPosition = savedInstanceState.getInt(CURRENT_TAB_POSITION);
            viewpager.setCurrentItem(currentTabPosition);
        }
    }
    @Override
    protected void initView() {
        initControls();
        initContent();
        initTab();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initControls() {
        id_tv_title.setText(R.string.device_video_file);
        id_btn_right.setVisibility(View.VISIBLE);
        // Clears any icons so the button shows only its text.
        id_btn_right.setCompoundDrawables(null,null,null,null);
        id_btn_right.setText(R.string.download);
        id_btn_right.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    }

    @OnClick({R.id.id_btn_left, R.id.id_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_left:
                finish();
                break;
            case R.id.id_btn_right:
                // Each click flips the mode; starting from false on the first tab, one click sets
                // true, shows the cancel text and the cover, and posts an event with (true, 0),
                // while a second click reverses all three and posts (false, 0).
                isEditorModel = !isEditorModel;

                id_btn_right.setText(getString(isEditorModel ? R.string.cancel : R.string.download));
                id_btn_cover.setVisibility(isEditorModel ? View.VISIBLE : View.GONE);
                EventBus.getDefault().post(new Event.EditorModelEvent(isEditorModel, currentFragment));
                break;
        }
    }

    private void initContent() {
        // The two arrays must stay in step, because getCount reads tabIndicators.length while
        // getItem indexes fragments.
        tabIndicators = new String[2];
        tabIndicators[0] = getString(R.string.camera_loop_video);
        tabIndicators[1] = getString(R.string.camera_emergency_video);

        fragments = new BaseFragment[2];
        fragments[0] = VideoListFragment.getInstance(0);
        fragments[1] = VideoListFragment.getInstance(1);
        mAdapter = new ContentPagerAdapter(getSupportFragmentManager());

        viewpager.setAdapter(mAdapter);
        // Registers this activity so that onEditorComplete is called when editing ends.
        EditorAction.setEditorCompleteListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_file;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the value is part of the bundle the framework keeps.
        outState.putInt(CURRENT_TAB_POSITION, currentTabPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        // Forces portrait before the activity resumes, and only makes the request when the current
        // orientation differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    private void initTab() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorOrange));
        ViewCompat.setElevation(tabLayout, 1);
        // Needs the adapter already set by initContent, since the tab titles come from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both fields are set together so the saved position and the index in posted
                // events match.
                currentFragment = tab.getPosition();
                currentTabPosition = currentFragment;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onEditorComplete() {
        // Leaves editor mode and restores the button and the cover, but unlike a click it posts no
        // EditorModelEvent.
        isEditorModel = false;
        id_btn_right.setText(getString(R.string.download));
        id_btn_cover.setVisibility(View.GONE);
    }


    /**
     * Inner class that reads the activity's arrays, so it must only be used after initContent has
     * filled them.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same prebuilt fragment instance for a position each time; any index of 2
            // or more throws.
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
}
