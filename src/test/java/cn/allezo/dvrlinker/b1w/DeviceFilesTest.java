/*
 * Drives the app with Robolectric from the live view into the recorder's video list, picture list,
 * picture viewer and playback screens. setUp fills a temporary card folder with four files and
 * starts the recorder over it, and tearDown stops it. Each test reaches its screen through open,
 * which connects, starts the stream and clicks a button. The test then reaches a tab's grid
 * through page, waits for the adapter to fill and acts on the FileBean items. Downloads are
 * checked by assertDownloaded against the album folder that FileUtil reports for a category.
 */
package cn.allezo.dvrlinker.b1w;

import static android.os.Looper.getMainLooper;
import static cn.allezo.dvrlinker.b1w.RecorderSupport.HOST;
import static cn.allezo.dvrlinker.b1w.RecorderSupport.startNext;
import static cn.allezo.dvrlinker.b1w.RecorderSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.allezo.dvrlinker.b1w.activity.BackPlayActivity;
import cn.allezo.dvrlinker.b1w.activity.DeviceFileActivity;
import cn.allezo.dvrlinker.b1w.activity.DevicePicListActivity;
import cn.allezo.dvrlinker.b1w.activity.LiveActivity;
import cn.allezo.dvrlinker.b1w.activity.VeryBigImageActivity;
import cn.allezo.dvrlinker.b1w.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.b1w.bean.FileBean;
import standin.RecorderStandIn;

/** The recorder's videos and pictures, their download and playback. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFilesTest {

    /**
     * The list and viewer assertions expect each item's path to be this prefix plus the path under
     * card, e.g. URL + "/loop/new.mp4".
     */
    private static final String URL = "http://" + HOST + ":8080";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Root of the recorder's storage; put writes every file under it before the recorder starts.
     */
    private File card;
    /**
     * Started at the end of setUp and stopped in tearDown; recorderGoneListAndDownloadFail also
     * stops it partway through to make later requests fail.
     */
    private RecorderStandIn recorder;

    @Before
    public void setUp() throws IOException {
        card = tmp.newFolder("card");
        long now = System.currentTimeMillis();
        // Two days of 86,400,000 ms before new.mp4, so the two loop files fall in different
        // sections and new.mp4 is listed first.
        put("loop/old.mp4", now - 2 * 86_400_000L);
        put("loop/new.mp4", now);
        put("emergency/lock.mp4", now);
        put("picture/snap.jpg", now);
        recorder = RecorderSupport.startRecorder(card);
    }

    @After
    public void tearDown() {
        recorder.stop();
    }

    /**
     * Writes a file at path under card with content that differs per file, then sets its
     * modification time.
     */
    private void put(String path, long time) throws IOException {
        File file = new File(card, path);
        // Creates the folder on the first file written into it.
        file.getParentFile().mkdirs();
        // The path text repeated 1000 times, e.g. "loop/new.mp4" (12 characters) gives 12,000
        // bytes, so a copy with the wrong content or length fails assertDownloaded.
        Files.write(file.toPath(), path.repeat(1000).getBytes());
        // Set after writing, because the write itself updates the modification time.
        file.setLastModified(time);
    }

    /** The album's copy holds the recorder's bytes and keeps its time, to the second. */
    private void assertDownloaded(String path, int category) throws IOException {
        // The copy is looked up by the bare file name in the album folder for category; the tests
        // pass 0 for videos and 2 for pictures.
        File source = new File(card, path), copy = new File(FileUtil.getAlbumDir(category), source.getName());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
        // Whole seconds are compared, so 12,345 ms and 12,000 ms both give 12 and pass.
        assertEquals(source.lastModified() / 1000, copy.lastModified() / 1000);
    }

    /**
     * With a null root the activity is searched. Otherwise the search stays inside one tab page,
     * which matters because both pages hold views with the same ids, such as id_bottom_menu and
     * id_menu_delete.
     */
    private static void click(Activity activity, View root, int id) {
        RecorderSupport.click(root == null ? activity.findViewById(id) : root.findViewById(id));
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text does not
        // satisfy a later wait unless no other toast has appeared since.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static FileBean item(GridView grid, int position) {
        // The grids' adapters hold FileBean items; the same objects are returned each time, so
        // their isSelect flags show the screen's selection.
        return (FileBean) grid.getAdapter().getItem(position);
    }

    /** The page of DeviceFileActivity's tab once its view exists. */
    private static View page(FragmentActivity files, int tab) {
        // The tag a FragmentPagerAdapter gives the fragment at that position of the view pager.
        String tag = "android:switcher:" + R.id.viewpager + ":" + tab;
        // The pager may not have created the fragment or its view yet, so this waits for both
        // before the view is read.
        waitFor(() -> {
            Fragment f = files.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return files.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * The generic result lets each caller assign the started screen to the type it expects; a
     * different screen fails at that assignment. The stream must be running before the button is
     * clicked, and startNext then launches the activity the click requested.
     */
    private static <T extends Activity> T open(int button) {
        LiveActivity live = RecorderSupport.connect();
        RecorderSupport.startStream(live);
        click(live, null, button);
        return startNext(live);
    }

    @Test
    public void deviceVideosListSelectAndDownload() throws IOException {
        DeviceFileActivity files = open(R.id.id_btn_video_list);
        View loopPage = page(files, 0);
        GridView loop = loopPage.findViewById(R.id.id_head_GridView);
        // Only the two loop files belong to this tab; the emergency and picture files are listed
        // elsewhere.
        waitFor(() -> loop.getAdapter().getCount() == 2);
        FileBean newest = item(loop, 0), old = item(loop, 1);
        assertEquals("new.mp4", newest.name);
        assertEquals(URL + "/loop/new.mp4", newest.filepath);
        // Videos carry no icon path, whereas a picture's iconPath is its URL (see
        // devicePicturesDownloadAndOpenViewer).
        assertNull(newest.iconPath);
        assertEquals("old.mp4", old.name);
        assertNotEquals(newest.section, old.section);

        // The emergency tab lists its own folder once shown.
        ((TabLayout) files.findViewById(R.id.tablayout)).getTabAt(1).select();
        View emergencyPage = page(files, 1);
        GridView emergency = emergencyPage.findViewById(R.id.id_head_GridView);
        waitFor(() -> emergency.getAdapter().getCount() == 1 && item(emergency, 0).name.equals("lock.mp4"));
        ((TabLayout) files.findViewById(R.id.tablayout)).getTabAt(0).select();
        shadowOf(getMainLooper()).idle();

        // Select mode: only the shown tab's menu; nothing selected toasts; select all / cancel all.
        click(files, null, R.id.id_btn_right);
        assertEquals(View.VISIBLE, loopPage.findViewById(R.id.id_bottom_menu).getVisibility());
        assertEquals(View.GONE, emergencyPage.findViewById(R.id.id_bottom_menu).getVisibility());
        assertEquals(View.VISIBLE, files.findViewById(R.id.id_btn_cover).getVisibility());
        // In select mode this menu item is the download action; with nothing selected it only
        // toasts.
        click(files, loopPage, R.id.id_menu_delete);
        assertEquals(files.getString(R.string.please_select_file), ShadowToast.getTextOfLatestToast());
        TextView choose = loopPage.findViewById(R.id.id_menu_choose);
        // The first tap selects every item and relabels the item to cancel, and the second tap
        // clears them all.
        click(files, loopPage, R.id.id_menu_choose);
        assertEquals(files.getString(R.string.album_cancel_select), choose.getText().toString());
        assertTrue(newest.isSelect && old.isSelect);
        click(files, loopPage, R.id.id_menu_choose);
        assertEquals(files.getString(R.string.album_all_select), choose.getText().toString());

        // Download the tapped one only; select mode ends.
        loop.performItemClick(null, 1, 1);
        click(files, loopPage, R.id.id_menu_delete);
        waitForToast(files.getString(R.string.download_success));
        assertDownloaded("loop/old.mp4", 0);
        // new.mp4 was not selected, so it must not have been copied.
        assertFalse(new File(FileUtil.getAlbumDir(0), "new.mp4").exists());
        assertEquals(View.GONE, loopPage.findViewById(R.id.id_bottom_menu).getVisibility());
        assertEquals(View.GONE, files.findViewById(R.id.id_btn_cover).getVisibility());
        // The right button's label goes back to the download text once select mode ends.
        assertEquals(files.getString(R.string.download), ((TextView) files.findViewById(R.id.id_btn_right)).getText().toString());
        assertFalse(old.isSelect);
    }

    @Test
    public void recorderGoneListAndDownloadFail() {
        DeviceFileActivity files = open(R.id.id_btn_video_list);
        View loopPage = page(files, 0);
        GridView loop = loopPage.findViewById(R.id.id_head_GridView);
        // The list is loaded while the recorder still answers, so only the requests made after
        // stop fail.
        waitFor(() -> loop.getAdapter().getCount() == 2);
        recorder.stop();
        ((TabLayout) files.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitForToast(files.getString(R.string.device_list_failed));
        // The failed listing leaves the emergency grid empty instead of keeping stale items.
        assertEquals(0, ((GridView) page(files, 1).findViewById(R.id.id_head_GridView)).getAdapter().getCount());
        ((TabLayout) files.findViewById(R.id.tablayout)).getTabAt(0).select();
        click(files, null, R.id.id_btn_right);
        // Selects new.mp4, which the stopped recorder can no longer serve.
        loop.performItemClick(null, 0, 0);
        click(files, loopPage, R.id.id_menu_delete);
        waitForToast(files.getString(R.string.download_failed));
        // No album file whose name starts with "new" remains, so a failed download leaves no
        // partial copy.
        assertEquals(0, FileUtil.getAlbumDir(0).list((d, n) -> n.startsWith("new")).length);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void devicePicturesDownloadAndOpenViewer() throws IOException {
        DevicePicListActivity pics = open(R.id.id_btn_pic);
        assertEquals(pics.getString(R.string.pic_list_prompt), ((TextView) pics.findViewById(R.id.id_tv_title)).getText().toString());
        GridView grid = pics.findViewById(R.id.id_head_GridView);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // Pictures carry their URL as iconPath, unlike videos, whose iconPath is null.
        assertEquals(URL + "/picture/snap.jpg", item(grid, 0).iconPath);

        click(pics, null, R.id.id_btn_right);
        // Entering select mode relabels the right button to cancel.
        assertEquals(pics.getString(R.string.cancel), ((TextView) pics.findViewById(R.id.id_btn_right)).getText().toString());
        // Selects the single picture; outside select mode the same tap opens the viewer, as below.
        grid.performItemClick(null, 0, 0);
        click(pics, null, R.id.id_menu_delete);
        waitForToast(pics.getString(R.string.download_success));
        assertDownloaded("picture/snap.jpg", 2);
        assertEquals(pics.getString(R.string.download), ((TextView) pics.findViewById(R.id.id_btn_right)).getText().toString());

        // Select mode ended with the download, so this tap opens the picture viewer.
        grid.performItemClick(null, 0, 0);
        VeryBigImageActivity viewer = startNext(pics);
        // The viewer receives the list of FileBean items in the "data" extra; the cast is
        // unchecked, hence the annotation on the method.
        assertEquals(URL + "/picture/snap.jpg", ((List<FileBean>) viewer.getIntent().getSerializableExtra("data")).get(0).filepath);
        assertEquals("snap.jpg", ((TextView) viewer.findViewById(R.id.id_tv_title)).getText().toString());
        assertEquals(View.GONE, viewer.findViewById(R.id.id_btn_right).getVisibility());
    }

    @Test
    public void tappedVideoPlaysPausesSeeksAndCloses() {
        // Gives Robolectric's media player a 90,000 ms duration and no preparation delay for that
        // URL; this must happen before the player is given the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL + "/loop/new.mp4"), new ShadowMediaPlayer.MediaInfo(90_000, 0));
        DeviceFileActivity files = open(R.id.id_btn_video_list);
        GridView loop = page(files, 0).findViewById(R.id.id_head_GridView);
        waitFor(() -> loop.getAdapter().getCount() == 2);
        // Outside select mode, tapping position 0 opens playback of new.mp4.
        loop.performItemClick(null, 0, 0);
        BackPlayActivity play = startNext(files);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) play.findViewById(R.id.id_sv_preview)).getFakeSurfaceHolder();
        // Robolectric creates no surface by itself, so each callback the activity registered is
        // sent surfaceCreated; the waits below depend on this step.
        for (SurfaceHolder.Callback callback : holder.getCallbacks())
            callback.surfaceCreated(holder);
        TextView current = play.findViewById(R.id.id_tv_current_time), total = play.findViewById(R.id.id_tv_total_time);
        SeekBar bar = play.findViewById(R.id.seekBar);
        ImageButton button = play.findViewById(R.id.id_img_switch);
        // 90,000 ms is shown as minutes and seconds, 01:30.
        waitFor(() -> total.getText().toString().equals("01:30"));
        assertEquals("new.mp4", ((TextView) play.findViewById(R.id.id_tv_name)).getText().toString());
        // The seek bar runs in milliseconds, up to the duration.
        assertEquals(90_000, bar.getMax());

        // After 5,600 ms of looper time the label shows 00:05 (whole seconds, rounded down), and
        // the bar is within 300 ms of 5,300.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5600));
        assertEquals("00:05", current.getText().toString());
        assertEquals(5300, bar.getProgress(), 300);
        // Pausing swaps the button to the play icon.
        click(play, null, R.id.id_img_switch);
        assertEquals(android.R.drawable.ic_media_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds pass while paused and the time stays at 00:05.
        assertEquals("00:05", current.getText().toString());

        // Sends a user drag to 60,000 ms straight to the bar's listener; the label follows at
        // once.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 60_000, true);
        assertEquals("01:00", current.getText().toString());
        click(play, null, R.id.id_img_switch);
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Playing again, 60,000 + 2,600 ms shows as 01:02.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals("01:02", current.getText().toString());

        // A tap on the video hides the title and bottom bars, and a second tap shows them again.
        click(play, null, R.id.id_sv_preview);
        assertEquals(View.GONE, play.findViewById(R.id.id_title_layout).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.id_bottom_layout).getVisibility());
        click(play, null, R.id.id_sv_preview);
        assertEquals(View.VISIBLE, play.findViewById(R.id.id_bottom_layout).getVisibility());
        click(play, null, R.id.id_back_btn);
        assertTrue(play.isFinishing());
    }
}
