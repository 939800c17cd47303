/*
 * Lists one category of album files in a sticky-header grid grouped by date, and lets the user
 * select and delete them. refreshData reloads the list from AlbumFileUtils, sorts it, numbers its
 * date sections and rebuilds the adapter. An EditorModelEvent for this category turns edit mode on
 * or off and shows or hides the bottom menu. In that menu, select-all and delete work on the
 * isSelect flags of the shared mSrc list. Outside edit mode, a tap opens BackPlayActivity with the
 * whole list and the tapped position.
 */
package cn.allezo.dvrlinker.b1w.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.activity.BackPlayActivity;
import cn.allezo.dvrlinker.b1w.adapter.AlbumAdapter;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.b1w.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.b1w.basemodel.wigets.StickyGridHeadersGridView;
import cn.allezo.dvrlinker.b1w.bean.FileBean;
import cn.allezo.dvrlinker.b1w.utils.AlbumFileUtils;
import cn.allezo.dvrlinker.b1w.utils.EditorAction;
import cn.allezo.dvrlinker.b1w.utils.Event;

import com.kongzue.dialog.v2.SelectDialog;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumVideoFragment extends BaseFragment {

    /**
     * Argument key that carries the category number.
     */
    private static final String EXTRA_CONTENT = "content";

    @BindView(R.id.id_head_GridView)
    StickyGridHeadersGridView mStickyGridHeadersGridView;

    @BindView(R.id.id_bottom_menu)
    RelativeLayout id_bottom_menu;
    @BindView(R.id.id_menu_delete)
    Button id_menu_delete;
    @BindView(R.id.id_menu_choose)
    Button id_menu_choose;

    private AlbumAdapter mAdapter;
    private List<FileBean> mSrc;
    private Context mContext;
    /**
     * Passed to AlbumFileUtils and compared with event tabs. A value of 0 picks the picture delete
     * prompt, and any other value picks the video one.
     */
    private int category;
    /**
     * True while the bottom menu is shown and taps toggle selection instead of opening playback.
     */
    private boolean isEditorModel;
    /**
     * Maps each date to the section number it first received. It lives as long as the fragment, so
     * a date keeps its number across refreshes.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();
    /**
     * The counter is static, so every instance shares it and it only grows. Two fragments never
     * hand out the same number, and a refresh does not reset it.
     */
    private static int section = 1;

    public static AlbumVideoFragment getInstance(int category) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CONTENT, category);
        AlbumVideoFragment fragment = new AlbumVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_video;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {
        mContext = getContext();
        // Reading the arguments here assumes the fragment was created through getInstance, since
        // getArguments otherwise returns null.
        category = getArguments().getInt(EXTRA_CONTENT);
        refreshData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, which is why this check is
        // needed.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.id_menu_choose, R.id.id_menu_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_menu_choose:
                //全选和取消全选

                if (mSrc.size() == 0)
                    return;

                // An empty list returns early above: checkAll reports false for it, and selectAll
                // would then switch the label to cancel-select with nothing selected.
                if (checkAll()) {
                    cancelAll();
                } else {
                    selectAll();
                }
                // The delete button is recolored from the new selection state, so it greys out
                // again after cancelAll.
                if (haveChoice()) {
                    selectDeleteBtnMenu(true);
                } else {
                    selectDeleteBtnMenu(false);
                }
                break;
            case R.id.id_menu_delete:
                //删除
                deleteDialog();
                break;
        }
    }

    public void refreshData() {
        // Each refresh replaces mSrc and the adapter, so selection flags on the old beans are
        // discarded.
        mSrc = AlbumFileUtils.getAlbumFile(category);
        compareSrc();
        mAdapter = new AlbumAdapter(mContext, mSrc);
        mStickyGridHeadersGridView.setAdapter(mAdapter);
        mStickyGridHeadersGridView.setOnItemClickListener(new AlbumFileOnItemClick());
    }

    private void compareSrc() {
        // A throwaway FileBean serves only as the comparator, which sorts in descending
        // dateSequence order.
        Collections.sort(mSrc, new FileBean());
        //赋值section，同一日期的section保持不变
        for (FileBean bean : mSrc) {
            String date = bean.date;
            // Example: on the first load with the counter at 1, beans dated A, A, B get sections
            // 1, 1 and 2, and the counter ends at 3. A later refresh reuses 1 and 2 for those
            // dates.
            if (!sectionMap.containsKey(date)) {
                bean.section = section;
                sectionMap.put(date, section);
                section++;
            } else {
                bean.section = sectionMap.get(date);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(Event.EditorModelEvent event) {
        // Events for other tabs are ignored, so only the fragment whose category matches reacts.
        if (event.tab != category)
            return;
        // Entering or leaving edit mode always starts with nothing selected and the choose button
        // reading select-all.
        id_menu_choose.setText(R.string.album_all_select);
        initSelect();
        isEditorModel = event.mode;
        isShowButtomMenu(isEditorModel);
        mAdapter.editModel(isEditorModel);
    }

    private void isShowButtomMenu(boolean flag) {
        id_bottom_menu.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void selectDeleteBtnMenu(boolean flag) {
        id_menu_delete.setTextColor(getResources().getColor(flag ? R.color.colorOrange : R.color.colorGrayBright));
        Drawable drawable = getResources().getDrawable(flag ? R.drawable.icon_menu_delete_selector : R.drawable.icon_menu_delete_normal);
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        id_menu_delete.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Returns true as soon as one bean is selected, and false for an empty list.
     */
    private boolean haveChoice() {
        boolean flag = false;
        for (int i = 0; i < mSrc.size(); i++) {
            if (mSrc.get(i).isSelect) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private void initSelect() {
        for (int i = 0; i < mSrc.size(); i++) {
            mSrc.get(i).isSelect = false;
        }
    }

    private void deleteDialog() {
        if (haveChoice()) {
            String deletePrompt = category == 0 ? getString(R.string.pic_delete_prompt) : getString(R.string.div_delete_prompt);
            // Deletion runs only from the OK button, and the cancel button does nothing.
            SelectDialog.show(mContext, getString(R.string.mine_prompt), deletePrompt,
                    getString(R.string.ok), (dialog, which) -> deleteFile(),
                    getString(R.string.cancel), (dialog, which) -> {

                    }).setCanCancel(true);
        } else {
            // With nothing selected, no dialog is shown, only a toast.
            showToast(getString(R.string.please_select_file));
        }
    }

    private void deleteFile() {
        // Files are deleted by path, and the list itself is left as it is until refreshData
        // reloads it from AlbumFileUtils.
        for (int i = 0; i < mSrc.size(); i++)
            if (mSrc.get(i).isSelect)
                FileUtil.deleteFile(mSrc.get(i).filepath);
        // Leaving edit mode here matches what an EditorModelEvent with mode false does, and also
        // greys out the delete button.
        isEditorModel = false;
        initSelect();
        selectDeleteBtnMenu(false);
        isShowButtomMenu(isEditorModel);
        mAdapter.editModel(isEditorModel);
        refreshData();
        EditorAction.editorComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    //检测是否为全选
    private boolean checkAll() {
        // Starting at false means an empty list counts as not all selected, and any unselected
        // bean ends the loop with false.
        boolean flag = false;
        for (int i = 0; i < mSrc.size(); i++) {
            if (!mSrc.get(i).isSelect) {
                flag = false;
                break;
            }
            flag = true;
        }
        return flag;
    }

    private void cancelAll() {
        for (int i = 0; i < mSrc.size(); i++) {
            mSrc.get(i).isSelect = false;
        }
        // notifyDataSetChanged redraws every cell so the select icons match the flags.
        mAdapter.notifyDataSetChanged();
        id_menu_choose.setText(R.string.album_all_select);
    }

    private void selectAll() {
        for (int i = 0; i < mSrc.size(); i++) {
            mSrc.get(i).isSelect = true;
        }
        mAdapter.notifyDataSetChanged();
        id_menu_choose.setText(R.string.album_cancel_select);
    }

    class AlbumFileOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (isEditorModel) {
                // The cell's tag holds the adapter's ViewHolder, so the tapped cell is restyled
                // directly without redrawing the grid.
                AlbumAdapter.ViewHolder mHolder = (AlbumAdapter.ViewHolder) view.getTag();
                if (mSrc.get(i).isSelect) {
                    mHolder.id_img_select_icon.setBackgroundResource(R.drawable.icon_item_normal);
                    mHolder.id_img_icon.setColorFilter(null);
                    mSrc.get(i).isSelect = false;
                } else {
                    mHolder.id_img_select_icon.setBackgroundResource(R.drawable.icon_item_selector);
                    // Selected thumbnails get a translucent black tint, and the null filter in the
                    // other branch removes it.
                    mHolder.id_img_icon.setColorFilter(Color.parseColor("#77000000"));
                    mSrc.get(i).isSelect = true;
                }
                if (haveChoice()) {
                    selectDeleteBtnMenu(true);
                } else {
                    selectDeleteBtnMenu(false);
                }
                // The label stays in step with the selection, so a tap that selects the last item
                // changes it to cancel-select.
                if (checkAll()) {
                    id_menu_choose.setText(R.string.album_cancel_select);
                } else {
                    id_menu_choose.setText(R.string.album_all_select);
                }

            } else {
                //不是编辑模式，就进入详情界面
                Bundle bundle = new Bundle();
                bundle.putInt("position", i);
                // The cast requires the list from AlbumFileUtils to be Serializable at run time,
                // or a ClassCastException is thrown.
                bundle.putSerializable("data", (Serializable) mSrc);
                startActivity(BackPlayActivity.class, bundle);
            }
        }
    }
}
