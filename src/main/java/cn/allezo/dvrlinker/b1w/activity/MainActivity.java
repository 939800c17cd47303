/*
 * Main screen: three fragments in a pager, with a tab bar kept in step with that pager. Two
 * listeners forward tab taps to the pager and page changes back to the tab bar, and the page
 * listener also records the current position. That position is saved with the instance state and
 * restored in onCreate. Pressing back twice within two seconds ends the app; a single press only
 * shows a toast.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseFragmentAdapter;
import cn.allezo.dvrlinker.b1w.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.b1w.basemodel.wigets.NoScrollViewPager;
import cn.allezo.dvrlinker.b1w.bean.TabEntity;
import cn.allezo.dvrlinker.b1w.ui.fragment.AboutFragment;
import cn.allezo.dvrlinker.b1w.ui.fragment.AlbumFragment;
import cn.allezo.dvrlinker.b1w.ui.fragment.DeviceFragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    /**
     * Bundle key for the selected page, shared by onSaveInstanceState and onCreate.
     */
    public static final String CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    private String[] mTitles;
    private BaseFragment[] fragments;
    /**
     * Matched by index with mTitles and mIconSelectIds when the tabs are built, so all three
     * arrays must stay the same length and in the same tab order.
     */
    private int[] mIconUnselectIds = {
            R.drawable.icon_album_normal, R.drawable.icon_device_normal,
            R.drawable.icon_about_normal,
    };
    private int[] mIconSelectIds = {
            R.drawable.icon_album_selector, R.drawable.icon_device_selector,
            R.drawable.icon_about_selector,
    };

    @BindView(R.id.id_main_viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.id_common_table)
    CommonTabLayout mCommonTabLayout;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Kept current by onPageSelected. This is the value saved on state loss.
     */
    int currentTabPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the saved page and moves the pager to it after super.onCreate returns.
            // mViewPager must already be bound by then, or this throws.
            currentTabPosition = savedInstanceState.getInt(CURRENT_TAB_POSITION);
            mViewPager.setCurrentItem(currentTabPosition);
        }
    }

    @Override
    protected void initView() {
        // Called before the fragments are created.
        FileUtil.CreateFilePath();
        initControls();
    }

    private void initControls() {
        mTitles = getResources().getStringArray(R.array.main_titles);
        // Sized from the titles but filled at indexes 0 to 2, so main_titles needs exactly three
        // entries. Fewer fails here; more fails in initTabLayout on the three-entry icon arrays.
        fragments = new BaseFragment[mTitles.length];
        fragments[0] = AlbumFragment.getInstance();
        fragments[1] = DeviceFragment.getInstance();
        fragments[2] = AboutFragment.getInstance();

        // The adapter receives the fragments in tab order, so page index i matches tab index i.
        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));

        initTabLayout();
    }

    private void initTabLayout() {
        // Tab i uses title i and icon pair i. The title array drives the loop, so a longer title
        // array runs past the icon arrays.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        // Tab tap to pager. The reverse direction is handled by the page listener below, which
        // keeps the two in sync.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored before the tab bar is updated, so a save taken at any
                // point holds the page actually shown.
                currentTabPosition = position;
                mCommonTabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // open on the device tab
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //保存选择的模块
        outState.putInt(CURRENT_TAB_POSITION, currentTabPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts at 0, so the first back press is always billions of milliseconds after it and only
     * shows the toast.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: first press at t shows the toast and sets firstTime to t. A press at t+1500
        // exits; a press at t+2500 shows the toast again and restarts the window.
        if (secondTime - firstTime < 2000) {
            // Finishes the activity, sends the task to the background, then ends the process with
            // System.exit, so nothing after this line runs.
            finish();
            moveTaskToBack(true);
            System.exit(0);
        } else {
            showToast(getString(R.string.double_click_exit));
            firstTime = System.currentTimeMillis();
        }
    }
}
