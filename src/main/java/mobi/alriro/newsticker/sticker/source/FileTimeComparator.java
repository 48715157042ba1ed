/*
 * Sorts FileInfo objects newest first. Arguments of any other type fail the cast.
 */
package mobi.alriro.newsticker.sticker.source;

import java.util.Comparator;

public class FileTimeComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        FileInfo info1= (FileInfo) o1;
        FileInfo info2= (FileInfo) o2;
        return compareByTime(info1,info2);
    }

    //按时间
    public int compareByTime(FileInfo o1, FileInfo o2) {
        // Arguments are reversed, so times 5 and 9 put 9 first.
        return Long.compare(o2.getModifiedTime(), o1.getModifiedTime());
    }
}
