package mobi.alriro.lib.download;

/** Download callbacks, all delivered on the main thread. */
public interface DownloadListener {
	void onDownloaded();

	/** current bytes of total; total is -1 when the server does not tell it. */
	void onDownloadProgress(int current, int total);

	/** The server could not be reached or the transfer broke off. */
	void onDownloadError();

	/** The server answered without the file. */
	void onDownloadFailure();
}
