package mobi.alriro.common.activity;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import mobi.alriro.common.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's image MediaStore as the tests' gallery: a user's photos (_id, _data, date_added),
 * newest first, readable through their content Uris (the resolver's registered streams). Also opens the editor and taps its lists.
 */
public class GalleryPhotos extends ContentProvider {
    private static final List<File> files = new ArrayList<>();

    /** Registers an empty MediaStore; call before the screen under test starts. */
    public static void install() {
        files.clear();
        Robolectric.setupContentProvider(GalleryPhotos.class, MediaStore.AUTHORITY);
    }

    /** Saves a photo whose top half is one colour and bottom half another, as a camera would. */
    public static Uri add(int top, int bottom) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        final File file = files.get(files.size() - 1);
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(top);
        canvas.drawRect(0, 0, 60, 40, paint);
        paint.setColor(bottom);
        canvas.drawRect(0, 40, 60, 80, paint);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(resolver).registerInputStreamSupplier(uri, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        });
        return uri;
    }

    /** Runs the main looper until the condition holds, letting worker threads finish. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Opens the editor as the gallery's Next does, and waits until it has read the photos. */
    public static TemplateCollageActivity openEditor(Uri... photos) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateCollageActivity.class);
        intent.putParcelableArrayListExtra(GalleryActivity.URIS_KEY, new ArrayList<>(Arrays.asList(photos)));
        final TemplateCollageActivity editor = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !editor.busy;
            }
        });
        return editor;
    }

    /** Taps the toolbar item with this label. */
    public static void tapTool(TemplateCollageActivity editor, int label) {
        RecyclerView bar = editor.findViewById(R.id.bottom_bar);
        String[] labels = editor.getResources().getStringArray(R.array.bottom_labels);
        tapItem(bar, Arrays.asList(labels).indexOf(editor.getString(label)));
    }

    /** Lays the list out, then taps one of its items. */
    public static void tapItem(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Measures and lays the view out at 1000 x 600 px, as a screen would. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 600);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + files.size() + ".png");
        files.add(file);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
        for (int id = files.size(); id >= 1; id--) {
            cursor.addRow(new Object[]{id, files.get(id - 1).getPath(), id});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
