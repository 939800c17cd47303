package cn.allezo.dvrlinker.b1w.utils;

import java.util.ArrayList;
import java.util.List;

import cn.allezo.dvrlinker.b1w.bean.FileBean;

// SKELETON
public class AlbumFileUtils {
    public static List<FileBean> getAlbumFile(int category) {
        return new ArrayList<>();
    }
}
