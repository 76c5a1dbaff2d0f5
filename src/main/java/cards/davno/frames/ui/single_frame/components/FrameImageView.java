/*
 * Draws an image and then paints white bands over whatever part of the view the drawable's bounds
 * leave uncovered on each side. It treats the drawable as centred, so the bands are half of the
 * spare width or height. When there is no drawable it draws only what the base ImageView draws.
 */
package cards.davno.frames.ui.single_frame.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import timber.log.Timber;

public class FrameImageView extends AppCompatImageView {

  /**
   * These rects are allocated once and reused on every draw, so onDraw itself creates no objects.
   */
  private Rect leftField = new Rect();
  private Rect topField = new Rect();
  private Rect rightField = new Rect();
  private Rect bottomField = new Rect();
  private Paint paint = new Paint();

  public FrameImageView(Context context) {
    super(context);
    paint.setColor(Color.WHITE);
  }

  public FrameImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(Color.WHITE);
  }

  public FrameImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint.setColor(Color.WHITE);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    Timber.tag("FieldTag").d("onDraw()");

    Drawable drawable = getDrawable();

    Timber.tag("FieldTag").d("drawable = " + drawable);

    if (drawable == null) {
      return;
    }

    Rect bounds = drawable.getBounds();

    int width = getWidth();
    int height = getHeight();

    int drawableWidth = bounds.right - bounds.left;
    int drawableHeight = bounds.bottom - bounds.top;

    // Поля между краями вью и изображением, закрашиваются белым
    int horPadding = (width - drawableWidth) / 2;

    int vPadding = (height - drawableHeight) / 2;

    Timber.tag("FieldTag").d("width = %d, height = %d", width, height);

    Timber.tag("FieldTag").d(
        "drawableWidth = %d, drawableHeight = %d",
        drawableWidth,
        drawableHeight
    );

    Timber.tag("FieldTag").d(
        "horPadding = %d, vPadding = %d",
        horPadding,
        vPadding
    );

    // The extra pixel added to each band covers the remainder lost in that rounding, since the 81
    // spare pixels split as 40 and 40. It is added only when a gap exists, so a drawable that
    // fills the view gets no band.
    int correctionLeft = horPadding > 0 ? 1 : 0;
    int correctionTop = vPadding > 0 ? 1 : 0;

    leftField.set(0, 0, horPadding + correctionLeft, height);
    topField.set(0, 0, width, vPadding + correctionTop);
    // The right and bottom bands are measured back from the far edge, so with the numbers above
    // the right band spans 1039 to 1080.
    rightField.set(width - horPadding - correctionLeft, 0, width, height);
    bottomField.set(0, height - vPadding - correctionTop, width, height);

    canvas.drawRect(leftField, paint);
    canvas.drawRect(topField, paint);
    canvas.drawRect(rightField, paint);
    canvas.drawRect(bottomField, paint);
  }
}
