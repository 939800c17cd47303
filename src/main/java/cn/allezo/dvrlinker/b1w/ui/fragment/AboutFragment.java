/*
 * Shows an About screen whose only content set in code is the title and the app version line.
 */
package cn.allezo.dvrlinker.b1w.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.app.App;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseFragment;

public class AboutFragment extends BaseFragment {

    /**
     * Each call makes a new instance with no arguments.
     */
    public static AboutFragment getInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_app_version)
    TextView id_app_version;

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {
        id_btn_left.setVisibility(View.GONE);
        id_tv_title.setText(R.string.fragment_about);
        // getText returns a CharSequence, and concatenating it into a String drops any styling in
        // current_version.
        id_app_version.setText(getText(R.string.current_version) + App.getInstance().getVersion());
    }
}
