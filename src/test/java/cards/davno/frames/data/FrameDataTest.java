/*
 * Exercises the frame data layer against the test server process. The repository's stream emits a
 * loading state, then the server's list, and stores that list in preferences under
 * "frame_list_json"; with the server stopped it falls back to the stored list with an error
 * status. The tests also check that an equal list is not stored again, that the frame manager
 * forwards only changed lists to subscribers, and that the cache delegate writes each frame's
 * image to disk. The offline test restarts the server in its finally block so it is running again
 * for whatever runs next.
 */
package cards.davno.frames.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import cards.davno.frames.AppTestBase;
import cards.davno.frames.FramesServerProcess;
import cards.davno.frames.app.ThisApp;
import cards.davno.frames.data.converters.CacheableFrameConverter;
import cards.davno.frames.data.frames.FrameManager;
import cards.davno.frames.data.frames.FramesObserver;
import cards.davno.frames.data.repository.FrameRepository;
import cards.davno.frames.data.repository.component.Resource;
import cards.davno.frames.model.CacheableFrame;
import cards.davno.frames.model.Frame;
import cards.davno.frames.ui.single_frame.components.FrameCacheDelegate;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FrameDataTest extends AppTestBase {

    /**
     * Blocks until the repository's stream completes and returns every emitted Resource in order,
     * so index 0 is the first emission and index 1 the second; a stream that never completed would
     * hang the test here.
     */
    private static List<Resource<List<Frame>>> load() {
        return FrameRepository.getInstance().subscribeData().toList().blockingGet();
    }

    @Test
    public void cachedFramesComeFirstThenTheServersAndStayOffline() throws Exception {
        // A fresh load emits LOADING with no data, then SUCCESS with the server's four frames,
        // "Blue" first, whose suitable image is its plain image.
        List<Resource<List<Frame>>> first = load();
        assertEquals(Resource.Status.LOADING, first.get(0).status);
        assertNull(first.get(0).data);
        List<Frame> frames = first.get(1).requireData();
        assertEquals(Resource.Status.SUCCESS, first.get(1).status);
        assertEquals(4, frames.size());
        assertEquals("Blue", frames.get(0).getName());
        assertEquals(frames.get(0).getImage(), frames.get(0).getSuitableImage());

        // Once the first load has stored the list, the very first emission of the next load
        // already carries it, before the server answers.
        List<Resource<List<Frame>>> second = load();
        assertEquals(frames, second.get(0).requireData());

        FramesServerProcess.stop();
        try {
            List<Resource<List<Frame>>> offline = load();
            // Offline, the second emission is ERROR, yet it still holds the stored list and
            // carries the failure.
            assertEquals(Resource.Status.ERROR, offline.get(1).status);
            assertEquals(frames, offline.get(1).requireData());
            assertNotNull(offline.get(1).requireError());

            // commit() writes synchronously, so the cleared preferences are in place before the
            // next load reads them; with no stored list, the offline result has no data at all.
            ThisApp.prefs().edit().clear().commit();
            Resource<List<Frame>> nothing = load().get(1);
            assertEquals(Resource.Status.ERROR, nothing.status);
            assertNull(nothing.data);
        } finally {
            FramesServerProcess.start();
        }
    }

    @Test
    public void equalFramesAreNotSavedAgain() {
        List<Frame> frames = load().get(1).requireData();
        String json = ThisApp.prefs().getString("frame_list_json", null);
        // The same list written differently: saving it again would replace the text.
        ThisApp.prefs().edit().putString("frame_list_json", " " + json).commit();
        // The server's list equals the padded one once parsed, so the load must leave the stored
        // text untouched; a save would have put the unpadded json back.
        load();
        assertEquals(" " + json, ThisApp.prefs().getString("frame_list_json", null));

        // subList(1, 4) keeps three of the four frames, so the stored list now differs and the
        // load writes the server's list back, in exactly the original text.
        List<Frame> fewer = new ArrayList<>(frames.subList(1, 4));
        ThisApp.prefs().edit().putString("frame_list_json", new com.google.gson.Gson().toJson(fewer)).commit();
        load();
        assertEquals(json, ThisApp.prefs().getString("frame_list_json", null));
    }

    @Test
    public void frameManagerSendsOnlyChangedLists() {
        List<Frame> frames = load().get(1).requireData();
        List<List<Frame>> received = new ArrayList<>();
        FramesObserver observer = new FramesObserver() {
            @Override
            public void onNext(List<Frame> list) {
                received.add(list);
            }
        };
        // The manager already holds this list before the observer subscribes.
        FrameManager.get().updateFrames(frames);
        FrameManager.get().subscribe(observer);
        FrameManager.get().updateFrames(new ArrayList<>(frames));
        // After subscribing and then sending an equal copy, exactly one list has arrived in all.
        assertEquals(1, received.size());
        // The two-frame list differs from the held one, so it is delivered and the count goes to
        // two; after unsubscribing, nothing more arrives.
        FrameManager.get().updateFrames(frames.subList(0, 2));
        assertEquals(2, received.size());
        FrameManager.get().unsubscribe(observer);
        FrameManager.get().updateFrames(frames);
        assertEquals(2, received.size());
    }

    @Test
    public void frameImagesAreCachedOnDisk() {
        List<CacheableFrame> frames = CacheableFrameConverter.convert(load().get(1).requireData());
        // Nothing is cached before the delegate runs.
        assertNull(frames.get(0).getCachedImageFile(ThisApp.context()));
        // The delegate's writes are not awaited here, so each frame's file is polled for until it
        // appears.
        new FrameCacheDelegate(ThisApp.context()).framesToCache(frames);
        for (CacheableFrame frame : frames) {
            waitFor("frame " + frame.getName() + " on disk", () -> frame.getCachedImageFile(ThisApp.context()) != null);
        }
        Bitmap cached = frames.get(2).getCachedImage(ThisApp.context());
        assertEquals(400, cached.getWidth());
        // >>> 24 takes the alpha byte of the ARGB pixel, so the third frame's 400-pixel-wide image
        // is fully transparent at its centre.
        assertEquals(0, cached.getPixel(200, 200) >>> 24);
    }
}
