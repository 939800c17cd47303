/*
 * Holds one album file's display and selection state, and also acts as a Comparator that orders
 * beans by their dateSequence string.
 */
package cn.allezo.dvrlinker.b1w.bean;

import java.io.Serializable;
import java.util.Comparator;

public class FileBean implements Comparator<FileBean>, Serializable {
    public String name;
    public String date;
    public String fileTime;
    public boolean isSelect;
    public String iconPath;
    public String filepath;
    public int section;
    public String dateSequence;
    public boolean isExist;

    /**
     * The arguments are swapped so larger dateSequence strings come first. A null dateSequence on
     * either bean throws NullPointerException.
     */
    @Override
    public int compare(FileBean fileBean, FileBean t1) {
        //按字母降序
        return t1.dateSequence.compareTo(fileBean.dateSequence);
    }
}
