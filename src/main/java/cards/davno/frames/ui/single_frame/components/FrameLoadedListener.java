/*
 * Acts as a Glide listener for a bitmap load: it hides the progress bar whether the load succeeds
 * or fails, and on success it also writes the bitmap into the frame's cache. The context comes
 * from the progress bar, so no other context is needed.
 */
package cards.davno.frames.ui.single_frame.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import cards.davno.frames.model.CacheableFrame;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class FrameLoadedListener implements RequestListener<Bitmap> {

  private final CacheableFrame cacheableFrame;
  private final ProgressBar progressBar;
  private final Context context;

  public FrameLoadedListener(ProgressBar progressBar, CacheableFrame cacheableFrame) {
    this.cacheableFrame = cacheableFrame;
    this.context = progressBar.getContext();
    this.progressBar = progressBar;
  }

  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
    progressBar.setVisibility(View.GONE);
    // Returning false leaves the failure to Glide's normal handling, such as any error
    // placeholder.
    return false;
  }

  @Override
  public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
    // The cache write runs on the IO scheduler, so disk work stays off the main thread; the result
    // is not awaited, and the bar is hidden at once.
    Single
        .fromCallable(() -> {
          cacheableFrame.saveCachedImage(context, resource);
          return true;
        })
        .subscribeOn(Schedulers.io())
        .subscribe();

    progressBar.setVisibility(View.GONE);
    // Returning false lets Glide still deliver the bitmap to its target, so caching does not stop
    // the image from being shown.
    return false;
  }
}
