package cards.davno.frames.ui.single_frame.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alexvasilkov.gestures.views.GestureImageView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Composes the picture to share: the user's photo exactly as placed under the frame, with the
 * frame drawn over it, at the frame bitmap's size.
 */
public class PictureCreateUtil {

    /**
     * The photo view's state is read now, on the main thread; drawing runs on the computation
     * scheduler and the result is delivered on the main thread.
     */
    public static Single<Bitmap> create(GestureImageView ivPhoto, Bitmap frameBitmap) {
        Matrix photoMatrix = new Matrix();
        ivPhoto.getController().getState().get(photoMatrix);
        Drawable drawable = ivPhoto.getDrawable();
        Bitmap photo = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        int viewWidth = ivPhoto.getWidth();
        int viewHeight = ivPhoto.getHeight();
        return Single.fromCallable(() -> compose(photo, photoMatrix, viewWidth, viewHeight, frameBitmap))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The frame is shown fit-centre in a view of the photo view's size (see FrameImageView), so a
     * view pixel maps to a frame pixel by removing that offset and scale.
     */
    private static Bitmap compose(Bitmap photo, Matrix photoMatrix, int viewWidth, int viewHeight, Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // JPEG has no transparency; what the photo leaves uncovered is white, as on screen.
        canvas.drawColor(Color.WHITE);
        if (photo != null) {
            float scale = Math.min(viewWidth / (float) width, viewHeight / (float) height);
            Matrix toFrame = new Matrix(photoMatrix);
            toFrame.postTranslate(-(viewWidth - width * scale) / 2f, -(viewHeight - height * scale) / 2f);
            toFrame.postScale(1f / scale, 1f / scale);
            canvas.drawBitmap(photo, toFrame, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        canvas.drawBitmap(frame, 0, 0, null);
        return result;
    }
}
