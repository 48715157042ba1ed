// Stand-in for the media picker's MediaOptions: whether several photos, or several videos, may be picked.
package vn.tungdx.mediapicker;

public class MediaOptions {
    private final boolean multiPhoto;
    private final boolean multiVideo;

    public MediaOptions(boolean multiPhoto, boolean multiVideo) {
        this.multiPhoto = multiPhoto;
        this.multiVideo = multiVideo;
    }

    public boolean canSelectMultiPhoto() {
        return multiPhoto;
    }

    public boolean canSelectMultiVideo() {
        return multiVideo;
    }
}
