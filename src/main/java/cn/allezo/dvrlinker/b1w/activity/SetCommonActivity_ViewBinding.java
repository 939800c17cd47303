/*
 * Connects SetCommonActivity's three layout-bound fields to their views and later releases them.
 * The constructor looks up each view by id in the given root and stores it in the matching field.
 * By default that root is the window's decor view. unbind clears the same fields and may run only
 * once.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;

public class SetCommonActivity_ViewBinding implements Unbinder {
  private SetCommonActivity target;

  public SetCommonActivity_ViewBinding(SetCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetCommonActivity_ViewBinding(SetCommonActivity target, View source) {
    this.target = target;

    target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
    target.id_btn_left = Utils.findRequiredViewAsType(source, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_lv_set_conmon, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SetCommonActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title = null;
    target.id_btn_left = null;
    target.mListView = null;
  }
}
