/*
 * Keeps the current frame list in memory and pushes it to observers through a BehaviorSubject, so
 * a new subscriber gets the latest list at once. The list starts from the JSON that
 * FrameRepository saves under frame_list_json, and updateFrames emits only when a list differs
 * from the one already held.
 */
package cards.davno.frames.data.frames;

import cards.davno.frames.app.ThisApp;
import cards.davno.frames.model.Frame;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import timber.log.Timber;

public class FrameManager {
    private List<Frame> frames;
    private Subject<List<Frame>> subject = BehaviorSubject.create();
    private static FrameManager manager;

    public void subscribe(FramesObserver observer) {
        subject.subscribe(observer);
    }

    public void unsubscribe(FramesObserver observer) {
        observer.unsubscribe();
    }

    public static FrameManager get() {
        if (manager == null)
            manager = new FrameManager();

        return manager;
    }

    private FrameManager() {
        // Reads preferences through ThisApp, so the first get() must come after the application's
        // onCreate.
        frames = createList();
        subject.onNext(frames);
    }

    private static List<Frame> createList() {
        // A missing key falls back to "[]", so the first launch starts with an empty list.
        String json = ThisApp.prefs().getString("frame_list_json", "[]");
        return new Gson().fromJson(json, new TypeToken<List<Frame>>() {
        }.getType());
    }

    public void updateFrames(List<Frame> frames) {
        boolean equality = this.frames.equals(frames);
        Timber.tag("FramesTag").d("updateFrames(), isEquals = " + equality);
        if (equality)
            return;
        this.frames = frames;
        // The list must be non-null, because RxJava 2 subjects reject null items.
        subject.onNext(frames);
    }
}
