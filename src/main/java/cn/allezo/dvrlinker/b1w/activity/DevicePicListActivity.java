package cn.allezo.dvrlinker.b1w.activity;

import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;

// SKELETON
public class DevicePicListActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
    }
}
