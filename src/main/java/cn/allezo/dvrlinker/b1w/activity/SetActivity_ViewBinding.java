/*
 * Binds SetActivity's title, left button and list from a root view, without any click routing; the
 * activity sets the left button's listener itself. unbind nulls the three fields once and throws
 * on a second call.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  public SetActivity_ViewBinding(SetActivity target) {
    // The window's decor view serves as the root, so the ids are found anywhere in the content.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the given type.
    target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
    target.id_btn_left = Utils.findRequiredViewAsType(source, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_lv_set, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // target is cleared right after this check, which makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title = null;
    target.id_btn_left = null;
    target.mListView = null;
  }
}
