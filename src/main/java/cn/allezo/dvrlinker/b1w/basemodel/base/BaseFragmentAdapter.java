/*
 * Serves the given fragments to a ViewPager by index. The array is held by reference, and its
 * length is the page count.
 */
package cn.allezo.dvrlinker.b1w.basemodel.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments; only the page shown is resumed.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private BaseFragment[] fragments;

    public BaseFragmentAdapter(FragmentManager fm, BaseFragment[] fragments) {
        // With this behavior, only the current page reaches onResume while the others stay
        // started, so BaseFragment's onResume check fires when a page becomes current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
