/*
 * Connects AboutFragment's three view fields to views in the given layout, and later clears them.
 * The constructor throws if any id is missing or holds a view of the wrong type. unbind may run
 * only once, because it nulls its target and throws if called again.
 */
package cn.allezo.dvrlinker.b1w.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.id_btn_left = Utils.findRequiredViewAsType(source, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
    target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
    target.id_app_version = Utils.findRequiredViewAsType(source, R.id.id_app_version, "field 'id_app_version'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.id_btn_left = null;
    target.id_tv_title = null;
    target.id_app_version = null;
  }
}
