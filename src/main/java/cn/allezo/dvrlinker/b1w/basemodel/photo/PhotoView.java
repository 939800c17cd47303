package cn.allezo.dvrlinker.b1w.basemodel.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON
public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
    }
}
