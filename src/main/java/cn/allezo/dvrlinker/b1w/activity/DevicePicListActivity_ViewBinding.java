/*
 * Binds the activity's three views from a root view and wraps the two button clicks in debouncing
 * listeners. The one-argument constructor uses the window's decor view as the root. unbind clears
 * the fields and listeners and can run only once; a second call throws IllegalStateException.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;

/**
 * Fills DevicePicListActivity's view fields from a root view. Clicks on the left and right buttons
 * go to onViewClicked.
 */
public class DevicePicListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and unbind's own check depends on that.
   */
  private DevicePicListActivity target;

  /**
   * The clicked views are kept here, so unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View leftClickView;

  private View rightClickView;

  public DevicePicListActivity_ViewBinding(DevicePicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevicePicListActivity_ViewBinding(final DevicePicListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.id_btn_left, "field 'id_btn_left' and method 'onViewClicked'");
    target.id_btn_left = Utils.castView(view, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
    leftClickView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_right, "field 'id_btn_right' and method 'onViewClicked'");
    target.id_btn_right = Utils.castView(view, R.id.id_btn_right, "field 'id_btn_right'", Button.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevicePicListActivity target = this.target;
    // A second unbind fails loudly instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_btn_left = null;
    target.id_tv_title = null;
    target.id_btn_right = null;

    // Removing the listeners drops the views' references to the activity.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
