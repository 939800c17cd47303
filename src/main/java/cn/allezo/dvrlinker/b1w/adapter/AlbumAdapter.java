package cn.allezo.dvrlinker.b1w.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import cn.allezo.dvrlinker.b1w.bean.FileBean;

// SKELETON
public class AlbumAdapter extends BaseAdapter {
    private List<FileBean> mSrc;

    public AlbumAdapter(Context context, List<FileBean> src) {
        mSrc = src;
    }

    public void editModel(boolean isEditorModel) {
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
        return null;
    }

    public static class ViewHolder {
        public ImageView id_img_icon;
        public ImageView id_img_select_icon;
    }
}
