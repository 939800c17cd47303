package cn.allezo.dvrlinker.b1w.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.utils.DVConfig;

/**
 * One row per option label of a SetCommonActivity item; the row DVConfig holds for that item is
 * checked, read again on every refresh.
 */
public class CommonAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mData;
    private final int mItem;
    private final DVConfig mConfig;

    public CommonAdapter(Context context, String[] data, int item) {
        mContext = context;
        mData = data;
        mItem = item;
        mConfig = new DVConfig(context);
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_set_common, parent, false));
        row.setText(mData[position]);
        row.setChecked(position == storedRow());
        return row;
    }

    /**
     * The stored row: a row index for most items; power frequency keeps the code 5 or 6 (row 0 or 1).
     */
    private int storedRow() {
        switch (mItem) {
            case 1:
                return mConfig.getVideoResolution();
            case 2:
                return mConfig.getVideoTime();
            case 7:
                return mConfig.getDevFrequency() - 5;
            case 9:
                return mConfig.getG_sensorState();
            case 10:
                return mConfig.getDevDateForMat();
            default:
                return -1;
        }
    }
}
