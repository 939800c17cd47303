/*
 * Binds MainActivity's pager and tab bar by id when constructed, failing at once if either view is
 * missing or has a different type. unbind clears both fields and may be called only once.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.basemodel.wigets.NoScrollViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_main_viewPager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.id_common_table, "field 'mCommonTabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;

        // A null target means unbind already ran, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mCommonTabLayout = null;
    }
}
