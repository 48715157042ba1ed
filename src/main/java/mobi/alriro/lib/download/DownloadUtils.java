package mobi.alriro.lib.download;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mobi.alriro.common.application.FotoCollageApplication;
import xyz.eltenor.oiujagemaiuy.R;

/**
 * Fetches materials from the material server (string resource material_server_url) into the
 * local material folder, photocollage on external storage. A name with an extension is one file
 * kept under the same relative path; a name without one is a group served as name.zip, whose
 * entries are unpacked into the material folder (a sticker pack "thug" holds thug/01.png ...).
 */
public class DownloadUtils {

	public static final String rootPath = Environment.getExternalStorageDirectory().getPath();
	private static final String FOLDER = "/photocollage/";

	public static boolean wifiConnected;
	public static boolean mobileConnected;
	/** The home screen while it is shown. */
	public static Activity currentActivity;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Context context;
	private DownloadListener listener;
	private volatile boolean released;

	private DownloadUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public static DownloadUtils getInstance(Context context) {
		return new DownloadUtils(context);
	}

	/** The local path of a material, e.g. "thug/01.png". */
	public static String getLocalPath(String name) {
		return rootPath + FOLDER + name;
	}

	/** The server name of an icon file. */
	public static String toIconPath(String iconFile) {
		return "icon/" + iconFile;
	}

	/** Where the icon of toIconPath is kept, relative to external storage. */
	public static String toPreviewPath(String iconFile) {
		return FOLDER + "preview/" + iconFile;
	}

	public static String getOnlinePath() {
		return rootPath + FOLDER + "online/";
	}

	public static String getHistoryPath() {
		return rootPath + FOLDER + "history";
	}

	static {
		refreshNetworkState();
	}

	/** Reads the connection state into wifiConnected and mobileConnected. */
	public static void refreshNetworkState() {
		wifiConnected = false;
		mobileConnected = false;
		ConnectivityManager cm = (ConnectivityManager) FotoCollageApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return;
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			wifiConnected = true;
		} else {
			mobileConnected = true;
		}
	}

	public DownloadUtils setListener(DownloadListener listener) {
		this.listener = listener;
		return this;
	}

	/** Stops reporting to the listener; a running transfer ends at its next block. */
	public void release() {
		released = true;
		listener = null;
	}

	/** Downloads a file or a group by name into the material folder. */
	public void download(final String name) {
		if (name.contains(".")) {
			download(name, new File(getLocalPath(name)));
			return;
		}
		start(new Job() {
			@Override
			public void run() throws IOException {
				File zip = new File(context.getCacheDir(), name + ".zip");
				if (!fetch(name + ".zip", zip)) return;
				unzip(zip, new File(rootPath + FOLDER));
				zip.delete();
				done();
			}
		});
	}

	/** Downloads one file, named on the server or by a full URL, to target. */
	public void download(final String nameOrUrl, final File target) {
		start(new Job() {
			@Override
			public void run() throws IOException {
				if (fetch(nameOrUrl, target)) done();
			}
		});
	}

	private interface Job {
		void run() throws IOException;
	}

	private void start(final Job job) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					job.run();
				} catch (IOException e) {
					post(new Runnable() {
						@Override
						public void run() {
							listener.onDownloadError();
						}
					});
				}
			}
		}).start();
	}

	/** Copies the remote file to target through a temporary file; false (and onDownloadFailure) when the server has none. */
	private boolean fetch(String nameOrUrl, File target) throws IOException {
		String url = nameOrUrl.startsWith("http") ? nameOrUrl : context.getString(R.string.material_server_url) + nameOrUrl;
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				post(new Runnable() {
					@Override
					public void run() {
						listener.onDownloadFailure();
					}
				});
				return false;
			}
			final int total = connection.getContentLength();
			File parent = target.getAbsoluteFile().getParentFile();
			if (!parent.exists() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
			File part = new File(parent, target.getName() + ".part");
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[16384];
				int current = 0;
				for (int n; (n = in.read(buffer)) != -1; ) {
					if (released) throw new IOException("released");
					out.write(buffer, 0, n);
					current += n;
					final int progress = current;
					post(new Runnable() {
						@Override
						public void run() {
							listener.onDownloadProgress(progress, total);
						}
					});
				}
			}
			if (!part.renameTo(target)) throw new IOException("cannot write " + target);
			return true;
		} finally {
			connection.disconnect();
		}
	}

	private static void unzip(File zip, File folder) throws IOException {
		try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
			byte[] buffer = new byte[16384];
			for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
				File file = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
				}
			}
		}
	}

	private void done() {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onDownloaded();
			}
		});
	}

	/** Runs r on the main thread unless the listener was released. */
	private void post(final Runnable r) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) r.run();
			}
		});
	}
}
