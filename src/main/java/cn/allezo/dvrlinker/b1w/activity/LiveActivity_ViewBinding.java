/*
 * Binds the views of a LiveActivity layout to the activity's fields and sends clicks on twelve of
 * them to the activity's single onViewClicked handler. The constructor looks up each view by id
 * and casts it to its field's type. For every view that gets a listener, it also keeps the raw
 * view in a field of its own. unbind must be called at most once: it clears the activity's fields,
 * then uses those kept views to detach the listeners, so the listeners stop referring to the
 * activity.
 */
package cn.allezo.dvrlinker.b1w.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allezo.dvrlinker.b1w.R;

public class LiveActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null by unbind, which marks the bindings as
     * cleared.
     */
    private LiveActivity target;

    /**
     * Each field from here to btnVoiceView holds a view that got a click listener, so unbind can
     * remove that listener. Views without listeners are never stored here.
     */
    private View btnLeftView;
    private View btnRightView;

    private View backLayoutView;
    private View backBtnView;

    private View fullscreenLayoutView;
    private View btnFullscreenView;

    private View btnVideoListView;
    private View btnRecordView;
    private View btnPicView;
    private View btnSnapView;

    private View voiceLayoutView;
    private View btnVoiceView;

    /**
     * Uses the window's decor view as the root, so every id must be found somewhere in the
     * activity's whole view tree.
     */
    public LiveActivity_ViewBinding(LiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root view for the lookups. The final target is captured by each anonymous
     * listener below, which is why unbind has to detach them.
     */
    public LiveActivity_ViewBinding(final LiveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this field and method if the id is
        // missing from the layout. The string only feeds that error message.
        view = Utils.findRequiredView(source, R.id.id_btn_left, "field 'id_btn_left' and method 'onViewClicked'");
        // castView throws if the view found under this id is not a Button, so a layout change of
        // view type fails here at bind time instead of later.
        target.id_btn_left = Utils.castView(view, R.id.id_btn_left, "field 'id_btn_left'", Button.class);
        // The raw view is stored separately from the typed field so that unbind can still reach it
        // after the activity field has been set to null.
        btnLeftView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has run again after the first click, so a quick double tap reaches onViewClicked
        // once. The handler tells buttons apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_right, "field 'id_btn_right' and method 'onViewClicked'");
        target.id_btn_right = Utils.castView(view, R.id.id_btn_right, "field 'id_btn_right'", Button.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views get no listener, so a single typed lookup is enough and nothing is kept for
        // unbind.
        target.id_tv_title = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'id_tv_title'", TextView.class);
        target.id_surface_layout = Utils.findRequiredViewAsType(source, R.id.id_surface_layout, "field 'id_surface_layout'", RelativeLayout.class);
        target.id_surface = Utils.findRequiredViewAsType(source, R.id.id_surface, "field 'id_surface'", SurfaceView.class);

        view = Utils.findRequiredView(source, R.id.id_back_layout, "field 'id_back_layout' and method 'onViewClicked'");
        target.id_back_layout = Utils.castView(view, R.id.id_back_layout, "field 'id_back_layout'", RelativeLayout.class);
        backLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_back_btn, "field 'id_back_btn' and method 'onViewClicked'");
        target.id_back_btn = Utils.castView(view, R.id.id_back_btn, "field 'id_back_btn'", ImageButton.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.id_fullscreen_layout, "field 'id_fullscreen_layout' and method 'onViewClicked'");
        target.id_fullscreen_layout = Utils.castView(view, R.id.id_fullscreen_layout, "field 'id_fullscreen_layout'", RelativeLayout.class);
        fullscreenLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_fullscreen, "field 'id_btn_fullscreen' and method 'onViewClicked'");
        target.id_btn_fullscreen = Utils.castView(view, R.id.id_btn_fullscreen, "field 'id_btn_fullscreen'", ImageButton.class);
        btnFullscreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.id_btn_video_list, "field 'id_btn_video_list' and method 'onViewClicked'");
        target.id_btn_video_list = Utils.castView(view, R.id.id_btn_video_list, "field 'id_btn_video_list'", Button.class);
        btnVideoListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_record, "field 'id_btn_record' and method 'onViewClicked'");
        target.id_btn_record = Utils.castView(view, R.id.id_btn_record, "field 'id_btn_record'", Button.class);
        btnRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_pic, "field 'id_btn_pic' and method 'onViewClicked'");
        target.id_btn_pic = Utils.castView(view, R.id.id_btn_pic, "field 'id_btn_pic'", Button.class);
        btnPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_snap, "field 'id_btn_snap' and method 'onViewClicked'");
        target.id_btn_snap = Utils.castView(view, R.id.id_btn_snap, "field 'id_btn_snap'", Button.class);
        btnSnapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Another pair of views with no listener, bound like the title and surface above.
        target.icon_record_state = Utils.findRequiredViewAsType(source, R.id.icon_record_state, "field 'icon_record_state'", ImageView.class);
        target.id_progressBar = Utils.findRequiredViewAsType(source, R.id.id_progressBar, "field 'id_progressBar'", ProgressBar.class);

        view = Utils.findRequiredView(source, R.id.id_voice_layout, "field 'id_voice_layout' and method 'onViewClicked'");
        target.id_voice_layout = Utils.castView(view, R.id.id_voice_layout, "field 'id_voice_layout'", RelativeLayout.class);
        voiceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_voice, "field 'id_btn_voice' and method 'onViewClicked'");
        target.id_btn_voice = Utils.castView(view, R.id.id_btn_voice, "field 'id_btn_voice'", ImageButton.class);
        btnVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor: first the activity fields, then the listeners. A second call
     * throws.
     */
    @Override
    public void unbind() {
        LiveActivity target = this.target;

        // this.target doubles as the bound flag, so calling unbind twice throws instead of failing
        // on the views already nulled below.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so the binding stops pointing at the activity even if a
        // later line throws.
        this.target = null;

        // After this the activity must not touch these fields; any use throws
        // NullPointerException.
        target.id_btn_left = null;
        target.id_btn_right = null;
        target.id_tv_title = null;
        target.id_surface_layout = null;
        target.id_surface = null;
        target.id_back_layout = null;
        target.id_back_btn = null;
        target.id_fullscreen_layout = null;
        target.id_btn_fullscreen = null;
        target.id_btn_video_list = null;
        target.id_btn_record = null;
        target.id_btn_pic = null;
        target.id_btn_snap = null;
        target.icon_record_state = null;
        target.id_progressBar = null;
        target.id_voice_layout = null;
        target.id_btn_voice = null;

        // Setting the listener to null drops the anonymous listener and, with it, the captured
        // activity reference held by the view.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        fullscreenLayoutView.setOnClickListener(null);
        fullscreenLayoutView = null;
        btnFullscreenView.setOnClickListener(null);
        btnFullscreenView = null;
        btnVideoListView.setOnClickListener(null);
        btnVideoListView = null;
        btnRecordView.setOnClickListener(null);
        btnRecordView = null;
        btnPicView.setOnClickListener(null);
        btnPicView = null;
        btnSnapView.setOnClickListener(null);
        btnSnapView = null;
        voiceLayoutView.setOnClickListener(null);
        voiceLayoutView = null;
        btnVoiceView.setOnClickListener(null);
        btnVoiceView = null;
    }
}
