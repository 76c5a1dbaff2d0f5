/*
 * Defers activity results that arrive before the fragment's lifecycle reaches CREATED.
 * onActivityResult stores the result and delivers it at once if the fragment is already created.
 * Otherwise the ON_CREATE observer registered in the constructor replays the stored result and
 * clears the field.
 */
package cards.davno.frames.ui.base.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public abstract class BaseFragment<T extends FragmentActivity> extends Fragment implements LifecycleObserver {

    private ActivityResult activityResult;

    public BaseFragment() {
        getLifecycle().addObserver(this);
    }

    protected T activity() {
        return (T) requireActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the latest undelivered result is kept, so a second result arriving before creation
        // overwrites the first.
        activityResult = new ActivityResult(requestCode, resultCode, data);
        if (isCreated()) {
            onActivityResult(activityResult);
            activityResult = null;
        }
    }

    protected void onActivityResult(ActivityResult result) {
    }

    /**
     * Runs through the observer added in the constructor, so subclasses need not forward the
     * lifecycle event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreatedState(){
        if (activityResult != null) {
            onActivityResult(activityResult);
            activityResult = null;
        }
    }

    private boolean isCreated(){
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED);
    }
}
