/*
 * Lists one category of the recorder's files and lets the user download a selection. lazyFetchData
 * fetches a tab-separated listing over HTTP on ThreadPool and parses it into FileBeans. On the UI
 * thread it then replaces mSrc, which AlbumAdapter shares, sorts and sections it, and refreshes
 * the grid. EditorModelEvents from EventBus switch select mode, and the fragment is registered for
 * them only between onStart and onStop. In select mode the bottom menu toggles all or downloads,
 * and a tap toggles one cell instead of opening the viewer or player. Downloads also run on
 * ThreadPool and end select mode through EditorAction when they finish.
 */
package cn.allezo.dvrlinker.b1w.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.allezo.dvrlinker.b1w.R;
import cn.allezo.dvrlinker.b1w.activity.BackPlayActivity;
import cn.allezo.dvrlinker.b1w.activity.VeryBigImageActivity;
import cn.allezo.dvrlinker.b1w.adapter.AlbumAdapter;
import cn.allezo.dvrlinker.b1w.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.b1w.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.b1w.basemodel.utils.ThreadPool;
import cn.allezo.dvrlinker.b1w.basemodel.wigets.StickyGridHeadersGridView;
import cn.allezo.dvrlinker.b1w.bean.FileBean;
import cn.allezo.dvrlinker.b1w.utils.AlbumFileUtils;
import cn.allezo.dvrlinker.b1w.utils.EditorAction;
import cn.allezo.dvrlinker.b1w.utils.Event;
import cn.allezo.dvrlinker.device.tool.AVAPIs;

import com.kongzue.dialog.v2.WaitDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The recorder's files of one category (0 loop video, 1 emergency video, 2 picture), read over
 * HTTP into the album grid. Select mode downloads the selection into the local album.
 */
public class VideoListFragment extends BaseFragment {

    /**
     * Argument key under which getInstance stores the category and initView reads it back.
     */
    private static final String EXTRA_CONTENT = "content";
    /** The recorder serves its card over HTTP on this port. */
    private static final int PORT = 8080;

    /**
     * These view fields are package-private because VideoListFragment_ViewBinding assigns them
     * directly, and they are null after unbinding.
     */
    @BindView(R.id.id_head_GridView)
    StickyGridHeadersGridView mStickyGridHeadersGridView;
    @BindView(R.id.id_bottom_menu)
    RelativeLayout id_bottom_menu;
    @BindView(R.id.id_menu_delete)
    Button id_menu_delete;
    @BindView(R.id.id_menu_choose)
    Button id_menu_choose;

    private AlbumAdapter mAdapter;
    /**
     * The adapter holds this same list, so the fragment changes it in place (clear, addAll,
     * isSelect flags) and then calls notifyDataSetChanged. It is only touched on the UI thread.
     */
    private final List<FileBean> mSrc = new ArrayList<>();
    private int category;
    /**
     * True while select mode is on; it decides what a grid tap does.
     */
    private boolean isEditorModel;

    /**
     * The category travels in the arguments Bundle, which the framework keeps when it recreates
     * the fragment, so initView can always read it back.
     */
    public static VideoListFragment getInstance(int category) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CONTENT, category);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initView() {
        // Read first, since lazyFetchData, the event filter and the click handler all branch on
        // category.
        category = getArguments().getInt(EXTRA_CONTENT);
        mAdapter = new AlbumAdapter(getContext(), mSrc);
        mStickyGridHeadersGridView.setAdapter(mAdapter);
        mStickyGridHeadersGridView.setOnItemClickListener(new FileOnItemClick());
    }

    @Override
    protected void lazyFetchData() {
        // The activity is captured here on the UI thread because the worker needs it to post back,
        // and getActivity() may return null once the fragment is detached.
        final Activity activity = getActivity();
        final String base = "http://" + AVAPIs.getInstance().IOCTL_GET_DeviceIp() + ":" + PORT;
        ThreadPool.execute(() -> {
            List<FileBean> list = new ArrayList<>();
            boolean ok = true;
            // Each line: /<folder>/<name> TAB lastModifiedMillis TAB size
            try (BufferedReader in = new BufferedReader(new InputStreamReader(open(base + "/list?type=" + category), StandardCharsets.UTF_8))) {
                // For a line "/loop/a.mp4", millis, size, the name becomes "a.mp4", the three time
                // fields come from millis, and filepath is base + "/loop/a.mp4". The size field is
                // not read.
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\t");
                    FileBean bean = new FileBean();
                    bean.name = f[0].substring(f[0].lastIndexOf('/') + 1);
                    AlbumFileUtils.setTime(bean, new Date(Long.parseLong(f[1])));
                    bean.filepath = base + f[0];
                    // Only pictures get an icon path, the same remote URL as the file; videos keep
                    // null.
                    bean.iconPath = category == 2 ? bean.filepath : null;
                    list.add(bean);
                }
            } catch (IOException | RuntimeException e) {
                // A line with too few fields or a non-numeric time throws a RuntimeException and
                // stops the read. The rows parsed before it stay in list and are still shown,
                // together with the failure toast.
                ok = false;
            }
            final boolean success = ok;
            // The result is applied on the UI thread, where the adapter reads mSrc. isAdded()
            // drops it if the fragment was detached meanwhile, because getString needs an attached
            // fragment.
            activity.runOnUiThread(() -> {
                if (!isAdded()) return;
                if (!success) showToast(getString(R.string.device_list_failed));
                mSrc.clear();
                mSrc.addAll(list);
                compareSrc();
                mAdapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * Opens the URL with a 5 s connect timeout and a 10 s read timeout, and the caller closes the
     * returned stream. For a 4xx or 5xx status getInputStream throws IOException, which both
     * callers treat as a failure.
     */
    private static InputStream open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        return conn.getInputStream();
    }

    /** Newest first; files of one day share a section. */
    private void compareSrc() {
        // new FileBean() serves as the Comparator. Sections then count from 1 and grow whenever
        // date differs from the item before: days D1, D2, D2 give sections 1, 2, 2. A day gets a
        // single section only if the sort keeps its files together.
        Collections.sort(mSrc, new FileBean());
        int section = 0;
        for (int i = 0; i < mSrc.size(); i++) {
            if (i == 0 || !mSrc.get(i).date.equals(mSrc.get(i - 1).date))
                section++;
            mSrc.get(i).section = section;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // isRegistered guards both calls because EventBus throws when the same subscriber
        // registers twice. Events arrive only while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /** Select mode on or off; DeviceFileActivity's tabs match the categories 0 and 1. */
    @Subscribe
    public void onEventMainThread(Event.EditorModelEvent event) {
        // A category 0 or 1 page reacts only to the tab with its own index, so an event for tab 1
        // leaves page 0 alone. The picture page (category 2) takes every event.
        if (category < 2 && event.tab != category)
            return;
        setEditorModel(event.mode);
    }

    private void setEditorModel(boolean mode) {
        // Selections are cleared on entering and on leaving, so select mode always starts with
        // nothing chosen and the toggle button reading select all.
        isEditorModel = mode;
        for (FileBean bean : mSrc)
            bean.isSelect = false;
        id_menu_choose.setText(R.string.album_all_select);
        id_bottom_menu.setVisibility(mode ? View.VISIBLE : View.GONE);
        mAdapter.editModel(mode);
    }

    @OnClick({R.id.id_menu_choose, R.id.id_menu_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_menu_choose:
                // checkAll sets the direction: if everything is selected, all is cleared;
                // otherwise all is selected. On an empty list checkAll is false, so the button
                // flips to cancel select with nothing to mark.
                boolean all = !checkAll();
                for (FileBean bean : mSrc)
                    bean.isSelect = all;
                mAdapter.notifyDataSetChanged();
                id_menu_choose.setText(all ? R.string.album_cancel_select : R.string.album_all_select);
                break;
            case R.id.id_menu_delete:
                // In this fragment the delete button downloads the selection to the phone.
                download();
                break;
        }
    }

    private boolean checkAll() {
        for (FileBean bean : mSrc)
            if (!bean.isSelect)
                return false;
        // Returns false for an empty list, so an empty grid never counts as fully selected.
        return !mSrc.isEmpty();
    }

    private void download() {
        // The selection is copied on the UI thread, so the worker never reads mSrc while the UI
        // may change it.
        final List<FileBean> chosen = new ArrayList<>();
        for (FileBean bean : mSrc)
            if (bean.isSelect)
                chosen.add(bean);
        if (chosen.isEmpty()) {
            showToast(getString(R.string.please_select_file));
            return;
        }
        final Activity activity = getActivity();
        // Files land in the local album folder of the same category.
        final File dir = FileUtil.getAlbumDir(category);
        WaitDialog.show(activity, getString(R.string.downloading));
        ThreadPool.execute(() -> {
            boolean ok = true;
            // &= evaluates save every time, so one failed file does not skip the rest. success is
            // true only if every file saved.
            for (FileBean bean : chosen)
                ok &= save(bean.filepath, new File(dir, bean.name), bean.dateSequence);
            final boolean success = ok;
            activity.runOnUiThread(() -> {
                // The dialog is dismissed before the isAdded check, so it never stays up after the
                // fragment is gone.
                WaitDialog.dismiss();
                if (!isAdded()) return;
                showToast(getString(success ? R.string.download_success : R.string.download_failed));
                setEditorModel(false);
                // Ends select mode on this page, then tells the screen through EditorAction that
                // it ended by itself.
                EditorAction.editorComplete();
            });
        });
    }

    /**
     * Copies url into file through a ".part" file, so a failed copy leaves the album as it was.
     * The file keeps the recorder's time, which dates it in the local album.
     */
    private static boolean save(String url, File file, String dateSequence) {
        // For "a.mp4" the copy goes to "a.mp4.part" in the same folder, so the final rename stays
        // within one directory.
        File part = new File(file.getPath() + ".part");
        file.getParentFile().mkdirs();
        try (InputStream in = open(url); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (IOException e) {
            part.delete();
            return false;
        }
        try {
            // dateSequence follows SEQUENCE and is parsed back in the default time zone. If it
            // does not parse, the file keeps the time of the copy.
            part.setLastModified(new SimpleDateFormat(AlbumFileUtils.SEQUENCE, Locale.US).parse(dateSequence).getTime());
        } catch (ParseException ignored) {
        }
        // The rename's outcome is the result, so a failed rename also counts as a failed download.
        return part.renameTo(file);
    }

    /**
     * The click position indexes mSrc directly, since the adapter is built on that list.
     */
    class FileOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (isEditorModel) {
                mSrc.get(i).isSelect = !mSrc.get(i).isSelect;
                mAdapter.notifyDataSetChanged();
                // After each toggle the button offers cancel select only when every file is
                // selected.
                id_menu_choose.setText(checkAll() ? R.string.album_cancel_select : R.string.album_all_select);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("position", i);
                // mSrc is typed as List, so it is copied into an ArrayList, which is Serializable.
                // The receiver gets the whole list plus the tapped position.
                bundle.putSerializable("data", new ArrayList<>(mSrc));
                // Pictures open in the image viewer, and both video categories open in the player.
                startActivity(category == 2 ? VeryBigImageActivity.class : BackPlayActivity.class, bundle);
            }
        }
    }
}
