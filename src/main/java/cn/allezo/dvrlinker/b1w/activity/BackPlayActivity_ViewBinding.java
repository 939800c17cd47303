/*
 * Binds the views of the BackPlayActivity layout to the activity's fields and sends clicks on the
 * preview surface, the back button and the switch button to the activity's onViewClicked. The
 * constructor looks up each view by id inside the source view and stores the three clickable views
 * so that unbind can detach their listeners later. unbind undoes every binding and may run only
 * once per instance. Each lookup is required, so a layout that lacks an id or holds the wrong view
 * type makes construction throw instead of leaving a null field.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;

public class BackPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private BackPlayActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View view7f0900c0;

  private View view7f0900d7;

  private View view7f0900e1;

  public BackPlayActivity_ViewBinding(BackPlayActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public BackPlayActivity_ViewBinding(final BackPlayActivity target, View source) {
    this.target = target;

    View view;
    target.id_title_layout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'id_title_layout'", RelativeLayout.class);
    target.id_tv_name = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'id_tv_name'", TextView.class);
    // Looked up as a plain View first because the same instance is cast for the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.id_sv_preview, "field 'id_sv_preview' and method 'onViewClicked'");
    target.id_sv_preview = Utils.castView(view, R.id.id_sv_preview, "field 'id_sv_preview'", SurfaceView.class);
    view7f0900e1 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, and every
    // clickable view here goes to the same onViewClicked, which must tell them apart with getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_bottom_layout = Utils.findRequiredViewAsType(source, R.id.id_bottom_layout, "field 'id_bottom_layout'", LinearLayout.class);
    target.id_switch_layout = Utils.findRequiredViewAsType(source, R.id.id_switch_layout, "field 'id_switch_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_back_btn, "field 'id_back_btn' and method 'onViewClicked'");
    target.id_back_btn = Utils.castView(view, R.id.id_back_btn, "field 'id_back_btn'", ImageButton.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.id_tv_current_time = Utils.findRequiredViewAsType(source, R.id.id_tv_current_time, "field 'id_tv_current_time'", TextView.class);
    target.id_tv_total_time = Utils.findRequiredViewAsType(source, R.id.id_tv_total_time, "field 'id_tv_total_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_img_switch, "field 'id_img_switch' and method 'onViewClicked'");
    target.id_img_switch = Utils.castView(view, R.id.id_img_switch, "field 'id_img_switch'", ImageButton.class);
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BackPlayActivity target = this.target;
    // A second call fails loudly because target has already been set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_title_layout = null;
    target.id_tv_name = null;
    target.id_sv_preview = null;
    target.id_bottom_layout = null;
    target.id_switch_layout = null;
    target.id_back_btn = null;
    target.mSeekBar = null;
    target.id_tv_current_time = null;
    target.id_tv_total_time = null;
    target.id_img_switch = null;

    // Each anonymous listener holds a reference to the activity, so it is removed here to stop the
    // views from keeping the released activity reachable.
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
  }
}
