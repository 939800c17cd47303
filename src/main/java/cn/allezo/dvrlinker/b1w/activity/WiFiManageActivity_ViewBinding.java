/*
 * Binds WiFiManageActivity's title bar, SSID label and two password fields by id, and routes
 * clicks on the left and right buttons to onViewClicked through debouncing listeners. The button
 * views are held separately so that unbind can remove their listeners after nulling the activity's
 * fields. With the one-argument constructor the lookup root is the window's decor view, so the
 * content view must already be set.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;

public class WiFiManageActivity_ViewBinding implements Unbinder {
  private WiFiManageActivity target;

  private View idBtnLeftView;
  private View idBtnRightView;

  @UiThread
  public WiFiManageActivity_ViewBinding(WiFiManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiManageActivity_ViewBinding(final WiFiManageActivity target, View source) {
    this.target = target;

    View view;
    target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
    // The lookup message names both the field and the method, because this view serves the Button
    // field and the click handler. A missing id throws with that text.
    view = Utils.findRequiredView(source, R.id.id_btn_left, "field 'id_btn_left' and method 'onViewClicked'");
    target.id_btn_left = Utils.castView(view, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
    idBtnLeftView = view;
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
    target.mTvssid = Utils.findRequiredViewAsType(source, R.id.id_tv_ssid, "field 'mTvssid'", TextView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.wifi_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtPwdOk = Utils.findRequiredViewAsType(source, R.id.wifi_pwd_ok, "field 'mEtPwdOk'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiManageActivity target = this.target;
    // Throws on a second call, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_tv_title = null;
    target.id_btn_left = null;
    target.id_btn_right = null;
    target.mTvssid = null;
    target.mEtPwd = null;
    target.mEtPwdOk = null;

    // The listeners are removed only after the fields are cleared. The stored views are then
    // dropped so the buttons are no longer referenced from here.
    idBtnLeftView.setOnClickListener(null);
    idBtnLeftView = null;
    idBtnRightView.setOnClickListener(null);
    idBtnRightView = null;
  }
}
