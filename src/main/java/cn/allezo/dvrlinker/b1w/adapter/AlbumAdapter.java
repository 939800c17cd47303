/*
 * Adapts a list of FileBean to grid cells and recycles inflated cells through a ViewHolder kept as
 * each cell's tag. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged. editModel switches select mode and refreshes every cell. Each cell loads
 * its thumbnail through Glide, and in select mode it shows the selection mark and dims the cells
 * that are selected.
 */
package cn.allezo.dvrlinker.b1w.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.bean.FileBean;

/**
 * One cell per file: its thumbnail, its day where a new section starts, and in select mode its
 * selection mark. The ViewHolder is the cell's tag, which the screens read on a tap.
 */
public class AlbumAdapter extends BaseAdapter {

    private Context mContext;
    private List<FileBean> mSrc;
    /**
     * Starts false. Selection marks and dimming appear only after editModel(true).
     */
    private boolean isEditorModel;

    public AlbumAdapter(Context context, List<FileBean> src) {
        mContext = context;
        mSrc = src;
    }

    public void editModel(boolean isEditorModel) {
        this.isEditorModel = isEditorModel;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSrc.size();
    }

    @Override
    public Object getItem(int position) {
        return mSrc.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album, parent, false);
            holder = new ViewHolder();
            holder.id_tv_date = convertView.findViewById(R.id.id_tv_date);
            holder.id_img_icon = convertView.findViewById(R.id.id_img_icon);
            holder.id_img_select_icon = convertView.findViewById(R.id.id_img_select_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FileBean bean = mSrc.get(position);
        // The date shows on the first item and wherever the section differs from the previous
        // item's. For sections 3, 3, 4, labels appear at positions 0 and 2 only. The items of a
        // section must be adjacent, or its date shows more than once.
        boolean newSection = position == 0 || mSrc.get(position - 1).section != bean.section;
        // A recycled cell may still hold an old date, so an empty string is set instead of leaving
        // it.
        holder.id_tv_date.setText(newSection ? bean.date : "");
        // The grey placeholder stays until the thumbnail loads.
        Glide.with(mContext).load(bean.iconPath).placeholder(R.color.colorGrayBright).into(holder.id_img_icon);
        holder.id_img_select_icon.setVisibility(isEditorModel ? View.VISIBLE : View.GONE);
        holder.id_img_select_icon.setBackgroundResource(bean.isSelect ? R.drawable.icon_item_selector : R.drawable.icon_item_normal);
        // 0 clears any filter left on a recycled cell. The dark overlay applies only to selected
        // items while select mode is on.
        holder.id_img_icon.setColorFilter(isEditorModel && bean.isSelect ? Color.parseColor("#77000000") : 0);
        return convertView;
    }

    /**
     * Public, because the screens read it back from a cell's tag on a tap.
     */
    public static class ViewHolder {
        public TextView id_tv_date;
        public ImageView id_img_icon;
        public ImageView id_img_select_icon;
    }
}
