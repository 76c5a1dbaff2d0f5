package cards.davno.frames.ui.single_frame.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import cards.davno.frames.AppTestBase;

import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.views.GestureImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PictureCreateUtilTest extends AppTestBase {

    @Test
    public void framePixelsCoverThePhotoWhereTheUserPlacedIt() {
        // A 100x100 photo, blue on the left half and green on the right, in a 200x200 view.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        GestureImageView view = new GestureImageView(RuntimeEnvironment.getApplication());
        view.getController().getSettings().setMaxZoom(10f);
        view.setImageBitmap(photo);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        // Zoomed in on the photo's left quarter: only blue shows.
        State state = view.getController().getState();
        state.set(0f, 0f, 8f, 0f);
        view.getController().updateState();

        // A 400x400 frame with a red border 40 pixels wide and a transparent middle, shown
        // fit-centre at scale 1/2.
        Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                frame.setPixel(x, y, Math.min(Math.min(x, y), Math.min(399 - x, 399 - y)) < 40 ? Color.RED : Color.TRANSPARENT);
            }
        }

        Bitmap[] result = new Bitmap[1];
        PictureCreateUtil.create(view, frame).subscribe(bitmap -> result[0] = bitmap);
        waitFor("the picture", () -> result[0] != null);

        assertEquals(400, result[0].getWidth());
        assertEquals(400, result[0].getHeight());
        assertEquals(Color.RED, result[0].getPixel(20, 200));
        assertEquals(Color.BLUE, result[0].getPixel(100, 100));
        assertEquals(Color.BLUE, result[0].getPixel(300, 300));
    }
}
