/*
 * An Observer base that keeps the Disposable from onSubscribe so that unsubscribe can end the
 * subscription later. Subclasses supply only onNext, since errors and completion are ignored here.
 */
package cards.davno.frames.data.frames;

import cards.davno.frames.model.Frame;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Receives every frame list FrameManager publishes until it is unsubscribed.
 */
public abstract class FramesObserver implements Observer<List<Frame>> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    public void unsubscribe() {
        // Before onSubscribe has run there is nothing to dispose, so the call does nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
