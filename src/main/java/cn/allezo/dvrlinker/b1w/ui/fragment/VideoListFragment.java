package cn.allezo.dvrlinker.b1w.ui.fragment;

import cn.allezo.dvrlinker.b1w.basemodel.base.BaseFragment;

// SKELETON
public class VideoListFragment extends BaseFragment {
    public static VideoListFragment getInstance(int category) {
        return new VideoListFragment();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void lazyFetchData() {
    }
}
