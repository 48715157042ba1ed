package mobi.alriro.lib.bitmap.output.save;

import android.net.Uri;

/** Called on the saving thread. */
public interface SaveCallback {
	void onSaveDone(String path, Uri uri);

	void onSaveFail(Exception e);
}
