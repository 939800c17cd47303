package cn.allezo.dvrlinker.b1w.basemodel.photo;

/**
 * The tap callbacks of {@link PhotoView}; the zoom work itself is the photoview library's.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

        /** A tap on the view that misses the shown photo. */
        void onOutsidePhotoTap();
    }
}
