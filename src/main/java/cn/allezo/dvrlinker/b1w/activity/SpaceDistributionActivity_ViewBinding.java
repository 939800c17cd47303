/*
 * Connects SpaceDistributionActivity's four layout-bound fields to their views and releases them
 * again. The constructor finds each view by id in the given root and stores it in its field. Each
 * lookup is required and typed. unbind clears every field once and throws if called after the
 * bindings are already cleared.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;

public class SpaceDistributionActivity_ViewBinding implements Unbinder {
  private SpaceDistributionActivity target;

  public SpaceDistributionActivity_ViewBinding(SpaceDistributionActivity target) {
    // Without an explicit root, views are looked up in the activity's decor view, which covers the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SpaceDistributionActivity_ViewBinding(SpaceDistributionActivity target, View source) {
    this.target = target;

    target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
    target.id_btn_left = Utils.findRequiredViewAsType(source, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
    target.id_btn_right = Utils.findRequiredViewAsType(source, R.id.id_btn_right, "field 'id_btn_right'", Button.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.et_space, "field 'mSpace'", EditText.class);
  }

  @Override
  public void unbind() {
    SpaceDistributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title = null;
    target.id_btn_left = null;
    target.id_btn_right = null;
    target.mSpace = null;
  }
}
