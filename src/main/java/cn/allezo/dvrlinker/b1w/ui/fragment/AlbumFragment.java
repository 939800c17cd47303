/*
 * Presents two buttons that open either the video album activity or the picture album activity,
 * and hides the title bar's left button. Clicks on both buttons arrive at onViewClicked through
 * AlbumFragment_ViewBinding.
 */
package cn.allezo.dvrlinker.b1w.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.activity.PicAlbumActivity;
import cn.allezo.dvrlinker.b1w.activity.VideoAlbumActivity;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseFragment;

public class AlbumFragment extends BaseFragment {

    @BindView(R.id.id_btn_video_folder)
    Button id_btn_video_folder;
    @BindView(R.id.id_btn_pic_folder)
    Button id_btn_pic_folder;

    @BindView(R.id.id_btn_left)
    Button id_btn_left;

    public static AlbumFragment getInstance() {
        return new AlbumFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {
        id_btn_left.setVisibility(View.GONE);
    }

    @OnClick({R.id.id_btn_video_folder, R.id.id_btn_pic_folder})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id, and any other id is ignored.
        switch (view.getId()) {
            case R.id.id_btn_video_folder:
                startActivity(VideoAlbumActivity.class);
                break;
            case R.id.id_btn_pic_folder:
                startActivity(PicAlbumActivity.class);
                break;
        }
    }

}
