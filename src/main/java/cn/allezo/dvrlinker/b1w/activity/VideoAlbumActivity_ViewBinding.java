/*
 * Wires VideoAlbumActivity's fields to its layout views by id and routes clicks on the left and
 * right title buttons to the activity's onViewClicked. The two button views are kept in their own
 * fields so that unbind can detach their click listeners after clearing the activity's fields. The
 * one-argument constructor searches the window's decor view, so it needs the content view to be
 * set already.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.wigets.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

public class VideoAlbumActivity_ViewBinding implements Unbinder {
  private VideoAlbumActivity target;

  private View idBtnLeftView;
  private View idBtnRightView;

  @UiThread
  public VideoAlbumActivity_ViewBinding(VideoAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoAlbumActivity_ViewBinding(final VideoAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
    // The button is looked up once as a plain View, then cast into the typed field and kept for
    // unbind. The same instance therefore gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.id_btn_left, "field 'id_btn_left' and method 'onViewClicked'");
    target.id_btn_left = Utils.castView(view, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
    idBtnLeftView = view;
    // Butterknife's debouncing listener ignores a second click that arrives before the main thread
    // has processed the first. Near-simultaneous taps therefore call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_right, "field 'id_btn_right' and method 'onViewClicked'");
    target.id_btn_right = Utils.castView(view, R.id.id_btn_right, "field 'id_btn_right'", Button.class);
    idBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.id_btn_cover = Utils.findRequiredViewAsType(source, R.id.id_btn_cover, "field 'id_btn_cover'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAlbumActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title = null;
    target.id_btn_left = null;
    target.id_btn_right = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.id_btn_cover = null;

    idBtnLeftView.setOnClickListener(null);
    idBtnLeftView = null;
    idBtnRightView.setOnClickListener(null);
    idBtnRightView = null;
  }
}
