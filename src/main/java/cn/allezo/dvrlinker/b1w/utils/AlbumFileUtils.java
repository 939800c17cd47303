package cn.allezo.dvrlinker.b1w.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import cn.allezo.dvrlinker.b1w.basemodel.utils.FileUtil;
import cn.allezo.dvrlinker.b1w.bean.FileBean;

/**
 * Reads the local album: the files of one category's folder, timed by their last change.
 */
public class AlbumFileUtils {

    /**
     * @param category 0 loop video, 1 emergency video, 2 picture
     * @return the folder's files, unsorted; dateSequence sorts them through FileBean
     */
    public static ArrayList<FileBean> getAlbumFile(int category) {
        ArrayList<FileBean> list = new ArrayList<>();
        File[] files = FileUtil.getAlbumDir(category).listFiles();
        if (files == null) {
            return list;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.US);
        SimpleDateFormat sequence = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            Date modified = new Date(file.lastModified());
            FileBean bean = new FileBean();
            bean.name = file.getName();
            bean.filepath = file.getAbsolutePath();
            bean.iconPath = bean.filepath;
            bean.date = day.format(modified);
            bean.fileTime = time.format(modified);
            bean.dateSequence = sequence.format(modified);
            bean.isExist = true;
            list.add(bean);
        }
        return list;
    }
}
