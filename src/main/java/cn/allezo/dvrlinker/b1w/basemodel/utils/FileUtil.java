/*
 * Maps an album category to a folder under the app's external files directory, creates all three
 * folders, and deletes single files.
 */
package cn.allezo.dvrlinker.b1w.basemodel.utils;

import java.io.File;

import cn.allezo.dvrlinker.b1w.app.App;

/**
 * The local album: one folder per category, 0 loop video, 1 emergency video, 2 picture.
 */
public class FileUtil {

    private static final String[] ALBUM_FOLDERS = {"loop", "emergency", "picture"};

    public static File getAlbumDir(int category) {
        // A category outside 0 to 2 throws ArrayIndexOutOfBoundsException. If the external files
        // directory is unavailable it is null, and the path then becomes just the folder name.
        return new File(App.getInstance().getExternalFilesDir(null), ALBUM_FOLDERS[category]);
    }

    public static void CreateFilePath() {
        for (int i = 0; i < ALBUM_FOLDERS.length; i++) {
            // The mkdirs result is ignored, and folders that already exist are left alone.
            getAlbumDir(i).mkdirs();
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for a missing path or a directory. Directories are never removed.
        return file.isFile() && file.delete();
    }
}
