/*
 * Hosts the picture list, which is VideoListFragment created with 2, under a title bar whose right
 * button switches select mode on and off. Each toggle posts an EditorModelEvent on the default
 * EventBus. The screen also registers with EditorAction, so that onEditorComplete can clear the
 * mode and restore the download label.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.b1w.ui.fragment.VideoListFragment;
import cn.allezo.dvrlinker.b1w.utils.EditorAction;
import cn.allezo.dvrlinker.b1w.utils.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * The recorder's pictures. The right button toggles select mode, which is broadcast to the list
 * over EventBus.
 */
public class DevicePicListActivity extends BaseActivity implements EditorAction.editorCompleteListener {
    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_btn_right)
    Button id_btn_right;

    /**
     * Mirrors the list's select mode. The right button flips it and onEditorComplete resets it,
     * which keeps the label and the broadcast in step.
     */
    private boolean isEditorModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_pic_list;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(R.string.pic_list_prompt);
        id_btn_right.setVisibility(View.VISIBLE);
        id_btn_right.setText(R.string.download);
        // Registers this screen to hear when an edit finishes, which resets the button below.
        EditorAction.setEditorCompleteListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_container, VideoListFragment.getInstance(2)).commit();
    }

    @OnClick({R.id.id_btn_left, R.id.id_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_left:
                finish();
                break;
            case R.id.id_btn_right:
                // The state flips before the label and the event use it, so the button reads
                // cancel exactly while select mode is on.
                isEditorModel = !isEditorModel;
                id_btn_right.setText(isEditorModel ? R.string.cancel : R.string.download);
                // Broadcasts the new state together with 0 as the event's second argument.
                EventBus.getDefault().post(new Event.EditorModelEvent(isEditorModel, 0));
                break;
        }
    }

    @Override
    public void onEditorComplete() {
        isEditorModel = false;
        id_btn_right.setText(R.string.download);
    }
}
