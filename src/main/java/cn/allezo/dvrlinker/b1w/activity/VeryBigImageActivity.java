/*
 * Shows a list of images full screen in a swipeable pager, starting at a chosen one, and lets the
 * user share local files. The FileBean list and the start index arrive in the intent. Each page
 * loads its item's filepath with Glide into a zoomable view. As pages change, the adapter's
 * setPrimaryItem keeps mPosition and the title in step with the visible image, and the share
 * button uses mPosition to build a file URI for a send chooser.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.b1w.basemodel.photo.HackyViewPager;
import cn.allezo.dvrlinker.b1w.basemodel.photo.PhotoView;
import cn.allezo.dvrlinker.b1w.basemodel.photo.PhotoViewAttacher;
import cn.allezo.dvrlinker.b1w.bean.FileBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class VeryBigImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    @BindView(R.id.id_btn_left)
    Button id_btn_left;
    @BindView(R.id.id_btn_right)
    Button id_btn_right;
    @BindView(R.id.id_tv_title)
    TextView id_tv_title;
    @BindView(R.id.id_image_viewpager)
    HackyViewPager mHackyViewPager;
    /**
     * Image entries from the "data" extra; name feeds the title, and filepath is both the load
     * source and the share path.
     */
    List<FileBean> imageuri;
    private String mPicPath = "";

    /**
     * Index of the visible page, set from the "position" extra and then updated by setPrimaryItem.
     */
    private int mPosition;// 图片列表显示的位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_very_image;
    }

    @Override
    protected void initView() {
        initData();
        initControls();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mPosition = intent.getIntExtra("position", 0);
            // The extra is cast unchecked to List<FileBean>, and initControls reads it right away,
            // so the intent must carry it.
            imageuri = (List<FileBean>) intent.getSerializableExtra("data");
        }
    }

    @SuppressWarnings("deprecation")
    public void initControls() {
        id_btn_right.setVisibility(View.VISIBLE);
        id_btn_right.setText(R.string.share);
        id_btn_right.setGravity(Gravity.RIGHT);
        mHackyViewPager.setAdapter(new MyPageAdapter());
        // The adapter is set first, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        mHackyViewPager.setCurrentItem(mPosition);
        id_tv_title.setText(imageuri.get(mPosition).name);
        id_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The share button is hidden when the starting item's path contains "http"; this is
        // decided once, so paging to another item leaves the button as it was.
        if (imageuri.get(mPosition).filepath.contains("http")) {
            id_btn_right.setVisibility(View.GONE);
        }
        id_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = "file://" + imageuri.get(mPosition).filepath;
                share(uri);
            }
        });
    }

    private void share(String uri) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * Each page's PhotoView reports taps here; the body is empty, so taps do nothing.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {

    }

    @Override
    public void onOutsidePhotoTap() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing list gives zero pages instead of failing.
            return imageuri == null ? 0 : imageuri.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.viewpager_very_image, container, false);
            final PhotoView zoom_image_view = view.findViewById(R.id.zoom_image_view);

            final ProgressBar spinner = view.findViewById(R.id.loading);
            // getItem returns the item's filepath, which Glide then loads as a String model.
            Object object = getItem(position);

            // The spinner stays visible until Glide either fails or delivers the image.
            spinner.setVisibility(View.VISIBLE);
            spinner.setClickable(false);

            Glide.with(VeryBigImageActivity.this)
                    .load((String) object)
                    .crossFade(700)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            showToast("资源加载异常");
                            spinner.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its normal handling of the
                            // failure.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            spinner.setVisibility(View.GONE);
                            // The scale type depends on the view's current height: taller than the
                            // screen uses CENTER_CROP, otherwise FIT_CENTER.
                            int height = zoom_image_view.getHeight();
                            if (height > getWindowManager().getDefaultDisplay().getHeight()) {
                                zoom_image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                zoom_image_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            return false;
                        }
                    })
                    .into(zoom_image_view);

            zoom_image_view.setOnPhotoTapListener(VeryBigImageActivity.this);
            // The inflated page is both added to the container and returned as the key, which
            // isViewFromObject matches by identity.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        Object getItem(int position) {
            return imageuri.get(position).filepath;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this for the page it shows, keeping mPosition, the title and
            // mPicPath in step with swipes.
            mPosition = position;
            String fileName = imageuri.get(mPosition).name;
            id_tv_title.setText(fileName);
            mPicPath = imageuri.get(position).filepath;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so a data set change
            // rebuilds all pages.
            return POSITION_NONE;
        }
    }
}
