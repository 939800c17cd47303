/*
 * Binds VideoListFragment's views and clicks, and unbind undoes it. The constructor looks up each
 * view by id in source and writes it into the fragment's field. Both menu buttons get a debouncing
 * listener that calls onViewClicked, and their views are kept so unbind can remove the listeners.
 * unbind clears target first, so a second call throws.
 */
package cn.allezo.dvrlinker.b1w.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.wigets.StickyGridHeadersGridView;

/**
 * Fills VideoListFragment's view fields from its root view. Clicks on the bottom menu go to
 * onViewClicked.
 */
public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  private View deleteClickView;
  private View chooseClickView;

  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.mStickyGridHeadersGridView = Utils.findRequiredViewAsType(source, R.id.id_head_GridView, "field 'mStickyGridHeadersGridView'", StickyGridHeadersGridView.class);
    target.id_bottom_menu = Utils.findRequiredViewAsType(source, R.id.id_bottom_menu, "field 'id_bottom_menu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_menu_delete, "field 'id_menu_delete' and method 'onViewClicked'");
    target.id_menu_delete = Utils.castView(view, R.id.id_menu_delete, "field 'id_menu_delete'", Button.class);
    deleteClickView = view;
    // DebouncingOnClickListener drops further clicks until the main looper runs its next message,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_menu_choose, "field 'id_menu_choose' and method 'onViewClicked'");
    target.id_menu_choose = Utils.castView(view, R.id.id_menu_choose, "field 'id_menu_choose'", Button.class);
    chooseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStickyGridHeadersGridView = null;
    target.id_bottom_menu = null;
    target.id_menu_delete = null;
    target.id_menu_choose = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer keep it
    // alive.
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    chooseClickView.setOnClickListener(null);
    chooseClickView = null;
  }
}
