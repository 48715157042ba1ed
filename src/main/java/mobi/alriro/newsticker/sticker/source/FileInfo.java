/*
 * Holds the name, path and last-modified time of one file, so that a directory listing can be
 * sorted by time and then turned into stickers.
 */
package mobi.alriro.newsticker.sticker.source;

public class FileInfo {
    private String fileName;
    /**
     * Milliseconds, as filled from File.lastModified by the history loader.
     */
    private long modifiedTime;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                ", fileName='" + fileName + '\'' +
                ", ModifiedData=" + modifiedTime +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
