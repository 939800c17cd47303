/*
 * Drives the local photo and video albums from MainActivity on files written straight into the
 * album folders. put sets each file's last-change time, and open walks from the main screen to an
 * album. cells and selected read the grid back as text and selection marks, and tap clicks a cell.
 * The tests check newest-first order with one day label per day, what a tap opens, and sharing
 * from the image viewer. They also check that select mode deletes only the chosen file, and only
 * after confirmation.
 */
package cn.allezo.dvrlinker.b1w;

import static android.os.Looper.getMainLooper;
import static cn.allezo.dvrlinker.b1w.RecorderSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.allezo.dvrlinker.b1w.activity.BackPlayActivity;
import cn.allezo.dvrlinker.b1w.activity.MainActivity;
import cn.allezo.dvrlinker.b1w.activity.PicAlbumActivity;
import cn.allezo.dvrlinker.b1w.activity.VeryBigImageActivity;
import cn.allezo.dvrlinker.b1w.activity.VideoAlbumActivity;
import cn.allezo.dvrlinker.b1w.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.b1w.bean.FileBean;

/** The local albums, reached from the app's start, on files made here. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Test
    public void picturesListNewestFirstByDayAndOpenInTheViewer() throws IOException {
        // a (day 10, 9:00), b (day 10, 11:00) and c (day 11, 8:00) sort as c, b, a. a shares b's
        // day, so its label is empty.
        put(2, "a.jpg", 10, 9);
        File b = put(2, "b.jpg", 10, 11);
        put(2, "c.jpg", 11, 8);
        PicAlbumActivity album = open(R.id.id_btn_pic_folder);
        View root = album.getWindow().getDecorView();
        assertEquals(List.of("2024-05-11 c.jpg", "2024-05-10 b.jpg", " a.jpg"), cells(root));

        // Position 1 is b, so the viewer must open on page 1 with b's name as its title.
        tap(root, 1);
        VeryBigImageActivity viewer = RecorderSupport.startNext(album);
        ViewPager pager = viewer.findViewById(R.id.id_image_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("b.jpg", text(viewer, R.id.id_tv_title));
        click(viewer.findViewById(R.id.id_btn_right));
        // The share button starts an intent whose inner intent, under EXTRA_INTENT, must stream b
        // as a file Uri.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(b), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Page 2 is a, the oldest file. Idling runs the pending page change before the title is
        // read.
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("a.jpg", text(viewer, R.id.id_tv_title));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void videosListPerTabAndPlayOnTap() throws IOException {
        File a = put(0, "a.mp4", 10, 9);
        put(0, "b.mp4", 11, 9);
        put(1, "e.mp4", 12, 9);
        VideoAlbumActivity album = open(R.id.id_btn_video_folder);
        // Tab 0 holds only loop videos, newest day first, and the emergency video appears only on
        // tab 1.
        assertEquals(List.of("2024-05-11 b.mp4", "2024-05-10 a.mp4"), cells(page(album, 0)));
        assertEquals(List.of("2024-05-12 e.mp4"), cells(page(album, 1)));

        // Position 1 on tab 0 is a, so the player must get the whole list and the position of a in
        // it.
        tap(page(album, 0), 1);
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(BackPlayActivity.class.getName(), play.getComponent().getClassName());
        List<FileBean> data = (List<FileBean>) play.getSerializableExtra("data");
        assertEquals(a.getAbsolutePath(), data.get(play.getIntExtra("position", -1)).filepath);
    }

    @Test
    public void selectModeDeletesExactlyTheSelectionAfterTheConfirm() throws IOException {
        File a = put(0, "a.mp4", 10, 9);
        File b = put(0, "b.mp4", 10, 10);
        File e = put(1, "e.mp4", 10, 9);
        VideoAlbumActivity videos = open(R.id.id_btn_video_folder);
        // On tab 0, b (10:00) is newer than a (9:00), so b is deleted and a is kept.
        selectAndDeleteNewest(videos, page(videos, 0), b, a, R.string.pic_delete_prompt);
        // Afterwards no cover stays over the screen, tab 1's menu stays hidden, and e in the other
        // category is untouched.
        assertEquals(View.GONE, videos.findViewById(R.id.id_btn_cover).getVisibility());
        assertEquals(View.GONE, page(videos, 1).findViewById(R.id.id_bottom_menu).getVisibility());
        assertTrue(e.exists());

        File p = put(2, "p.jpg", 3, 9);
        File q = put(2, "q.jpg", 4, 9);
        PicAlbumActivity pictures = open(R.id.id_btn_pic_folder);
        // Picture q (day 4) is newer than p (day 3), and the pictures screen asks with its own
        // prompt text.
        selectAndDeleteNewest(pictures, pictures.getWindow().getDecorView(), q, p, R.string.mine_isdelete);
    }

    /** Select mode: nothing selected toasts; select all, cancel all; the newest deleted on confirm. */
    private static void selectAndDeleteNewest(Activity album, View page, File newest, File kept, int prompt) {
        // The right title button enters select mode: it shows the bottom menu and turns into a
        // cancel button.
        click(album.findViewById(R.id.id_btn_right));
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_bottom_menu).getVisibility());
        assertEquals(album.getString(R.string.cancel), text(album, R.id.id_btn_right));
        // Delete with nothing selected only shows a toast.
        click(page.findViewById(R.id.id_menu_delete));
        assertEquals(album.getString(R.string.please_select_file), ShadowToast.getTextOfLatestToast());

        Button choose = page.findViewById(R.id.id_menu_choose);
        click(choose);
        assertEquals(List.of(true, true), selected(page));
        assertEquals(album.getString(R.string.album_cancel_select), choose.getText().toString());
        click(choose);
        assertEquals(List.of(false, false), selected(page));
        assertEquals(album.getString(R.string.album_all_select), choose.getText().toString());

        // Cell 0 is the newest file, since the album sorts newest first.
        tap(page, 0);
        assertEquals(List.of(true, false), selected(page));
        click(page.findViewById(R.id.id_menu_delete));
        // The file must survive until the confirm dialog's positive button is pressed.
        assertTrue(newest.exists());
        ShadowAlertDialog confirm = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(album.getString(R.string.mine_prompt), confirm.getTitle().toString());
        assertEquals(album.getString(prompt), confirm.getMessage().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(newest.exists());
        assertTrue(kept.exists());
        // Afterwards the grid holds one cell, select mode is over, and the button reads select
        // again.
        assertEquals(1, cells(page).size());
        assertEquals(View.GONE, page.findViewById(R.id.id_bottom_menu).getVisibility());
        assertEquals(album.getString(R.string.select), text(album, R.id.id_btn_right));
    }

    /** Writes a file into the album folder, last changed on that day of May 2024 at that hour. */
    private static File put(int category, String name, int day, int hour) throws IOException {
        // The file goes into the folder FileUtil.getAlbumDir gives for the category, the same
        // folder the albums list.
        File file = new File(FileUtil.getAlbumDir(category), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        // The time is taken in the default zone, the zone AlbumFileUtils formats days in, so the
        // expected day labels hold wherever this runs.
        file.setLastModified(LocalDateTime.of(2024, 5, day, hour, 0)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return file;
    }

    /** Starts the app, taps the album tab and the given folder button, and opens that album. */
    private static <T extends Activity> T open(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 0 of the bottom tab bar is the album tab.
        click(((ViewGroup) main.findViewById(R.id.id_common_table)).getChildAt(0));
        click(main.findViewById(button));
        return RecorderSupport.startNext(main);
    }

    private static View page(VideoAlbumActivity album, int tab) {
        // The tag has the form FragmentPagerAdapter gives its pages, "android:switcher:<pager
        // id>:<position>", so it finds the page of one tab.
        return album.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    /** The grid's cells in order: the day label (empty inside a day) and the file's name. */
    private static List<String> cells(View page) {
        // Idling first runs pending UI work, so the grid shows the current data.
        shadowOf(getMainLooper()).idle();
        GridView grid = page.findViewById(R.id.id_head_GridView);
        // Every item must have a laid-out child, so child i is the cell for position i.
        assertEquals(grid.getCount(), grid.getChildCount());
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            TextView date = grid.getChildAt(i).findViewById(R.id.id_tv_date);
            cells.add(date.getText() + " " + ((FileBean) grid.getItemAtPosition(i)).name);
        }
        return cells;
    }

    /** Whether each cell is selected, after checking its mark shows that. */
    private static List<Boolean> selected(View page) {
        shadowOf(getMainLooper()).idle();
        GridView grid = page.findViewById(R.id.id_head_GridView);
        List<Boolean> selected = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            View mark = grid.getChildAt(i).findViewById(R.id.id_img_select_icon);
            // In select mode every cell shows its mark, and the mark's background resource tells
            // selected from not.
            assertEquals(View.VISIBLE, mark.getVisibility());
            boolean isSelect = ((FileBean) grid.getItemAtPosition(i)).isSelect;
            assertEquals(isSelect ? R.drawable.icon_item_selector : R.drawable.icon_item_normal,
                    shadowOf(mark.getBackground()).getCreatedFromResId());
            selected.add(isSelect);
        }
        return selected;
    }

    /** Clicks and idles, so ButterKnife's debounce lets the next click through. */
    private static void tap(View page, int position) {
        GridView grid = page.findViewById(R.id.id_head_GridView);
        // The position also serves as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
