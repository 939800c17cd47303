/*
 * Binds DeviceFragment's annotated fields to the views under a given root view, and routes clicks
 * on the connection row to onViewClicked through a debouncing listener. unbind reverses this: it
 * nulls the fields, detaches the listener and refuses a second call.
 */
package cn.allezo.dvrlinker.b1w.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;

public class DeviceFragment_ViewBinding implements Unbinder {
    private DeviceFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View view2131296464;

    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        View view;
        target.id_btn_left = Utils.findRequiredViewAsType(source, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
        target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
        target.id_tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.id_tv_wifi_name, "field 'id_tv_wifi_name'", TextView.class);
        // Required lookups throw if the id is missing from the layout, naming the field and method
        // in the message.
        view = Utils.findRequiredView(source, R.id.id_connect_layout, "field 'id_connect_layout' and method 'onViewClicked'");
        target.id_connect_layout = Utils.castView(view, R.id.id_connect_layout, "field 'id_connect_layout'", RelativeLayout.class);
        view2131296464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.id_btn_left = null;
        target.id_tv_title = null;
        target.id_tv_wifi_name = null;
        target.id_connect_layout = null;

        view2131296464.setOnClickListener(null);
        view2131296464 = null;
    }
}
