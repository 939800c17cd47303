/*
 * Shows the locally stored pictures in a grid whose headers group them by date, and lets the user
 * select several and delete them. refreshData reloads the file list and sorts it. It then numbers
 * a section for each distinct date and installs a new adapter. Toggling the right button enters or
 * leaves edit mode. In edit mode, a tap toggles that item's isSelect flag on the shared mSrc list.
 * The select-all and delete controls read the same flags. Outside edit mode, a tap opens the
 * viewer with the whole list and the tapped position.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.adapter.AlbumAdapter;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.b1w.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.b1w.basemodel.wigets.StickyGridHeadersGridView;
import cn.allezo.dvrlinker.b1w.bean.FileBean;
import cn.allezo.dvrlinker.b1w.utils.AlbumFileUtils;

import com.kongzue.dialog.v2.SelectDialog;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicAlbumActivity extends BaseActivity {

    private Context mContext;
    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_btn_right)
    Button id_btn_right;
    @BindView(R.id.id_menu_choose)
    Button id_menu_choose;
    @BindView(R.id.id_menu_delete)
    Button id_menu_delete;
    @BindView(R.id.id_bottom_menu)
    RelativeLayout id_bottom_menu;
    @BindView(R.id.id_head_GridView)
    StickyGridHeadersGridView mStickyGridHeadersGridView;
    private List<FileBean> mSrc;
    private boolean isEditorModel;
    private AlbumAdapter mAdapter;
    /**
     * Static, so numbering continues across refreshes and across new instances of this activity.
     * Example: one instance numbers dates A and B as 1 and 2; a later instance starts at 3.
     */
    private static int section = 1;
    /**
     * Per instance, so after a delete-and-refresh a date seen before keeps its number. Only dates
     * not seen before take the next value of section.
     */
    private Map<String, Integer> sectionMap = new HashMap<>();

    @Override
    protected void initView() {
        mContext = this;
        initControls();
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_pic;
    }

    private void initControls() {
        id_tv_title.setText(R.string.native_pic);
        id_btn_right.setVisibility(View.VISIBLE);
        // Removes any compound icons so that only the text label shows.
        id_btn_right.setCompoundDrawables(null, null, null, null);
        id_btn_right.setText(R.string.select);
        id_btn_right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    public void refreshData() {
        // 2 selects the picture files
        mSrc = AlbumFileUtils.getAlbumFile(2);
        compareSrc();
        mAdapter = new AlbumAdapter(mContext, mSrc);
        mStickyGridHeadersGridView.setAdapter(mAdapter);
        mStickyGridHeadersGridView.setOnItemClickListener(new AlbumFileOnItemClick());
    }

    private void compareSrc() {
        // Sorting first means section numbers follow sorted order of first appearance. Example:
        // sorted dates A, A, B on a fresh map give sections 1, 1, 2.
        Collections.sort(mSrc, new FileBean());
        FileBean fileBean;
        for (int i = 0; i < mSrc.size(); i++) {
            fileBean = mSrc.get(i);
            String date = fileBean.date;
            if (!sectionMap.containsKey(date)) {
                fileBean.section = section;
                sectionMap.put(date, section++);
            } else {
                fileBean.section = sectionMap.get(date);
            }
        }
    }

    @OnClick({R.id.id_btn_left, R.id.id_btn_right, R.id.id_menu_choose, R.id.id_menu_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_left:
                finish();
                break;
            case R.id.id_btn_right:
                // Resets the select-all label, whichever mode is being entered.
                id_menu_choose.setText(R.string.album_all_select);
                isEditorModel = !isEditorModel;
                id_btn_right.setText(getText(isEditorModel ? R.string.cancel : R.string.select));
                // Clears all selections when entering or leaving edit mode, so a new edit session
                // starts empty.
                initSelect();
                selectDeleteBtnMenu(false);
                isShowButtomMenu(isEditorModel);
                mAdapter.editModel(isEditorModel);
                break;
            case R.id.id_menu_choose:
                // Nothing to select or clear when the album is empty.
                if (mSrc.size() == 0)
                    return;
                // Acts as a toggle: when every item is selected it clears them all, otherwise it
                // selects them all.
                if (checkAll()) {
                    cancelAll();
                } else {
                    selectAll();
                }
                if (!haveChoice()) {
                    selectDeleteBtnMenu(false);
                } else {
                    selectDeleteBtnMenu(true);
                }
                break;
            case R.id.id_menu_delete:
                deleteDialog();
                break;
        }
    }

    class AlbumFileOnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isEditorModel) {
                // Relies on the adapter having stored its ViewHolder as the cell's tag. The cell
                // is updated in place instead of redrawing the whole grid.
                AlbumAdapter.ViewHolder vh = (AlbumAdapter.ViewHolder) view.getTag();
                if (mSrc.get(position).isSelect) {
                    vh.id_img_select_icon.setBackgroundResource(R.drawable.icon_item_normal);
                    vh.id_img_icon.setColorFilter(null);
                    mSrc.get(position).isSelect = false;
                } else {
                    vh.id_img_select_icon.setBackgroundResource(R.drawable.icon_item_selector);
                    // Darkens the thumbnail with a translucent black filter to mark it as
                    // selected.
                    vh.id_img_icon.setColorFilter(Color.parseColor("#77000000"));
                    mSrc.get(position).isSelect = true;
                }
                if (!haveChoice()) {
                    selectDeleteBtnMenu(false);
                } else {
                    selectDeleteBtnMenu(true);
                }
                // Keeps the select-all label in step after a single tap, e.g. tapping the last
                // unselected item turns it into the cancel label.
                if (checkAll()) {
                    id_menu_choose.setText(R.string.album_cancel_select);
                } else {
                    id_menu_choose.setText(R.string.album_all_select);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // The cast requires the list returned by getAlbumFile to be Serializable;
                // otherwise this throws ClassCastException.
                bundle.putSerializable("data", (Serializable) mSrc);
                startActivity(VeryBigImageActivity.class, bundle);
            }
        }
    }

    /**
     * Only the flags are cleared; cells are redrawn by the later editModel call or by a new
     * adapter.
     */
    private void initSelect() {
        for (int i = 0; i < mSrc.size(); i++) {
            mSrc.get(i).isSelect = false;
        }
    }

    private void isShowButtomMenu(boolean isShow) {
        id_bottom_menu.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops at the first selected item; returns false for an empty list.
     */
    private boolean haveChoice() {
        boolean isChoice = false;
        for (int i = 0; i < mSrc.size(); i++) {
            if (mSrc.get(i).isSelect) {
                isChoice = true;
                break;
            }
        }
        return isChoice;
    }

    /**
     * True only when the list is non-empty and every item is selected; the first unselected item
     * returns false at once. Example: [sel, unsel, sel] returns false at index 1; [] returns
     * false.
     */
    private boolean checkAll() {
        boolean allChoice = false;
        for (int i = 0; i < mSrc.size(); i++) {
            if (!mSrc.get(i).isSelect) {
                return allChoice;
            } else {
                allChoice = true;
            }
        }
        return allChoice;
    }

    private void cancelAll() {
        for (int i = 0; i < mSrc.size(); i++) {
            mSrc.get(i).isSelect = false;
        }
        // Redraws every cell so the check icons and filters match the flags.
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

    private void deleteDialog() {
        // Shows a prompt instead of the dialog when no item is selected.
        if (!haveChoice()) {
            showToast(getString(R.string.please_select_file));
        } else {
            SelectDialog.show(mContext,
                    getString(R.string.mine_prompt),
                    getString(R.string.mine_isdelete),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Deletion runs only from the confirm button; the cancel button and
                            // cancelling the dialog do nothing.
                            delete();
                        }
                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setCanCancel(true);
        }
    }

    /**
     * Deletes the file behind each selected entry and leaves edit mode. It then reloads the list
     * from storage, so removed files drop out of the grid.
     */
    private void delete() {
        for (int i = 0; i < mSrc.size(); i++) {
            if (mSrc.get(i).isSelect) {
                FileUtil.deleteFile(mSrc.get(i).filepath);
            }
        }
        isEditorModel = false;
        id_btn_right.setText(getText(R.string.select));
        // Clears the old flags before the reload replaces mSrc.
        initSelect();
        selectDeleteBtnMenu(false);
        isShowButtomMenu(isEditorModel);
        mAdapter.editModel(isEditorModel);
        refreshData();
    }

    /**
     * Sets the delete control to orange with the active icon when something is selected, and to
     * gray with the normal icon otherwise.
     */
    private void selectDeleteBtnMenu(boolean isChoice) {
        id_menu_delete.setTextColor(getResources().getColor(isChoice ?
                R.color.colorOrange : R.color.colorGrayBright));
        Drawable drawable = getResources().getDrawable(isChoice ?
                R.drawable.icon_menu_delete_selector : R.drawable.icon_menu_delete_normal);
        // setCompoundDrawables draws with the drawable's own bounds, so without this line the icon
        // has zero size and is not shown.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        id_menu_delete.setCompoundDrawables(drawable, null, null, null);
    }
}
