package cards.davno.frames.ui.single_frame.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class PictureUtil {

    /**
     * Decodes when subscribed, on the subscriber's scheduler; a file that is not a picture gives
     * an error.
     */
    public static Single<Bitmap> decodeFromFile(File file) {
        return Single.fromCallable(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                throw new IOException("Can't decode " + file);
            }
            return bitmap;
        });
    }

    public static Single<Bitmap> decodeFromUri(ContentResolver contentResolver, Uri uri) {
        return Single.fromCallable(() -> {
            Bitmap bitmap;
            try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            if (bitmap == null) {
                throw new IOException("Can't decode " + uri);
            }
            return bitmap;
        });
    }

    /**
     * Writes the bitmap as a JPEG, replacing a file of the same name.
     */
    @Nullable
    public static File writeBitmapOnSD(Bitmap bitmap, File folder, String fileName) {
        return writeBitmapOnSD(bitmap, folder, fileName, false);
    }

    /**
     * With keepExisting, a name that is taken gets " (1)", " (2)"… before its extension, so no
     * earlier picture is overwritten. Returns the written file, or null when writing fails.
     */
    @Nullable
    public static File writeBitmapOnSD(Bitmap bitmap, File folder, String fileName, boolean keepExisting) {
        folder.mkdirs();
        File file = new File(folder, fileName);
        if (keepExisting) {
            int dot = fileName.lastIndexOf('.');
            String name = dot < 0 ? fileName : fileName.substring(0, dot);
            String extension = dot < 0 ? "" : fileName.substring(dot);
            for (int i = 1; file.exists(); i++) {
                file = new File(folder, name + " (" + i + ")" + extension);
            }
        }
        try (OutputStream outputStream = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            Timber.e(e, "writeBitmapOnSD(%s)", file);
            return null;
        }
    }
}
