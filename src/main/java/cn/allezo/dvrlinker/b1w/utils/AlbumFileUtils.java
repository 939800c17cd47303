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

    /** The pattern of FileBean.dateSequence, by which the album sorts newest first. */
    public static final String SEQUENCE = "yyyyMMddHHmmssSSS";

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
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            FileBean bean = new FileBean();
            bean.name = file.getName();
            bean.filepath = file.getAbsolutePath();
            bean.iconPath = bean.filepath;
            setTime(bean, new Date(file.lastModified()));
            bean.isExist = true;
            list.add(bean);
        }
        return list;
    }

    /** Dates bean by time: the day it is listed under, its time of day and its sort key. */
    public static void setTime(FileBean bean, Date time) {
        bean.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
        bean.fileTime = new SimpleDateFormat("HH:mm:ss", Locale.US).format(time);
        bean.dateSequence = new SimpleDateFormat(SEQUENCE, Locale.US).format(time);
    }
}
