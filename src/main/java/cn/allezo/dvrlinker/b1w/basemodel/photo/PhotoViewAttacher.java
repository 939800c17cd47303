package cn.allezo.dvrlinker.b1w.basemodel.photo;

// SKELETON
public class PhotoViewAttacher {
    public interface OnPhotoTapListener {
        void onPhotoTap(android.view.View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
