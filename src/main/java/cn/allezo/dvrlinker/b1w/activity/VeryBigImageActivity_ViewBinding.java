/*
 * Binds the four views of VeryBigImageActivity's layout into the activity's fields by id, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * it only finds the views once the content view has been set. Each lookup uses Butterknife's
 * required-view helpers, which throw when a view is missing or has the wrong type.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.photo.HackyViewPager;

public class VeryBigImageActivity_ViewBinding implements Unbinder {
  private VeryBigImageActivity target;

  @UiThread
  public VeryBigImageActivity_ViewBinding(VeryBigImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VeryBigImageActivity_ViewBinding(VeryBigImageActivity target, View source) {
    this.target = target;

    target.mHackyViewPager = Utils.findRequiredViewAsType(source, R.id.id_image_viewpager, "field 'mHackyViewPager'", HackyViewPager.class);
    target.id_btn_left = Utils.findRequiredViewAsType(source, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
    target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
    target.id_btn_right = Utils.findRequiredViewAsType(source, R.id.id_btn_right, "field 'id_btn_right'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled before any field is cleared, so a second unbind call
    // fails the null check and throws instead of clearing the fields twice.
    VeryBigImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHackyViewPager = null;
    target.id_btn_left = null;
    target.id_tv_title = null;
    target.id_btn_right = null;
  }
}
