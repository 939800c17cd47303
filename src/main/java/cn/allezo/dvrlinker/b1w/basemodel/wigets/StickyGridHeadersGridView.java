package cn.allezo.dvrlinker.b1w.basemodel.wigets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The album grid; AlbumAdapter marks where each day's section starts.
 */
public class StickyGridHeadersGridView extends GridView {

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
