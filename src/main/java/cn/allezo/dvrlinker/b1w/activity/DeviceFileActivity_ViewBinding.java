/*
 * Binds the DeviceFileActivity title bar, tab strip, cover button and view pager to the activity's
 * fields, and sends clicks on the left and right title buttons to onViewClicked. The constructor
 * searches the given root view for each id and throws if one is missing or has the wrong type. It
 * keeps the two clickable views so that unbind, which may run only once, can remove their
 * listeners.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.wigets.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

public class DeviceFileActivity_ViewBinding implements Unbinder {
  private DeviceFileActivity target;

  /**
   * Kept only so unbind can detach the right button's listener; view7f0900c6 does the same for the
   * left button.
   */
  private View view7f0900ca;

  private View view7f0900c6;

  public DeviceFileActivity_ViewBinding(DeviceFileActivity target) {
    // Falls back to the window's decor view, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFileActivity_ViewBinding(final DeviceFileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_btn_left, "field 'id_btn_left' and method 'onViewClicked'");
    target.id_btn_left = Utils.castView(view, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
    view7f0900c6 = view;
    // Both title buttons share onViewClicked, which tells them apart by id, and the debouncing
    // listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_right, "field 'id_btn_right' and method 'onViewClicked'");
    target.id_btn_right = Utils.castView(view, R.id.id_btn_right, "field 'id_btn_right'", Button.class);
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click handler, so only a field is assigned and nothing is kept for unbind.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.id_btn_cover = Utils.findRequiredViewAsType(source, R.id.id_btn_cover, "field 'id_btn_cover'", Button.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    DeviceFileActivity target = this.target;
    // Fails on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_btn_left = null;
    target.id_tv_title = null;
    target.id_btn_right = null;
    target.tabLayout = null;
    target.id_btn_cover = null;
    target.viewpager = null;

    // The listeners capture the activity, so they are removed here to stop the buttons from
    // keeping it reachable after unbinding.
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
  }
}
