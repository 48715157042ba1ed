package mobi.alriro.lib.bitmap.output.save;

/** Where a gallery save goes: APPDIR is the folder the settings' save path names. */
public enum SaveDir {
	APPDIR
}
