package cards.davno.frames.ui.single_frame.components;

import android.content.Context;

import cards.davno.frames.model.CacheableFrame;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

import timber.log.Timber;

/**
 * Downloads, in the background, every frame image that is not in the disk cache yet, so frames
 * open at once and can be shared offline.
 */
public class FrameCacheDelegate {
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private Disposable caching;

    public FrameCacheDelegate(Context context) {
        this.context = context;
    }

    /**
     * A new list replaces a run still going; frames already cached are skipped.
     */
    public void framesToCache(List<CacheableFrame> frames) {
        cancel();
        caching = Observable.fromIterable(new ArrayList<>(frames))
                .subscribeOn(Schedulers.io())
                .filter(frame -> frame.getCachedImageFile(context) == null)
                .subscribe(this::cache, error -> Timber.tag("FramesTag").e(error, "framesToCache()"));
    }

    private void cache(CacheableFrame frame) {
        Request request = new Request.Builder().url(frame.getSuitableImage()).build();
        File download = null;
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                // The frame screen also writes this cache file: the image is downloaded beside it
                // and moved in whole, so two writers never mix their bytes in it.
                download = File.createTempFile("frame", null, context.getCacheDir());
                try (BufferedSink sink = Okio.buffer(Okio.sink(download))) {
                    sink.writeAll(body.source());
                }
                frame.saveCachedImage(context, download);
            }
        } catch (IOException e) {
            Timber.tag("FramesTag").w(e, "cache(%s)", frame.getSuitableImage());
        } finally {
            // Left behind only when the download or the move failed.
            if (download != null) {
                download.delete();
            }
        }
    }

    public void cancel() {
        if (caching != null) {
            caching.dispose();
        }
    }
}
