package cn.allezo.dvrlinker.b1w.basemodel.photo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A zoomable image: the photoview library's view, with a tap beside the photo reported as
 * onOutsidePhotoTap.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library calls the view-tap listener only when a tap misses the photo. */
    public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
        super.setOnPhotoTapListener(listener);
        setOnViewTapListener((view, x, y) -> listener.onOutsidePhotoTap());
    }
}
