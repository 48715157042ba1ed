package mobi.alriro.common.widget.fileselector;

import java.io.File;

/**
 * A row of the folder browser: a folder, or the row that goes up to the parent folder.
 */
public class FileItem {
    private final File file;
    private final boolean parentItem;

    public FileItem(File file) {
        this(file, false);
    }

    public FileItem(File file, boolean parentItem) {
        this.file = file;
        this.parentItem = parentItem;
    }

    public File getFile() {
        return file;
    }

    public boolean isParentItem() {
        return parentItem;
    }
}
