/*
 * Looks up AlbumFragment's views by id, stores them in its fields, and routes clicks on the two
 * folder buttons to onViewClicked. The clicked views are kept so that unbind can detach their
 * listeners as well as null the fragment's fields. Binding throws if a required view is absent,
 * and a second unbind throws IllegalStateException.
 */
package cn.allezo.dvrlinker.b1w.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;

public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  private View videoFolderClickView;
  private View picFolderClickView;

  public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are used separately because the untyped view is also needed to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.id_btn_video_folder, "field 'id_btn_video_folder' and method 'onViewClicked'");
    target.id_btn_video_folder = Utils.castView(view, R.id.id_btn_video_folder, "field 'id_btn_video_folder'", Button.class);
    videoFolderClickView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_pic_folder, "field 'id_btn_pic_folder' and method 'onViewClicked'");
    target.id_btn_pic_folder = Utils.castView(view, R.id.id_btn_pic_folder, "field 'id_btn_pic_folder'", Button.class);
    picFolderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_btn_left = Utils.findRequiredViewAsType(source, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
  }

  @Override
  public void unbind() {
    AlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_btn_video_folder = null;
    target.id_btn_pic_folder = null;
    target.id_btn_left = null;

    // The anonymous listeners capture the fragment, so they are detached to drop that reference.
    videoFolderClickView.setOnClickListener(null);
    videoFolderClickView = null;
    picFolderClickView.setOnClickListener(null);
    picFolderClickView = null;
  }
}
