/*
 * Sets the activity's seven fields from a root view and fails with an exception if any id is
 * missing or has the wrong type. Four of the views also get debouncing click listeners. Each of
 * those views is kept in a private field, so unbind can remove its listener after the activity's
 * fields are nulled. The constructors and unbind are marked for the UI thread. unbind is
 * @CallSuper, so an override must call it, and a second call throws because target is cleared on
 * the first.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.wigets.StickyGridHeadersGridView;

/**
 * Binds PicAlbumActivity's seven views; the two title buttons and the two menu buttons route to
 * onViewClicked, which tells them apart by id.
 */
public class PicAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the check in unbind depends on that.
   */
  private PicAlbumActivity target;

  /**
   * The four clickable views, held apart from the activity's fields for unbind.
   */
  private View idBtnLeftView;
  private View idBtnRightView;
  private View idMenuChooseView;
  private View idMenuDeleteView;

  @UiThread
  public PicAlbumActivity_ViewBinding(PicAlbumActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicAlbumActivity_ViewBinding(final PicAlbumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. The clickable views use findRequiredView
    // and then castView, because the plain View is also needed for the listener.
    target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_left, "field 'id_btn_left' and method 'onViewClicked'");
    target.id_btn_left = Utils.castView(view, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
    idBtnLeftView = view;
    // All four listeners call the same onViewClicked with the clicked view, and the activity tells
    // them apart by id.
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
    view = Utils.findRequiredView(source, R.id.id_menu_choose, "field 'id_menu_choose' and method 'onViewClicked'");
    target.id_menu_choose = Utils.castView(view, R.id.id_menu_choose, "field 'id_menu_choose'", Button.class);
    idMenuChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_menu_delete, "field 'id_menu_delete' and method 'onViewClicked'");
    target.id_menu_delete = Utils.castView(view, R.id.id_menu_delete, "field 'id_menu_delete'", Button.class);
    idMenuDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two views are only bound and get no click routing here.
    target.id_bottom_menu = Utils.findRequiredViewAsType(source, R.id.id_bottom_menu, "field 'id_bottom_menu'", RelativeLayout.class);
    target.mStickyGridHeadersGridView = Utils.findRequiredViewAsType(source, R.id.id_head_GridView, "field 'mStickyGridHeadersGridView'", StickyGridHeadersGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the activity's fields can still
    // be nulled below.
    PicAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title = null;
    target.id_btn_left = null;
    target.id_btn_right = null;
    target.id_menu_choose = null;
    target.id_menu_delete = null;
    target.id_bottom_menu = null;
    target.mStickyGridHeadersGridView = null;

    // Removing the listeners drops the views' references to the activity.
    idBtnLeftView.setOnClickListener(null);
    idBtnLeftView = null;
    idBtnRightView.setOnClickListener(null);
    idBtnRightView = null;
    idMenuChooseView.setOnClickListener(null);
    idMenuChooseView = null;
    idMenuDeleteView.setOnClickListener(null);
    idMenuDeleteView = null;
  }
}
